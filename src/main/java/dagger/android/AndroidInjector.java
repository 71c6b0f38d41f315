/*
 * Declares an injector that fills one instance of T, and factory types that produce such
 * injectors.
 */
package dagger.android;

public interface AndroidInjector<T> {

    void inject(T content);

    @Deprecated
    abstract class Builder<T> implements Factory<T> {

        @Override
        public final AndroidInjector<T> create(final T content) {
            // The instance is seeded first so that build() can use it.
            seedInstance(content);
            return build();
        }

        public abstract AndroidInjector<T> build();

        @di.BindsInstance
        public abstract void seedInstance(T content);
    }

    interface Factory<T> {

        AndroidInjector<T> create(@di.BindsInstance T content);
    }
}
