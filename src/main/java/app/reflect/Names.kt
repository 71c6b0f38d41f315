/*
 * Gives a Kotlin class's JVM name by reading the Java class behind the reflection library's
 * internal implementation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.KClassImpl

public val KClass<*>.jvmName: String
    get() {
        val name = (this as KClassImpl<*>).jClass.name
        return name
    }
