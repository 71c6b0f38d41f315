/*
 * Reads and sets JVM accessibility for every Java element behind a Kotlin callable. For a property
 * these are its field, getter and setter; for an accessor, its own method and its property's
 * field; for a function, its method, its constructor and the member of its default caller. The
 * getter answers false as soon as any existing element is inaccessible, and true otherwise,
 * including when no element exists. The setter applies one flag to all of them. Any other callable
 * kind throws UnsupportedOperationException, and the file-level suppression lets both functions
 * reach the reflection library's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import java.lang.reflect.AccessibleObject

import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaSetter

public val KCallable<*>.isAccessible: Boolean
  /**
   * Returns `false` if any JVM element backing this callable exists and is not accessible.
   */
  get() {
    // KMutableProperty is matched before KProperty because every mutable property is also a
    // KProperty; in the other order the setter would never be checked. A missing element (null)
    // doesn't count as inaccessible.
    when (this) {
      is KMutableProperty<*> -> {
        if (javaField?.isAccessible == false) return false
        if (javaGetter?.isAccessible == false) return false
        if (javaSetter?.isAccessible == false) return false
      }
      is KProperty<*> -> {
        if (javaField?.isAccessible == false) return false
        if (javaGetter?.isAccessible == false) return false
      }
      is KProperty.Getter<*> -> {
        if (property.javaField?.isAccessible == false) return false
        if (javaMethod?.isAccessible == false) return false
      }
      is KMutableProperty.Setter<*> -> {
        if (property.javaField?.isAccessible == false) return false
        if (javaMethod?.isAccessible == false) return false
      }
      is KFunction<*> -> {
        if (javaMethod?.isAccessible == false) return false
        if ((asKCallableImpl()?.defaultCaller?.member as? AccessibleObject)?.isAccessible == false) return false
        if (javaConstructor?.isAccessible == false) return false
      }
      else -> {
        throw UnsupportedOperationException("Unknown callable: $this ($javaClass)")
      }
    }
    return true
  }

public fun KCallable<*>.setAccessible(accessible: Boolean) {
  when (this) {
    is KMutableProperty<*> -> {
      javaField?.apply { isAccessible = accessible }
      javaGetter?.apply { isAccessible = accessible }
      javaSetter?.apply { isAccessible = accessible }
    }
    is KProperty<*> -> {
      javaField?.apply { isAccessible = accessible }
      javaGetter?.apply { isAccessible = accessible }
    }
    is KProperty.Getter<*> -> {
      property.javaField?.apply { isAccessible = accessible }
      javaMethod?.apply { isAccessible = accessible }
    }
    is KMutableProperty.Setter<*> -> {
      property.javaField?.apply { isAccessible = accessible }
      javaMethod?.apply { isAccessible = accessible }
    }
    is KFunction<*> -> {
      javaMethod?.apply { isAccessible = accessible }
      (asKCallableImpl()?.defaultCaller?.member as? AccessibleObject)?.apply { isAccessible = accessible }
      javaConstructor?.apply { isAccessible = accessible }
    }
    else -> {
      throw UnsupportedOperationException("Unknown callable: $this ($javaClass)")
    }
  }
}
