/*
 * Observer helpers: one skips null values before calling the lambda; the other removes an observer
 * before adding it again.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (value != null) {
                onChanged.invoke(value)
            }
        }
    })
}

fun <T> LiveData<T>.replaceObserver(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing first lets an observer move to a new owner, since observe throws if it is still
    // attached with another lifecycle.
    removeObserver(observer)
    observe(owner, observer)
}
