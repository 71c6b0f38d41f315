package com.ixvonor.elvoro.ui.settings.home_mode

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base for view models that need the Application: the stored user settings, a log tag and a
 * launcher for blocking work off the main thread.
 */
abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    val userSettings: PreferenceHelper by inject()

    open fun logTag(): String = javaClass.simpleName

    /**
     * Runs the block on the IO dispatcher in viewModelScope, so it ends when the view model is
     * cleared.
     */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = block)
}
