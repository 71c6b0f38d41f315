/*
 * Declares two possibly empty multibound maps of injector factories, one keyed by class and one by
 * string.
 */
package dagger.android;

import java.util.Map;

import di.Module;

import multibind.Multibinds;

@Module
public abstract class InjectorMapModule {

    @Multibinds
    public abstract Map<Class<?>, AndroidInjector.Factory<?>> classInjectorFactories();

    @Multibinds
    public abstract Map<String, AndroidInjector.Factory<?>> stringInjectorFactories();
}
