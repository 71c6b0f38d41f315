@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

public val KClassifier.jvmErasure: KClass<*>
  get() = when (this) {
    is KClass<*> -> this
    is KTypeParameter -> {
      // Erase to the first upper bound that is a class other than an interface or annotation,
      // else to the first upper bound; without any bound the erasure is Any.
      val upperBound = upperBounds.firstOrNull { bound ->
        val classDescriptor = (bound as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor

        // For T : Comparable<T>, Number this picks Number, even though it is listed second.
        classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS
      } ?: upperBounds.firstOrNull()
      // A bound that is itself a type parameter is erased recursively.
      upperBound
        ?.jvmErasure
        ?: Any::class
    }
    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
  }

/**
 * A type whose classifier is null throws instead of erasing to Any.
 */
@SinceKotlin("1.1")
public val KType.jvmErasure: KClass<*>
  get() = classifier?.jvmErasure
    ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
