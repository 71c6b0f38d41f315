package dagger.android;

import java.util.Map;

import provider.Provider;

import dagger.android.Factory;
import codegen.Generated;
import codegen.QualifierMetadata;
import codegen.ScopeMetadata;

@Generated
@QualifierMetadata
@ScopeMetadata
public final class DispatchingAndroidInjectorFactory<T> implements
        Factory<DispatchingAndroidInjector<T>> {

    public final Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> classInjectorFactoriesProvider;
    public final Provider<Map<String, Provider<AndroidInjector.Factory<?>>>> stringInjectorFactoriesProvider;

    public DispatchingAndroidInjectorFactory(
            final Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> classInjectorFactoriesProvider,
            final Provider<Map<String, Provider<AndroidInjector.Factory<?>>>> stringInjectorFactoriesProvider) {
        this.classInjectorFactoriesProvider = classInjectorFactoriesProvider;
        this.stringInjectorFactoriesProvider = stringInjectorFactoriesProvider;
    }

    @Override
    public DispatchingAndroidInjector<T> get() {
        return newInstance(
                classInjectorFactoriesProvider.get(), stringInjectorFactoriesProvider.get());
    }

    public static <T> DispatchingAndroidInjectorFactory<T> create(
            final Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> classInjectorFactoriesProvider,
            final Provider<Map<String, Provider<AndroidInjector.Factory<?>>>> stringInjectorFactoriesProvider) {
        return new DispatchingAndroidInjectorFactory<T>(
                classInjectorFactoriesProvider, stringInjectorFactoriesProvider);
    }

    public static <T> DispatchingAndroidInjector<T> newInstance(
            final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> classInjectorFactories,
            final Map<String, Provider<AndroidInjector.Factory<?>>> stringInjectorFactories) {
        return new DispatchingAndroidInjector<T>(classInjectorFactories, stringInjectorFactories);
    }
}
