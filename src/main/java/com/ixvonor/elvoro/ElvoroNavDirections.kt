/*
 * Builds the NavDirections values for the app's global navigation actions. The companion holds one
 * builder per destination: those without arguments return an ActionOnlyNavDirections with a fixed
 * action id, and the rest construct one of the nested data classes. Each nested class pairs a
 * constant R.id action with an arguments getter that packs its constructor properties into a fresh
 * Bundle, under key names that must match what the receiving destination reads. Every other
 * companion function is a one-line forwarder to one of those builders, so a change to a builder's
 * signature or defaults reaches all of its forwarders at once. Nothing is cached or shared: each
 * call returns a new object.
 */
package com.ixvonor.elvoro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * Has no members outside its companion and nested classes, so everything here is reached through
 * the class name rather than through an instance.
 */
class ElvoroNavDirections {

    /**
     * Because the companion is named, Kotlin does not give it the default name Companion, so
     * ElvoroNavDirections.Companion only resolves through the property declared below. Each
     * builder in it is a pure function of its arguments.
     */
    companion object NavDirectionsFactory {
        // AutoCalmFragment
        fun autoCalmDirections(deviceIndex: Int): NavDirections = ActionGlobalToAutoCalmFragment(deviceIndex)

        // Web page
        fun webDirections(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ActionGlobalToWeb(
            url = url,
            isNeedBackToHome = isNeedBackToHome,
            title = title
        )

        // ElvoroNannyFragment
        fun elvoroNannyDirections(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ActionGlobalElvoroNannyFragment(
            petType = petType,
            deviceId = deviceId
        )

        // Media3Player
        fun media3PlayerDirections(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ): NavDirections =
            ActionGlobalMedia3PlayerFragment(
                mediaUrl = mediaUrl,
                eventContent = eventContent
            )

        // PetChatFragment
        fun petChatDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_petChatFragment)

        // ReferralFragment
        fun referralDirections(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ActionGlobalReferralFragment(
            referralType = referralType,
            showDefault = showDefault,
        )

        // SelfServiceTestScreenFragment
        fun selfServiceTestScreenDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_selfServiceTestScreenFragment)

        // AppSelfServiceTestFragment
        fun appSelfServiceTestDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_appSelfServiceTestFragment)

        // VoiceControlFragment
        fun voiceControlDirections(deviceIndex: Int): NavDirections = ActionGlobalToVoiceControlFragment(deviceIndex)

        // CalendarFragment
        fun calendarDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_calendarFragment)

