package com.ixvonor.elvoro.util

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent

class DeepLinkManager(private val accountManager: ElvoroAccountManager) {

    /**
     * All keys and values here are private compile-time constants, so only this class can use
     * them. Adding a new route or location means adding its constant here.
     */
    companion object {
        private const val TAG = "DeepLinkManager"
        private const val KEY_MESSAGE = "message"
        private const val KEY_NOTIFY_ID = "notifyId"

        private const val KEY_TYPE = "type"
        private const val KEY_MIN_VERSION = "minVersion"

        private const val ACTION_ROUTE = "route"
        private const val ACTION_SEND_BRAZE_EVENT = "sendBrazeEvent"
        private const val ACTION_BLUETOOTH_CONNECT_FORM = "bluetoothConnectForm"
        private const val ACTION_INITIAL = "initial"
        private const val ACTION_CANCEL_SUBSCRIPTION = "cancelSubscription"


        private const val ROUTE_EVENT_DETAIL = "EVENT_DETAIL"
        private const val KEY_SN = "sn"

        private const val ROUTE_SMART_ALERT_LIST = "SMART_ALERT_LIST"

        private const val ROUTE_BARK_SOUND_RECOGNIZE = "BARK_SOUND_RECOGNIZE"
        private const val KEY_LOCATION = "location"
        private const val LOCATION_SMART_ALERT_SETTING = "soldeNorSetting"
        private const val LOCATION_SUPPORT_CHAT = "supportChat"
        private const val LOCATION_RESET_WIFI = "resetWifi"
        private const val LOCATION_REFERRAL_INVITE = "referralInvite"
        private const val LOCATION_REFERRAL_REWARD = "referralReward"
        private const val LOCATION_TOSS_TREAT_SOUND = "tossTreatSound"
        private const val LOCATION_TREAT_RECOMMENDATION = "treatRecommendation"
        private const val LOCATION_SETUP = "setup"
        private const val LOCATION_FAQ_NEW_MOBILE_LOGIN = "faqNewMobileLogin"
        private const val LOCATION_TWO_STEP_SETUP = "twoStepSetup"

        private const val LOCATION_SCHEDULE_ON_OFF = "scheduleOnOff"
        private const val LOCATION_VOICE_CONTROL = "voiceControl"

        private const val LOCATION_UPGRADE_FIRMWARE = "upgradeFirmware"
        private const val LOCATION_SOUND_ALERT = "soundAlert"
        private const val LOCATION_LIST_AUTO_PLAY_VIDEO = "listAutoPlayVideo"

        private const val PROPERTIES_KEY = "Properties"
        private const val FIRMWARE_VERSION_KEY = "firmwareVersion"
        private const val MODEL_NUMBER_KEY = "modelNumber"
        private const val BRAZE_EVENT_KEY = "brazeEvent"
        /**
         * Holds the same string as KEY_NOTIFY_ID. Changing either one alone makes the two
         * constants stop naming the same key.
         */
        private const val NOTIFY_ID_KEY = "notifyId"

        /**
         * These ids are kept as strings, not numbers, so they equal only identical text. For
         * example, "04010" is not equal to "4010".
         */
        private const val NOTIFY_ID_SHARED_DEVICE_FRIEND = "4010"
        private const val NOTIFY_ID_SHARED_INVITATION_AGREE = "4023"

        private const val KEY_SMART_ALERT_SET_SN = "setSn"
        private const val KEY_SMART_ALERT_SET_ID = "setId"

        private const val ROUTE_BRAZE_INAPP_MESSAGE = "BRAZE_INAPP_MESSAGE"
        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_BUTTONS = "buttons"
        private const val KEY_URL = "url"
    }


    /**
     * Each object overrides toString, so its string form is the fixed label below, not the
     * object's name. Renaming an object leaves that text unchanged, and editing a label changes
     * whatever prints or compares it.
     */
    sealed class DeepLinkAction2 {
        data object PageEventTwoStep : DeepLinkAction2() {
            override fun toString() = "PageTwoStep"
        }

        data object PageEventSetup : DeepLinkAction2() {
            override fun toString() = "PageSetup"
        }

        data object PageEventResetWifi : DeepLinkAction2() {
            override fun toString() = "PageResetWifi"
        }

        data object PageEventTreatRecommendation : DeepLinkAction2() {
            override fun toString() = "PageTreatRecommendation"
        }

        data object PageEventTossTreatSound : DeepLinkAction2() {
            override fun toString() = "PageTossTreatSound"
        }

        data object PageEventSoundAlert : DeepLinkAction2() {
            override fun toString() = "PageSoundAlert"
        }

        data object PageEventVoiceControl : DeepLinkAction2() {
            override fun toString() = "PageVoiceControl"
        }

        data object PageEventSupportChat : DeepLinkAction2() {
            override fun toString() = "PageSupportChat"
        }

        data object PageEventReferralInvite : DeepLinkAction2() {
            override fun toString() = "PageReferralInvite"
        }

        data object PageEventReferralReward : DeepLinkAction2() {
            override fun toString() = "PageReferralReward"
        }

        data object PageEventUpgradeFirmware : DeepLinkAction2() {
            override fun toString() = "PageUpgradeFirmware"
        }

        data object PageEventSoldeNorSetting : DeepLinkAction2() {
            override fun toString() = "PageSoldeNorSetting"
        }

        data object PageEventScheduleOnOff : DeepLinkAction2() {
            override fun toString() = "PageScheduleOnOff"
        }

        data object PageEventFaqNewMobileLogin : DeepLinkAction2() {
            override fun toString() = "PageFaqNewMobileLogin"
        }

        data object PageEventListAutoPlayVideo : DeepLinkAction2() {
            override fun toString() = "PageEventListAutoPlayVideo"
        }

        data object PageEventSubscription : DeepLinkAction2() {
            override fun toString() = "PageSubscription"
        }

        data object PageEventSubscriptionRedeemCode : DeepLinkAction2() {
            override fun toString() = "PageSubscriptionRedeemCode"
        }
    }




    sealed class DialogEvent {
        /**
         * The event defaults to null, so PlayVideoByEvent() is valid with no event. Consumers must
         * handle the null case.
         */
        data class PlayVideoByEvent(val event: SoldeNorEvent? = null) : DialogEvent()
        data object PlayVideoByClickPush : DialogEvent()
    }

    sealed class WebPopupEvent {
        data object CancelSubscription : WebPopupEvent()
        data object InitWebPopupFinish : WebPopupEvent()
        /**
         * promoteCode may be null, so a resume request can carry no code at all.
         */
        data class ResumeSubscription(val promoteCode: String?) : WebPopupEvent()
        /**
         * title is non-null, so an absent title must be replaced before building this event.
         */
        data class TitleChanged(val title: String) : WebPopupEvent()
    }
}
