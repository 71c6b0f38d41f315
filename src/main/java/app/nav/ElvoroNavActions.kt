/*
 * Turns each app screen into a NavDirections value by handing the arguments to the matching global
 * action factory on ElvoroNavDirections and returning its result. No state is kept and calls need
 * no order; the caller takes the returned directions and navigates with them. The default
 * parameter values here decide what a destination receives when a caller leaves an argument out,
 * so changing a default changes every call site that relies on it.
 */
package app.nav

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Holds nothing but one-line forwards, so adding a screen means adding one function that calls the
 * matching global action.
 */
class ElvoroNavActions {
    /**
     * Members sit in the companion, so callers use ElvoroNavActions.toHome() with no instance.
     */
    companion object {
        fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.actionGlobalDeviceDetailFragment(deviceIndex)

        /**
         * Only url is required; leaving the others out sends false and an empty title.
         */
        fun toWebView(url: String, isNeedBackToHome: Boolean=false, title: String=""): NavDirections = ElvoroNavDirections.actionGlobalWebViewFragment(url, isNeedBackToHome, title)

        /**
         * Leaving out deviceId sends a real null, unlike toMediaEvent below.
         */
        fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.actionGlobalNannyvalueFragment(petType, deviceId)

        /**
         * Both defaults are the four-letter text "null", not a null reference, so toMediaEvent()
         * sends that string for each argument; pass null explicitly to send no value.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.actionGlobalMediaEventFragment(mediaUrl, eventContent)

        fun toDeviceList(): NavDirections = ElvoroNavDirections.actionGlobalDeviceListFragment()

        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = ElvoroNavDirections.actionGlobalReferralFragment(referralType, showDefault)

        fun toSettings(): NavDirections = ElvoroNavDirections.actionGlobalSettingsFragment()

        fun toProfile(): NavDirections = ElvoroNavDirections.actionGlobalProfileFragment()

        fun toDeviceSetup(deviceIndex: Int): NavDirections = ElvoroNavDirections.actionGlobalDeviceSetupFragment(deviceIndex)

        fun toHome(): NavDirections = ElvoroNavDirections.actionGlobalHomeFragment()

        fun toLiveTraining(): NavDirections = ElvoroNavDirections.actionGlobalLiveTrainingFragment()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.actionGlobalDiaryVideoFragment(diaryVid)

        /**
         * Every argument is optional, so toProductPage() sends two empty strings and the page name
         * "default".
         */
        fun toProductPage(entry: String= "", productId: String = "", pageName: String="default"): NavDirections = ElvoroNavDirections.actionGlobalProductPageFragment(entry, productId, pageName)

        fun toOrders(): NavDirections = ElvoroNavDirections.actionGlobalOrdersFragment()

        fun toHelpCenter(): NavDirections = ElvoroNavDirections.actionGlobalHelpcenterFragment()

        /**
         * productId has no default and must be given even when it is null; the video falls back to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.actionGlobalTrainingVideoFragment(productId, videoInfo)

        fun toAccount(): NavDirections = ElvoroNavDirections.actionGlobalAccountSettingsFragment()

        /**
         * The parameter accepts null but defaults to an empty string, so toSignupEmail() and
         * toSignupEmail(null) send different values.
         */
        fun toSignupEmail(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.actionGlobalEditEmailFragment(emailFromSignup)

        fun toNotifications(): NavDirections = ElvoroNavDirections.actionGlobalNotificationFragment()

        fun toPrivacy(): NavDirections = ElvoroNavDirections.actionGlobalPrivacyFragment()

        fun toTerms(): NavDirections = ElvoroNavDirections.actionGlobalTermsFragment()

        fun toAbout(): NavDirections = ElvoroNavDirections.actionGlobalAboutFragment()
    }
}