        // DailyDiaryFragment
        fun dailyDiaryDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_dailyDiaryFragment)

        // DiaryPlayerFragment
        fun diaryPlayerDirections(
            diaryVid: DiariesItem,
        ): NavDirections = ActionGlobalToDiaryPlayerFragment(
            diaryVid = diaryVid,
        )

        // FaqFragment
        fun faqDirections(
            entry:String = "",
            productId:String = "",
            pageName: String = "default",
        ): NavDirections = ActionGlobalToFaqFragment(
            entry = entry,
            productId = productId,
            pageName = pageName,
        )

        // HomeFragment
        fun homeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_homeFragment)

        // LaunchFragment
        fun launchDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_launchFragment)

        // LiveTrainingFragment
        fun liveTrainingDirections(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ActionGlobalToLiveTrainingFragment(
            productId = productId,
            videoInfo = videoInfo,
        )

        // LoginBeforeFragment
        fun loginBeforeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_loginBeforeFragment)

        // LoginFragment
        fun loginDirections(
            emailFromSignup: String? = "",
        ): NavDirections = ActionGlobalToLoginFragment(
            emailFromSignup = emailFromSignup,
        )

        // MenuFragment
        fun menuDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_menuFragment)

        // NewHomeFragment
        fun newHomeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_newHomeFragment)

        // PseudoPageFragment
        fun pseudoPageDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_pseudoPageFragment)

        // VideoHistoryFragment
        fun videoHistoryDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_videoHistoryFragment)

        // The same factory under the names that its callers use: ElvoroNavDirections.factory,
        // .Factory and .Companion, and the direction names of the screens' forwarders.
        val factory get() = this
        /**
         * On the JVM both factory and Factory would get a getter named getFactory, and the two
         * signatures would clash. The JvmName annotation renames this getter to getFactoryObject.
         * Kotlin callers still write .Factory.
         */
        @get:JvmName("getFactoryObject") val Factory get() = this
        /**
         * Returns the named companion itself, so ElvoroNavDirections.Companion.toHome() and
         * ElvoroNavDirections.toHome() reach the same function.
         */
        val Companion get() = this

        /**
         * Each function from here on forwards to one builder, passing its arguments on or leaving
         * that builder's defaults in place. The destination is fixed by the builder that is
         * called, not by the name, so read the right-hand side before you reuse one. The functions
         * are listed alphabetically, so forwarders to the same builder are spread out.
         */
        fun about() = pseudoPageDirections()
        fun aboutPage() = videoHistoryDirections()
        /**
         * Example: actionA(2) builds ActionGlobalToAutoCalmFragment(2), whose Bundle holds
         * deviceIndex=2 under the auto calm action id.
         */
        fun actionA(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionE() = petChatDirections()
        fun actionGlobalAboutFragment() = videoHistoryDirections()
        fun actionGlobalAccountSettingsFragment() = menuDirections()
        fun actionGlobalAppSelfServiceTestFragment() = appSelfServiceTestDirections()
        fun actionGlobalCalendarFragment() = calendarDirections()
        fun actionGlobalDailyDiaryFragment() = dailyDiaryDirections()
        /**
         * Device-index forwarders go to one of two builders. This one gives the auto calm action,
         * while actionGlobalDeviceSetupFragment gives the voice control action. Both Bundles use
         * the same key, deviceIndex, so only the action id tells them apart.
         */
        fun actionGlobalDeviceDetailFragment(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionGlobalDeviceListFragment() = homeDirections()
        fun actionGlobalDeviceSetupFragment(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        /**
         * Both diary forwarders hand the same DiariesItem to diaryPlayerDirections. If DiariesItem
         * is neither Parcelable nor Serializable, the exception is thrown only when the result's
         * arguments are read, not here.
         */
        fun actionGlobalDiaryPlayerFragment(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun actionGlobalDiaryVideoFragment(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        /**
         * With no argument emailFromSignup is "". An explicit null is passed through, and the
         * Bundle then holds the key with a null value.
         */
        fun actionGlobalEditEmailFragment(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        /**
         * petType has no default, so every caller must choose a NannyValuePage. deviceId defaults
         * to null and is stored as a null string when omitted.
         */
        fun actionGlobalElvoroNannyFragment(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        /**
         * Passes the three values through in order, so actionGlobalFaqFragment("a", "b") yields
         * entry "a", productId "b" and pageName "default".
         */
        fun actionGlobalFaqFragment(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        /**
         * Calls faqDirections with no arguments, giving entry "", productId "" and pageName
         * "default".
         */
        fun actionGlobalHelpcenterFragment() = faqDirections()
        fun actionGlobalHome(page: String = "") = homeDirections()
        fun actionGlobalHomeFragment() = homeDirections()
        fun actionGlobalLaunchFragment() = launchDirections()
        /**
         * With no arguments only this overload applies, because the one below requires productId.
         * It builds the live training action with productId null and videoInfo DOG_TRAINING_TOSS.
         */
        fun actionGlobalLiveTrainingFragment() = liveTrainingDirections(null)
        fun actionGlobalLiveTrainingFragment(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun actionGlobalLoginBeforeFragment() = loginBeforeDirections()
        fun actionGlobalLoginFragment(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        /**
         * The default is the four-character text "null", not a null reference. That text is what
         * reaches the Bundle unless the caller passes null itself, in which case the key is stored
         * with a null value.
         */
        fun actionGlobalMedia3PlayerFragment(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun actionGlobalMediaEventFragment(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun actionGlobalMenuFragment() = menuDirections()
        fun actionGlobalNannyvalueFragment(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun actionGlobalNewHomeFragment() = newHomeDirections()
        fun actionGlobalNotificationFragment() = menuDirections()
        fun actionGlobalOrdersFragment() = homeDirections()
        fun actionGlobalPetChatFragment() = petChatDirections()
        fun actionGlobalPrivacyFragment() = newHomeDirections()
        fun actionGlobalProductPageFragment(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionGlobalProfileFragment() = menuDirections()
        fun actionGlobalPseudoPageFragment() = pseudoPageDirections()
        /**
         * Omitting both arguments gives referralType REFERRAL and showDefault false.
         */
        fun actionGlobalReferralFragment(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun actionGlobalSelfServiceTestScreen() = selfServiceTestScreenDirections()
        fun actionGlobalSettingsFragment() = menuDirections()
        fun actionGlobalSetupWifiListFragment(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionGlobalTermsFragment() = pseudoPageDirections()
        fun actionGlobalToFaq(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionGlobalTrainingVideoFragment(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun actionGlobalVideoHistoryFragment() = videoHistoryDirections()
        fun actionGlobalVoiceControlFragment(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        /**
         * url has no default, so these web forwarders cannot be called without one. title defaults
         * to "" and isNeedBackToHome to false.
         */
        fun actionGlobalWebFragment(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun actionGlobalWebPageFragmentElvoroNavigationGraph(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun actionGlobalWebViewFragment(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun actionH() = selfServiceTestScreenDirections()
        fun actionI() = appSelfServiceTestDirections()
        fun actionJ(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun actionK() = calendarDirections()
        fun actionL() = dailyDiaryDirections()
        /**
         * Forwards the deviceIndex unchanged to the auto calm builder, just as actionA and
         * actionGlobalDeviceDetailFragment do.
         */
        fun actionMenuFragmentToDeviceSettingFragmentElvoroNavigationGraph(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionN(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        /**
         * actionP, actionQ and actionT take no arguments and return ActionOnlyNavDirections for
         * the home, launch and login-before actions. The arguments Bundle of each is empty.
         */
        fun actionP() = homeDirections()
        fun actionQ() = launchDirections()
        fun actionT() = loginBeforeDirections()
        fun actionToAbout() = videoHistoryDirections()
        fun actionToAccount() = menuDirections()
        fun actionToAccountSettings() = menuDirections()
        fun actionToAlertFragment() = homeDirections()
        fun actionToAlerts() = homeDirections()
        fun actionToCamera() = homeDirections()
        fun actionToDefault() = petChatDirections()
        /**
         * Of the actionTo device forwarders, actionToDevice, actionToDeviceFragment,
         * actionToDeviceOverview, actionToDeviceSettingFragment and actionToDeviceSettings reach
         * auto calm. actionToDeviceDetail, actionToDevicePage and actionToDeviceSetup(Int) reach
         * voice control.
         */
        fun actionToDevice(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionToDeviceDetail(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun actionToDeviceFragment(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionToDeviceList() = homeDirections()
        fun actionToDeviceOverview(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionToDevicePage(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun actionToDevices() = homeDirections()
        fun actionToDeviceSettingFragment(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun actionToDeviceSettings(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        /**
         * Overloaded by arity. actionToDeviceSetup(3) builds the voice control action with
         * deviceIndex=3, while actionToDeviceSetup() on the next line returns the home action with
         * no arguments.
         */
        fun actionToDeviceSetup(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun actionToDeviceSetup() = homeDirections()
        fun actionToDiary(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun actionToDiaryVideo(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun actionToDiaryVideoFragment(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun actionToElvoroAccountFragment() = menuDirections()
        fun actionToElvoroNanny(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun actionToEmailFromSignup(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun actionToEmailVerification(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun actionToEmailVerify(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        /**
         * Both event media forwarders keep the "null" text defaults of media3PlayerDirections when
         * called without arguments.
         */
        fun actionToEventMedia(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun actionToEventMediaFragment(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun actionToFaasEntryFragment() = homeDirections()
        fun actionToFaq(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionToFeedback() = launchDirections()
        fun actionToHelp() = faqDirections()
        fun actionToHome() = homeDirections()
        fun actionToHomeFragment() = homeDirections()
        fun actionToHomeTab() = homeDirections()
        fun actionToLandingPage() = launchDirections()
        fun actionToLegal() = homeDirections()
        /**
         * Overloaded like actionGlobalLiveTrainingFragment. Called with no argument it passes
         * productId null. Called with a productId it also forwards videoInfo, which defaults to
         * DOG_TRAINING_TOSS.
         */
        fun actionToLiveTraining() = liveTrainingDirections(null)
        fun actionToLiveTraining(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun actionToLogin() = loginDirections()
        fun actionToMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun actionToMediaViewer(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        /**
         * The parameter is named pageEntrance but is passed by position into petType. Callers that
         * use named arguments must therefore write pageEntrance = here and petType = on the
         * neighbouring forwarders.
         */
        fun actionToNannyPage(pageEntrance: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(pageEntrance, deviceId)
        fun actionToNannyValuePage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun actionToNannyValues(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun actionToNotifications() = loginBeforeDirections()
        fun actionToOnboarding() = loginBeforeDirections()
        fun actionToOrders() = homeDirections()
        fun actionToPair() = homeDirections()
        fun actionToPairing() = newHomeDirections()
        fun actionToPetList() = homeDirections()
        fun actionToPetProfile() = menuDirections()
        fun actionToPlans() = homeDirections()
        fun actionToPlaylist() = videoHistoryDirections()
        /**
         * actionToPrivacy returns the new home action, while actionToPrivacyFragment on the next
         * line returns the home action. The two share a name stem but not a destination.
         */
        fun actionToPrivacy() = newHomeDirections()
        fun actionToPrivacyFragment() = homeDirections()
        fun actionToPrivacyPolicy() = menuDirections()
        fun actionToProductDetail(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionToProductPage(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionToProductPageFragment(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionToProfile() = menuDirections()
        fun actionToProfileFragment() = menuDirections()
        fun actionToPurchase(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun actionToRecordFragment() = videoHistoryDirections()
        fun actionToReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun actionToReferralFlow(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun actionToReferralFragment(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun actionToReferralGlobal(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun actionToSettingFragment() = menuDirections()
        fun actionToSettings() = menuDirections()
        fun actionToSetup() = pseudoPageDirections()
        fun actionToSetupGuide() = homeDirections()
        fun actionToShop() = homeDirections()
        /**
         * Every email-carrying forwarder ends in loginDirections, so the value always lands under
         * the key emailFromSignup whatever the forwarder's name.
         */
        fun actionToSignUp(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun actionToSignupEmail(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun actionToSnapShotFragment() = homeDirections()
        fun actionToSubscription() = dailyDiaryDirections()
        fun actionToSupport() = faqDirections()
        fun actionToSupportFragment() = faqDirections()
        fun actionToTerms() = homeDirections()
        fun actionToTermsFragment() = homeDirections()
        fun actionToTermsOfUse() = newHomeDirections()
        /**
         * Example: actionToTrainingFragment() builds ActionGlobalToLiveTrainingFragment(null,
         * DOG_TRAINING_TOSS). Its Bundle holds productId with a null value and videoInfo in
         * whichever form the type check selects.
         */
        fun actionToTrainingFragment() = liveTrainingDirections(null)
        fun actionToTrainingHome() = liveTrainingDirections(null)
        fun actionToTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun actionToTrainingVideoFragment(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun actionToUserEnterEmailFragment(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun actionToWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun actionToWebpageFragment(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun actionToWebView(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun actionToWelcome() = launchDirections()
        fun actionToWifi() = homeDirections()
        fun actionU(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun actionW() = menuDirections()
        fun actionX() = newHomeDirections()
        fun actionY() = pseudoPageDirections()
        fun actionZ() = videoHistoryDirections()
        /**
         * Arguments go by position. autoTrackingIntroDirections("x", "S1") puts "x" under entry
         * and "S1" under productId, and pageName stays "default". The receiving FAQ destination
         * sees only those three keys.
         */
        fun autoTrackingIntroDirections(nannyType: String = "", serialNumber: String = "") = faqDirections(nannyType, serialNumber)
        /**
         * deviceDetail goes to auto calm and deviceSettings to voice control. Both pass the index
         * through unchanged.
         */
        fun deviceDetail(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun deviceSettings(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun diaryVideo(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        /**
         * The ordinal names follow one fixed order, and the letter and page series follow it too.
         * first=E=petChat, second=H=selfServiceTestScreen, third=I=appSelfServiceTest,
         * fourth=K=calendar, fifth=L=dailyDiary, sixth=P=home, seventh=Q=launch,
         * eighth=T=loginBefore, ninth=W=menu, tenth=X=newHome, eleventh=Y=pseudoPage,
         * twelfth=Z=videoHistory.
         */
        fun eighthGlobalAction() = loginBeforeDirections()
        fun eleventhGlobalAction() = pseudoPageDirections()
        fun faq() = faqDirections()
        fun feedback() = homeDirections()
        fun fifthGlobalAction() = dailyDiaryDirections()
        fun firstGlobalAction() = petChatDirections()
        fun fourthGlobalAction() = calendarDirections()
        fun help() = faqDirections()
        /**
         * With no arguments this yields mediaUrl "null" and eventContent "null" as text.
         */
        fun mediaEvent(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun nannyChat() = petChatDirections()
        fun nannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun ninthGlobalAction() = menuDirections()
        fun openAbout() = videoHistoryDirections()
        fun openAboutPage() = pseudoPageDirections()
        fun openAccount() = menuDirections()
        fun openAccountPage() = menuDirections()
        fun openAlbum() = dailyDiaryDirections()
        fun openAlertPage() = calendarDirections()
        fun openAlerts() = pseudoPageDirections()
        fun openCalendar() = calendarDirections()
        fun openDeleteSuccess() = loginBeforeDirections()
        /**
         * openDevice and openDeviceByIndex reach auto calm. openDeviceDetail, openDeviceIndex,
         * openDeviceSettings and openDeviceSetup reach voice control.
         */
        fun openDevice(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun openDeviceByIndex(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun openDeviceDetail(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun openDeviceIndex(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun openDeviceList() = homeDirections()
        fun openDeviceSettings(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun openDeviceSetup(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun openDiary(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun openDiaryVideo(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun openEmailSignup(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun openEmailVerification(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun openEmailVerify(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun openEventMedia(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun openFaq() = faqDirections()
        fun openFaqPage() = faqDirections()
        fun openFeed() = dailyDiaryDirections()
        fun openFeedback() = newHomeDirections()
        fun openHelp() = faqDirections()
        fun openHelpCenter() = faqDirections()
        fun openHelpPage() = faqDirections()
        fun openHome() = homeDirections()
        fun openHomePage() = homeDirections()
        fun openHomeTab() = homeDirections()
        fun openLive() = dailyDiaryDirections()
        /**
         * Like the other no-argument training forwarders, this fixes productId to null and leaves
         * videoInfo at DOG_TRAINING_TOSS.
         */
        fun openLiveTraining() = liveTrainingDirections(null)
        fun openLogin() = loginDirections()
        fun openMain() = homeDirections()
        fun openMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun openMediaPreview(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun openMenu() = menuDirections()
        fun openMore() = menuDirections()
        /**
         * petType must be supplied. Passing a deviceId such as "d1" gives a Bundle with petType
         * and deviceId="d1".
         */
        fun openNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun openNannyStatus() = appSelfServiceTestDirections()
        fun openNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun openNotificationPage() = videoHistoryDirections()
        fun openNotifications() = newHomeDirections()
        fun openOnboarding() = dailyDiaryDirections()
        fun openPairing() = calendarDirections()
        fun openPetList() = calendarDirections()
        fun openPetProfile() = menuDirections()
        fun openPlan() = homeDirections()
        fun openPlanPage() = selfServiceTestScreenDirections()
        fun openPlans() = newHomeDirections()
        fun openPrivacy() = videoHistoryDirections()
        /**
         * The openProduct forwarders pass entry, productId and pageName through, so
         * openProduct(productId = "p") yields entry "", productId "p" and pageName "default".
         */
        fun openProduct(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun openProductEntry(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun openProductPage(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun openProfile() = menuDirections()
        fun openProfilePage() = menuDirections()
        fun openRecordings() = videoHistoryDirections()
        /**
         * Forwards both referral arguments unchanged. Whether referralType is written at all
         * depends on the type check in ActionGlobalReferralFragment.
         */
        fun openReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        /**
         * openScreenE through openScreenZ follow the letter order listed at secondGlobalAction's
         * neighbours above, so openScreenK returns the calendar action.
         */
        fun openScreenE() = petChatDirections()
        fun openScreenH() = selfServiceTestScreenDirections()
        fun openScreenI() = appSelfServiceTestDirections()
        fun openScreenK() = calendarDirections()
        fun openScreenL() = dailyDiaryDirections()
        fun openScreenP() = homeDirections()
        fun openScreenQ() = launchDirections()
        fun openScreenT() = loginBeforeDirections()
        fun openScreenW() = menuDirections()
        fun openScreenX() = newHomeDirections()
        fun openScreenY() = pseudoPageDirections()
        fun openScreenZ() = videoHistoryDirections()
        fun openSettings() = menuDirections()
        fun openSettingsPage() = menuDirections()
        fun openShop() = launchDirections()
        fun openShopPage() = homeDirections()
        fun openSignup(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun openSignupPage() = loginBeforeDirections()
        fun openSignupVerify(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun openStore() = appSelfServiceTestDirections()
        fun openSubscription() = pseudoPageDirections()
        fun openSupport() = faqDirections()
        fun openSupportPage() = faqDirections()
        fun openTerms() = newHomeDirections()
        /**
         * openTraining and openTrainingVideo need a productId, which may be null. openTrainingHub
         * and openTrainingIntro below always pass null.
         */
        fun openTraining(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun openTrainingHub() = liveTrainingDirections(null)
        fun openTrainingIntro() = liveTrainingDirections(null)
        fun openTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        /**
         * url is required. openWebPage("u") yields url "u", isNeedBackToHome false and title "".
         */
        fun openWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun openWelcome() = launchDirections()
        fun pairingStart() = loginBeforeDirections()
        fun privacyPolicy() = appSelfServiceTestDirections()
        fun productDetail(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        /**
         * Calling referral() with no arguments matches referralDirections() exactly: REFERRAL and
         * false.
         */
        fun referral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun secondGlobalAction() = selfServiceTestScreenDirections()
        fun settings() = menuDirections()
        fun seventhGlobalAction() = launchDirections()
        fun signupEmail(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun sixthGlobalAction() = homeDirections()
        fun tenthGlobalAction() = newHomeDirections()
        /**
         * termsOfUse returns the self service test screen action and carries no arguments.
         */
        fun termsOfUse() = selfServiceTestScreenDirections()
        fun thirdGlobalAction() = appSelfServiceTestDirections()
        fun toAbout() = videoHistoryDirections()
        fun toAboutPage() = videoHistoryDirections()
        fun toAccount() = menuDirections()
        fun toAccountDetail() = menuDirections()
        fun toAccountInfo() = menuDirections()
        fun toAccountPage() = menuDirections()
        fun toAccountSettings() = menuDirections()
        fun toAlbum() = petChatDirections()
        fun toAlerts() = menuDirections()
        /**
         * The deviceIndex is copied into the Bundle without any range check, so negative or
         * out-of-range values reach the destination as given.
         */
        fun toAutoCalm(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toCalendar() = calendarDirections()
        fun toCamera() = homeDirections()
        fun toCart() = launchDirections()
        /**
         * Same three-argument web forwarding as toWebPage and toWebView.
         */
        fun toCommonBrowser(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun toCommunityTab() = videoHistoryDirections()
        fun toConnected() = pseudoPageDirections()
        fun toDashboard() = homeDirections()
        fun toDefault() = petChatDirections()
        fun toDefaultPage() = petChatDirections()
        /**
         * toDefaultPage1, 2 and 3 continue the letter order after toDefaultPage (E): X=newHome,
         * Y=pseudoPage, Z=videoHistory.
         */
        fun toDefaultPage1() = newHomeDirections()
        fun toDefaultPage2() = pseudoPageDirections()
        fun toDefaultPage3() = videoHistoryDirections()
        fun toDevice(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceByIndex(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceCamera(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceDetail(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceDirections(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceHistory(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceHome(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceIndex(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceIndexPage(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceInfo(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        /**
         * Overloaded by arity. toDeviceList(5) builds the voice control action with deviceIndex=5,
         * while toDeviceList() returns the home action with no arguments.
         */
        fun toDeviceList(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceList() = homeDirections()
        fun toDeviceMonitor(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceOptions(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceOverview(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDevices() = homeDirections()
        fun toDeviceSetting(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        /**
         * toDeviceSettings(4) builds the auto calm action with deviceIndex=4, while the
         * no-argument overload below returns the home action.
         */
        fun toDeviceSettings(deviceIndex: Int) = autoCalmDirections(deviceIndex)
        fun toDeviceSettings() = homeDirections()
        /**
         * toDeviceSetup follows the same pattern, but its index form goes to voice control rather
         * than auto calm.
         */
        fun toDeviceSetup(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceSetup() = homeDirections()
        fun toDeviceStatus(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDeviceWithIndex(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        fun toDiaries() = dailyDiaryDirections()
        /**
         * toDiary() returns the daily diary action with no arguments. toDiary(item) on the next
         * line builds the diary player action carrying that DiariesItem.
         */
        fun toDiary() = dailyDiaryDirections()
        fun toDiary(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun toDiaryDetail(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun toDiaryHome() = dailyDiaryDirections()
        fun toDiaryList() = dailyDiaryDirections()
        fun toDiaryPage() = dailyDiaryDirections()
        fun toDiaryVideo(diaryVid: DiariesItem) = diaryPlayerDirections(diaryVid)
        fun toDrinkSetting() = menuDirections()
        fun toElvoroNanny(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun toEmailEntry(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toEmailSignup(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toEmailVerification(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toEmailVerify(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toEmptyState() = petChatDirections()
        fun toEventDetail() = homeDirections()
        fun toEventList() = calendarDirections()
        fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun toFaq() = faqDirections()
        fun toFaqDefault() = faqDirections()
        fun toFaqFragment(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        /**
         * Only two values are mapped: from fills entry by position and initialFrom fills pageName
         * by name, so productId stays "". Example: toFaqPage("menu", "help") gives entry "menu",
         * productId "" and pageName "help".
         */
        fun toFaqPage(from: String = "", initialFrom: String = "default") = faqDirections(from, pageName = initialFrom)
        /**
         * toFeatureE through toFeatureZ map letters to destinations in the same way as actionE
         * through actionZ.
         */
        fun toFeatureE() = petChatDirections()
        fun toFeatureH() = selfServiceTestScreenDirections()
        fun toFeatureI() = appSelfServiceTestDirections()
        fun toFeatureK() = calendarDirections()
        fun toFeatureL() = dailyDiaryDirections()
        fun toFeatureP() = homeDirections()
        fun toFeatureQ() = launchDirections()
        fun toFeatureT() = loginBeforeDirections()
        fun toFeatureW() = menuDirections()
        fun toFeatureX() = newHomeDirections()
        fun toFeatureY() = pseudoPageDirections()
        fun toFeatureZ() = videoHistoryDirections()
        fun toFeedback() = pseudoPageDirections()
        fun toFeedingPlan() = appSelfServiceTestDirections()
        fun toFinish() = videoHistoryDirections()
        fun toFirmwarePage() = homeDirections()
        fun toHealthReport() = calendarDirections()
        fun toHelp() = faqDirections()
        /**
         * The help and support forwarders all call faqDirections() without arguments, so none of
         * them can set entry, productId or pageName.
         */
        fun toHelpCenter() = faqDirections()
        fun toHelpPage() = faqDirections()
        fun toHistory() = videoHistoryDirections()
        fun toHistoryPage() = videoHistoryDirections()
        fun toHome() = homeDirections()
        fun toHomePage() = homeDirections()
        fun toHomeScreen() = homeDirections()
        fun toHomeSettings() = menuDirections()
        fun toHomeTab() = homeDirections()
        fun toHomeTabs() = homeDirections()
        fun toLanguage() = videoHistoryDirections()
        fun toLive() = menuDirections()
        /**
         * Fixed at productId null, unlike toTrainingVideo, which takes one.
         */
        fun toLiveTraining() = liveTrainingDirections(null)
        fun toLiveView() = homeDirections()
        /**
         * toLogin, toLoginSignup and toLoginWithEmail accept an email, whereas toLoginBefore takes
         * none and reaches the login-before action.
         */
        fun toLogin(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toLoginBefore() = loginBeforeDirections()
        fun toLoginSignup(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toLoginWithEmail(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toMain() = homeDirections()
        fun toMainPage() = homeDirections()
        /**
         * The media forwarders in this group share the "null" text defaults and pass either value
         * through as given, null included.
         */
        fun toMedia3Player(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun toMediaDetail(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun toMediaPreview(mediaUrl: String? = "null", eventContent: String? = "null") = media3PlayerDirections(mediaUrl, eventContent)
        fun toMyPets() = newHomeDirections()
        fun toNanny() = menuDirections()
        fun toNannyHome() = homeDirections()
        fun toNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun toNannyPlan() = homeDirections()
        fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun toNannyValuePage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) = elvoroNannyDirections(petType, deviceId)
        fun toNotificationPage() = menuDirections()
        fun toNotifications() = loginBeforeDirections()
        fun toNotificationSettings() = menuDirections()
        fun toNotificationsPage() = videoHistoryDirections()
        fun toOnboarding() = pseudoPageDirections()
        fun toOrders() = newHomeDirections()
        /**
         * toPageN maps to the (N-4)th ordinal action. For example toPage10 is the sixth, the home
         * action, and toPage13 is the ninth, the menu action. toPageI matches actionI.
         */
        fun toPage10() = homeDirections()
        fun toPage11() = launchDirections()
        fun toPage12() = loginBeforeDirections()
        fun toPage13() = menuDirections()
        fun toPage5() = petChatDirections()
        fun toPage6() = selfServiceTestScreenDirections()
        fun toPage7() = appSelfServiceTestDirections()
        fun toPage8() = calendarDirections()
        fun toPage9() = dailyDiaryDirections()
        /**
         * Despite taking the FAQ arguments under this name, it forwards them unchanged to
         * faqDirections.
         */
        fun toPageEvent(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun toPageI() = appSelfServiceTestDirections()
        fun toPairing() = newHomeDirections()
        fun toPermissions() = newHomeDirections()
        fun toPetProfile() = menuDirections()
        fun toPetSettings() = menuDirections()
        fun toPlaceholder() = petChatDirections()
        fun toPlanPage() = homeDirections()
        fun toPlans() = videoHistoryDirections()
        fun toPlayback() = videoHistoryDirections()
        fun toPrivacy() = videoHistoryDirections()
        fun toPrivacyPage() = dailyDiaryDirections()
        fun toPrivacyPolicy() = newHomeDirections()
        fun toProductDetail(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun toProductEntry(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun toProductPage(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun toProductPurchase(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun toProfile() = menuDirections()
        fun toProfilePage() = menuDirections()
        fun toProfileTab() = menuDirections()
        fun toPurchase(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        /**
         * Both referral forwarders here use the same defaults as referralDirections.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun toReferralFragment(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false) = referralDirections(referralType, showDefault)
        fun toRegistration() = loginBeforeDirections()
        fun toRoot() = selfServiceTestScreenDirections()
        fun toScan() = newHomeDirections()
        fun toScanQr() = loginBeforeDirections()
        fun toSchedule() = loginBeforeDirections()
        fun toSettings() = menuDirections()
        fun toSettingsHome() = menuDirections()
        fun toSettingsMain() = menuDirections()
        fun toSettingsPage() = menuDirections()
        fun toSettingsRoot() = menuDirections()
        fun toSettingsTab() = menuDirections()
        fun toSetup() = pseudoPageDirections()
        fun toSetupDone() = menuDirections()
        fun toSetupGuide() = petChatDirections()
        fun toShareDialog() = petChatDirections()
        fun toShop() = loginBeforeDirections()
        fun toShopPage() = menuDirections()
        /**
         * Same pass-through as toPurchase, so toShopping("e", "p", "n") yields entry "e",
         * productId "p" and pageName "n".
         */
        fun toShopping(entry: String = "", productId: String = "", pageName: String = "default") = faqDirections(entry, productId, pageName)
        fun toShopTab() = pseudoPageDirections()
        fun toSignIn() = loginBeforeDirections()
        fun toSignUp(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toSignup(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toSignUpEmail(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toSignupEmail(emailFromSignup: String? = "") = loginDirections(emailFromSignup)
        fun toSubscription() = videoHistoryDirections()
        fun toSupport() = faqDirections()
        fun toSupportPage() = faqDirections()
        fun toTerms() = loginBeforeDirections()
        fun toTermsOfService() = pseudoPageDirections()
        fun toTermsOfUse() = pseudoPageDirections()
        fun toTermsPage() = launchDirections()
        /**
         * toTraining, toTrainingHome and toTrainingList differ only in name: each builds the live
         * training action with productId null.
         */
        fun toTraining() = liveTrainingDirections(null)
        fun toTrainingHome() = liveTrainingDirections(null)
        fun toTrainingList() = liveTrainingDirections(null)
        /**
         * productId has no default and must be passed, even as null. videoInfo falls back to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        fun toTutorial() = videoHistoryDirections()
        fun toTutorialPage() = appSelfServiceTestDirections()
        fun toUserProfile() = menuDirections()
        /**
         * The only to-prefixed forwarder named for voice control. It passes deviceIndex straight
         * to voiceControlDirections.
         */
        fun toVoiceControl(deviceIndex: Int) = voiceControlDirections(deviceIndex)
        /**
         * Requires url. Passing isNeedBackToHome true stores true under isNeedBackToHome.
         */
        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun toWebView(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
        fun toWelcome() = launchDirections()
        fun toWelcomePage() = launchDirections()
        fun toWifiSetup() = pseudoPageDirections()
        /**
         * Identical in result to toTraining: productId null with the default video.
         */
        fun training() = liveTrainingDirections(null)
        fun trainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS) = liveTrainingDirections(productId, videoInfo)
        /**
         * twelfthGlobalAction closes the ordinal series with the video history action, matching
         * actionZ.
         */
        fun twelfthGlobalAction() = videoHistoryDirections()
        fun userProfile() = menuDirections()
        /**
         * Last forwarder: the same three web arguments, in the same order, as webDirections.
         */
        fun webPage(url: String, isNeedBackToHome: Boolean = false, title: String = "") = webDirections(url, isNeedBackToHome, title)
    }

    /**
     * Equality and hashCode come only from the two constructor properties. Two instances with the
     * same referralType and showDefault are therefore equal.
     */
    data class ActionGlobalReferralFragment(
        val referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        val showDefault: Boolean = false,
    ): NavDirections {
        /**
         * Declared in the body, so it is left out of the data class equals, hashCode and toString.
         * It is the same constant for every instance.
         */
        override val actionId: Int = R.id.action_global_referralFragment
        /**
         * Has a getter and no backing field, so each read builds a new Bundle. Changes to a Bundle
         * already returned do not affect later reads.
         */
        override val arguments: Bundle
            /**
             * Silences the warning that the cast below cannot succeed for the declared type. The
             * isAssignableFrom check in front of each cast ensures the cast only runs when the
             * type implements that interface.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check is made on the class at runtime, and Parcelable is tried first. There
                // is no else branch: if the type implements neither interface, referralType is
                // left out of the Bundle and only showDefault is written.
                if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    result.putParcelable("referralType", this.referralType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    result.putSerializable("referralType", this.referralType as Serializable)
                }
                // Written whatever the type check decided, so the Bundle always has showDefault.
                result.putBoolean("showDefault", this.showDefault)
                return result
            }
    }

    /**
     * diaryVid has no default, so a DiariesItem must be supplied for every diary player
     * navigation.
     */
    data class ActionGlobalToDiaryPlayerFragment(
        val diaryVid: DiariesItem
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_diaryPlayerFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Same Parcelable-first order as the referral class. Here an unsupported type does
                // not silently drop the key: it reaches the else branch below.
                if (Parcelable::class.java.isAssignableFrom(DiariesItem::class.java)) {
                    result.putParcelable("diaryVid", this.diaryVid as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DiariesItem::class.java)) {
                    result.putSerializable("diaryVid", this.diaryVid as Serializable)
                } else {
                    // Thrown from the arguments getter, so the failure appears at the point where
                    // the arguments are read, not where the directions object is created.
                    throw UnsupportedOperationException(DiariesItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Wraps one Int and no other data. ActionGlobalToAutoCalmFragment(1) and
     * ActionGlobalToVoiceControlFragment(1) are not equal, because they are different classes.
     */
    data class ActionGlobalToAutoCalmFragment(
        val deviceIndex: Int
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_autoCalmFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Any Int is accepted, including 0 and negative values. No range check is made
                // here.
                result.putInt("deviceIndex", this.deviceIndex)
                return result
            }
    }

    /**
     * All three fields are non-null Strings, so the Bundle always holds three string values. With
     * defaults only, it holds entry "", productId "" and pageName "default".
     */
    data class ActionGlobalToFaqFragment(
        val entry: String = "",
        val productId: String = "",
        val pageName: String = "default"
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_faqFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("entry", this.entry)
                result.putString("productId", this.productId)
                result.putString("pageName", this.pageName)
                return result
            }
    }

    /**
     * Builds the same one-key Bundle as the auto calm class, and differs only in the action id
     * that follows.
     */
    data class ActionGlobalToVoiceControlFragment(
        val deviceIndex: Int
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_voiceControlFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("deviceIndex", this.deviceIndex)
                return result
            }
    }

    /**
     * Nullable, with default "". Through putString a null value is stored as a key that maps to
     * null, so the key is present either way.
     */
    data class ActionGlobalToLoginFragment(
        val emailFromSignup: String? = ""
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_loginFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Always written, so the destination finds emailFromSignup even when the value is
                // null.
                result.putString("emailFromSignup", this.emailFromSignup)
                return result
            }
    }

    /**
     * productId has no default and is nullable. videoInfo defaults to DOG_TRAINING_TOSS.
     */
    data class ActionGlobalToLiveTrainingFragment(
        val productId: String?,
        val videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_liveTrainingFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Written before the type check, so productId is present whatever branch follows.
                // It holds null when the no-argument forwarders are used.
                result.putString("productId", this.productId)
                // As in the referral class, there is no else branch. If TrainingVideoInfo
                // implements neither interface, the Bundle has only productId.
                if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
                    result.putParcelable("videoInfo", this.videoInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
                    result.putSerializable("videoInfo", this.videoInfo as Serializable)
                }
                return result
            }
    }

    /**
     * url is the one required field. isNeedBackToHome and title have defaults.
     */
    data class ActionGlobalToWeb(
        val url: String,
        val isNeedBackToHome: Boolean = false,
        val title: String = ""
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_web
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The three keys are always written in full, so the destination always receives
                // url, isNeedBackToHome and title.
                result.putString("url", this.url)
                result.putBoolean("isNeedBackToHome", this.isNeedBackToHome)
                result.putString("title", this.title)
                return result
            }
    }

    /**
     * The defaults are the text "null". Both fields also admit a real null, and either form is
     * written as is.
     */
    data class ActionGlobalMedia3PlayerFragment(
        val mediaUrl: String? = "null",
        val eventContent: String? = "null",
    ): NavDirections {
        override val actionId: Int = R.id.action_global_media3PlayerFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both keys are always present. Their values are exactly the constructor values,
                // with no defaulting at this step.
                result.putString("mediaUrl", this.mediaUrl)
                result.putString("eventContent", this.eventContent)
                return result
            }

    }

    /**
     * petType is required and has no default. deviceId defaults to null.
     */
    data class ActionGlobalElvoroNannyFragment(
        val petType: ElvoroNannyViewModel.NannyValuePage,
        val deviceId: String? = null
    ): NavDirections {
        override val actionId: Int = R.id.action_global_elvoroNannyFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // Parcelable is tried first, then Serializable, and failing both the getter throws
                // instead of leaving petType out.
                if (Parcelable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
                    result.putParcelable("petType", this.petType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
                    result.putSerializable("petType", this.petType as Serializable)
                } else {
                    // Thrown on each read of arguments for as long as the type implements neither
                    // interface.
                    throw UnsupportedOperationException(ElvoroNannyViewModel.NannyValuePage::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Placed after the type check, so it is reached only if petType was stored.
                // deviceId is written even when null.
                result.putString("deviceId", this.deviceId)
                return result
            }

    }



}

/** The global directions under the names that other callers use. */
typealias NavGraphDirections = ElvoroNavDirections
/**
 * Both aliases name the outer class, so companion members such as toHome() and the factory
 * property can be reached through either alias.
 */
typealias GlobalNavDirections = ElvoroNavDirections
