/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each value it receives to that
 * function.
 */
package com.ixvonor.elvoro.ui.diary

import androidx.lifecycle.Observer

class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate;
     * hashCode follows the same delegate, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is kotlin.jvm.internal.FunctionAdapter || other !is androidx.lifecycle.Observer<*>) {
            false
        } else getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
