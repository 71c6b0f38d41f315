package com.ixvonor.elvoro.util

import app.media.SingleLiveEvent
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.device.DeviceManager
import java.util.ArrayDeque

class DeepLinkManager(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
) {

    // Popup currently being handled, if any
    private var currentPopup: Popup? = null

    /**
     * Volatile makes a write seen by other threads, but a read followed by a write is still two
     * separate steps.
     */
    @Volatile
    private var isPopupShowing = false

    // Popups waiting to be shown
    private val popupQueue = ArrayDeque<Popup>()

    private val popupEvent = SingleLiveEvent<Popup>()

    companion object {
        const val AUTHORITY_ELVORO = "furboapp"
        const val AUTHORITY_ELVORO_IDEAL = "ihp13"
        const val PATH_ACTIVATE_SUCC = "activate"
        const val PATH_ACTIVATE_FAIL = "activateFailed"
        const val PATH_ACTIVATE_FAIL_ALREADY_ACTIVATED = "alreadyActivated"
        const val PATH_FAQ_NEW_MOBILE_LOGIN = "faqNewMobileLogin"
        // Each value is compared as exact text, so its case and spelling must stay as written.
        const val PATH_REACTIVATION = "Reactivation"
        const val PATH_TRIAL_ACTIVATION_FAILED = "Trialactivationfailed"
        const val PATH_IDEAL_PROTEIN = "ihp13SKU"

        // Page
        const val PATH_FN_LANDING = "fnlanding"
        const val PATH_AUTO_PLAY_VIDEO = "autoPlayVideo"
        // Private constants are visible only inside DeepLinkManager; the public ones can be used
        // from other classes.
        private const val PATH_DOGGY_DIARY = "doggyDiary"
        const val PATH_TTS_PAGE = "tts"
        private const val PATH_PET_PROFILE = "petprofile"
        private const val PATH_AUTO_CALMING = "autoCalming"
        const val PATH_DEVICE_SETTING = "deviceSetting"
        private const val PATH_DEVICE_NIGHT_VISION = "nightVision"
        const val PATH_DEVICE_VOLUME = "deviceVolume"

        private const val PATH_NANNY_REPORT = "nannyReport"
        private const val PATH_LIVE_RESOLUTION = "liveResolution"
        private const val PATH_HELP = "help"
        private const val PATH_ACCOUNT = "account"
        private const val PATH_MENU = "menu"
        private const val PATH_EVENT_LIST = "eventList"
        const val PATH_EVENT_LIST_AUTO_PLAY_VIDEO = "eventListAutoPlayVideo"
        const val PATH_LIVE = "live"
        private const val PATH_ELVORO_STORE = "elvoroStore"
        private const val PATH_PROMO_CODE = "promo_code"
        private const val PATH_MAAS_COMING_SOON = "maas_coming_soon"
        const val PROPERTIES_KEY = "Properties"

        // Braze related
        const val ACTION_SEND_BRAZE_EVENT = "sendBrazeEvent"
        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"
        const val BRAZE_EVENT_KEY = "brazeEvent"
    }

    /**
     * Sealed, so a `when` that lists every subclass without `else` stops compiling when a new
     * action is added here, which flags every place that must handle it.
     */
    sealed class DeepLinkAction2 {
        /**
         * A data object has exactly one instance, so `==` and `is` checks match it.
         */
        data object Default : DeepLinkAction2()

        data object ActionExternalBrowser : DeepLinkAction2()

        /**
         * All UTM fields default to null, so a link without them still yields this action;
         * equality compares all three values.
         */
        data class ActionActivateFn(
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
        ) : DeepLinkAction2()

        data object ActionTrialActivation : DeepLinkAction2()

        // Pages
        data class PageReactivationCampaign(
            val promoCode: String? = null,
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
        ) : DeepLinkAction2()

        // Page FAQ New Mobile Login
        data object PageFaqNewMobileLogin : DeepLinkAction2()
        data object PageMaaSComingSoon : DeepLinkAction2()
        data object PageHelp : DeepLinkAction2()
        data object PageMenu : DeepLinkAction2()
        data object PageEventList : DeepLinkAction2()
        data object PageEventListAutoPlayVideo : DeepLinkAction2()
        data object PageLive : DeepLinkAction2()
        data object PageLiveResolution : DeepLinkAction2()
        data object PageDoggyDiary : DeepLinkAction2()
        data object PageAutoCalming : DeepLinkAction2()
        data object PagePetProfile : DeepLinkAction2()

        data object PageDeviceSetting : DeepLinkAction2()

        data object PageNightVision : DeepLinkAction2()

        data object PageDeviceVolume : DeepLinkAction2()
        data object PageAccount : DeepLinkAction2()
        data object PageNannyReport : DeepLinkAction2()
        data object PageElvoroStore : DeepLinkAction2()
        data object PageFnLanding : DeepLinkAction2()
    }
}
