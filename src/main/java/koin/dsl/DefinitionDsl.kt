/*
 * Adds deprecated factory and scoped builders to the scope DSL, aliased here as DebugActionList.
 * Each builder builds a Koin BeanDefinition for the reified type R, whose instances are built by
 * newInstance from the parameters passed at resolution. It then wraps the definition in the
 * matching instance factory, indexes that factory in the DSL's module under R, and returns the
 * module paired with the factory. The two builders differ only in Kind and factory class, and the
 * file-level opt-in is needed to use Koin's internal definition APIs.
 */
@file:OptIn(KoinInternalApi::class)

package koin.dsl

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.newInstance
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL as DebugActionList

@Deprecated("API is deprecated in favor of factoryOf DSL")
inline fun <reified R : Any> DebugActionList.factory(qualifier: Qualifier? = null): Pair<Module, InstanceFactory<R>> {
    val definition = BeanDefinition(
        scopeQualifier = scopeQualifier,
        primaryType = R::class,
        qualifier = qualifier,
        definition = { parametersHolder ->
            newInstance(R::class, parametersHolder)
        },
        kind = Kind.Factory
    )
    val instanceFactory = FactoryInstanceFactory<R>(definition)
    // Registers the factory under R together with the qualifier and the scope qualifier, so
    // resolution by R in this scope finds it.
    module.indexPrimaryType(instanceFactory)
    return Pair(
        first = module,
        second = instanceFactory
    )
}

@Deprecated("API is deprecated in favor of scopedOf DSL")
inline fun <reified R : Any> DebugActionList.scoped(qualifier: Qualifier? = null): Pair<Module, InstanceFactory<R>> {
    val definition = BeanDefinition(
        scopeQualifier = scopeQualifier,
        primaryType = R::class,
        qualifier = qualifier,
        definition = { parametersHolder ->
            newInstance(R::class, parametersHolder)
        },
        kind = Kind.Scoped
    )
    // A ScopedInstanceFactory keeps one instance per scope instance, whereas the
    // FactoryInstanceFactory above builds a new one on every resolution.
    val instanceFactory = ScopedInstanceFactory<R>(definition)
    module.indexPrimaryType(instanceFactory)
    return Pair(
        first = module,
        second = instanceFactory
    )
}
