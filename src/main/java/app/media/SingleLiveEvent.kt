package app.media

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription. This LiveData only
 * calls the observer once for each explicit call to setValue() or clear().
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only a warning is logged. The first wrapped observer to run consumes the value, so the
        // others never see it.
        if (hasActiveObservers()) {
            Logger.info("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only if it has not been delivered yet
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue, which dispatches synchronously to observers that check this
        // flag.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Emits a null value to the observer.
     */
    @MainThread
    fun clear() {
        // Goes through setValue, so observers do receive the null once.
        value = null
    }
}
