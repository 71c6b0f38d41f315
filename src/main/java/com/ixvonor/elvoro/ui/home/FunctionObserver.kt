/*
 * Adapts a plain Kotlin function into a lifecycle Observer, passing each new value to it
 * unchanged.
 */
package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

  override fun onChanged(t: T) {
    function(t)
  }
}
