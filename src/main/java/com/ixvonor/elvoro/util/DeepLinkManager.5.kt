package com.ixvonor.elvoro.util

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.dialog.cr_tutorial.AbstractCrTutorialOnBoarding
import java.util.ArrayDeque
import app.media.SingleLiveEvent
import logging.Logger
import app.util.navigateOrPopWithBundle

class DeepLinkManager(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
) {

    private val navigationEvents: SingleLiveEvent<DeepLinkEvent> = SingleLiveEvent()

    val navigationEvents2: SingleLiveEvent<DeepLinkAction> = SingleLiveEvent()

    val deepLinkFlow: SingleLiveEvent<DialogEvent> = SingleLiveEvent()
    val dialogEvents: SingleLiveEvent<DialogEvent2> = SingleLiveEvent()

    var deepLinkState: DeepLinkAction2 = DeepLinkAction2.Empty

    var foreground = false
        set(value) {
            // Only a switch to foreground clears a pending return to home; going to background
            // leaves backToHomePending as it was.
            if (value) {
                backToHomePending = false
            }
            field = value
        }

    var backToHomePending = false

    var deviceIndexes: IntArray? = null
    var autoLogin = false

    private var active = false
    var handled = false

    var lastSource: String? = null
    private var lastDestination: String? = null
    var isPopupShown = false

    var soldeNorEvent: SoldeNorEvent? = null
    var lastSoldeNorEvent: SoldeNorEvent? = null
    var isInitialized = false
    private val popupQueue = ArrayDeque<Popup>()
    var autoPlayVideo = false
    private var currentIndex = 0
    var lastActionTime = 0L

    var lastEventId = 0L
    lateinit var navController: NavController
    var loading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val crTutorialStep = MutableLiveData<AbstractCrTutorialOnBoarding.CrTutorialStep>()
    val ready: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var lastDeepLink: String? = null
    /**
     * Logged-in users get the browser event at once. Otherwise it is posted only from the login
     * screens and is deferred elsewhere. The logged-out path reads navController, so it must be
     * assigned first or the lateinit access throws.
     */
    private fun openExternalBrowser(
        url: String,
        autoLogin: Boolean
    ) {
        Logger.info("DeepLinkManager doOpenExternalBrowserAction(), url: $url, autoLogin=$autoLogin")
        if (accountManager.isLoggedIn()) {
            navigationEvents.postValue(
                DeepLinkEvent.OpenExternalBrowser(
                    url,
                    autoLogin
                )
            )
        } else {
            // the login screens can open the browser right away
            when (navController.currentDestination?.id) {
                R.id.loginFragment,
                R.id.loginBeforeFragment,
                R.id.loginSignupFragment,
                R.id.faasFragment -> {
                    navigationEvents.postValue(
                        DeepLinkEvent.OpenExternalBrowser(
                            url,
                            autoLogin
                        )
                    )
                }

                else -> {
                    // anywhere else the url is kept to be opened later
                    deepLinkState = DeepLinkAction2.ActionExternalBrowser
                    // The url is stored alongside ActionExternalBrowser so the deferred action can
                    // be replayed; a later deferral overwrites both.
                    lastSource = url
                }
            }
        }
    }

    /**
     * Only ever sets the flag to true; nothing in this method resets it.
     */
    private fun markHandled(){
        handled = true
    }

    fun openWebPage(
        url: String
    ) {
        Logger.debug("DeepLinkManager openWebPage, $url")
        // The web page destination receives the url under the "url" key.
        val bundle = Bundle().apply {
            putString("url", url)
        }
        navController.navigateOrPopWithBundle(
            R.id.webPageFragment,
            R.id.action_global_to_web,
            bundle
        )
    }

    private fun removePendingPopup(
        popup: Popup
    ): Boolean {
        // Matches by class, not equality, so every queued popup of the same type is dropped,
        // whatever its data. Returns false when none matched, including on an empty queue.
        return popupQueue.removeAll {
            it::class == popup::class
        }
    }

    companion object {
        const val EVENT = "event"
        const val AUTO_LOGIN = "autoLogin"
        const val ACCOUNT = "account"
        const val ELVORO_SETTING = "elvoroSetting"
        const val ELVORO_DOG_NANNY = "elvoroDogNanny"
        const val ACTION_HELP = "help"
        const val APP_STORE = "appStore"
        const val NIGHT_VISION = "NightVision"
        const val BARKING_ALERT = "BarkingAlert"
        const val ELVORO_VOLUME = "ElvoroVolume"
        const val RESET_WIFI = "ResetWiFi"
        const val SCHEDULE_ON_OFF = "ScheduleOnOff"
        const val LIVE_VIEW = "liveView"
        const val HOME_PAGE = "homePage"
        const val TREAT_TOSS_SOUND = "treatTossSound"
        const val VIDEO_QUALITY = "videoQuality"
        const val AUTO_CALMING = "AutoCalming"
        const val VOICE_CONTROL = "VoiceControl"
        const val INVITE = "invite"

    }
}
