/*
 * Wraps a one-argument function as a LiveData Observer that passes each onChanged value to it.
 */
package com.ixvonor.elvoro.ui.cloud_record

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate
     * function; hashCode uses the same function to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false;
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate() = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
