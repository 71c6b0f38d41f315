/*
 * Coroutine run after a web page finishes: it waits 300 ms, sends account and license info to the
 * WebView if there is one, then posts InitWebPopupFinish.
 */
package com.ixvonor.elvoro

import android.webkit.WebView
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.util.sendWebviewInfo

internal class WebPageFinishedCoroutine(
    private val view: WebView?,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        view?.let {
            with(MainActivity.getMainViewModelOf(activity)) {
                sendWebviewInfo(
                    view,
                    getAccount().getUserId(),
                    getLicenseRepo().getLicense(),
                    getAccount().getRegion(),
                    getAccount().getLocale()
                )
            }

        }
        // Posted whether or not the view was null; postValue lets this run off the main thread.
        MainActivity.getMainViewModelOf(activity).getUiState().getPopupLiveData().postValue(
            DeepLinkManager.DialogEvent2.InitWebPopupFinish
        )
    }
}
