/*
 * Offers the same screen-to-NavDirections forwarding as app.nav.ElvoroNavActions, from the
 * app.nav.legacy package, with identical parameter lists and defaults. Each function passes its
 * arguments straight to the ElvoroNavDirections global action for that screen and returns the
 * result, with no stored state and no required call order. Editing a default or signature in one
 * of the two files leaves the other untouched, so callers of each can end up sending different
 * arguments to the same destination.
 */
package app.nav.legacy

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Has no fields; the class exists only to host the companion functions below.
 */
class ElvoroNavActionsLegacy {
    /**
     * Called through the class name, e.g. ElvoroNavActionsLegacy.toSettings(); these bodies match
     * ElvoroNavActions one for one.
     */
    companion object {
        fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.actionGlobalDeviceDetailFragment(deviceIndex)

        /**
         * Called with just a url, this sends isNeedBackToHome as false and an empty title.
         */
        fun toWebView(url: String, isNeedBackToHome: Boolean=false, title: String=""): NavDirections = ElvoroNavDirections.actionGlobalWebViewFragment(url, isNeedBackToHome, title)

        /**
         * deviceId defaults to a true null, so omitting it sends no device at all.
         */
        fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections = ElvoroNavDirections.actionGlobalNannyvalueFragment(petType, deviceId)

        /**
         * The defaults are the string "null" rather than the null value; a caller that wants an
         * absent media URL or event text must pass null itself.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.actionGlobalMediaEventFragment(mediaUrl, eventContent)

        fun toDeviceList(): NavDirections = ElvoroNavDirections.actionGlobalDeviceListFragment()

        /**
         * With no arguments this opens the referral screen as ReferralType.REFERRAL with
         * showDefault false.
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL, showDefault: Boolean = false): NavDirections = ElvoroNavDirections.actionGlobalReferralFragment(referralType, showDefault)

        fun toSettings(): NavDirections = ElvoroNavDirections.actionGlobalSettingsFragment()

        fun toProfile(): NavDirections = ElvoroNavDirections.actionGlobalProfileFragment()

        fun toDeviceSetup(deviceIndex: Int): NavDirections = ElvoroNavDirections.actionGlobalDeviceSetupFragment(deviceIndex)

        fun toHome(): NavDirections = ElvoroNavDirections.actionGlobalHomeFragment()

        fun toLiveTraining(): NavDirections = ElvoroNavDirections.actionGlobalLiveTrainingFragment()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.actionGlobalDiaryVideoFragment(diaryVid)

        /**
         * Omitted arguments become two empty strings and the page name "default".
         */
        fun toProductPage(entry: String= "", productId: String = "", pageName: String="default"): NavDirections = ElvoroNavDirections.actionGlobalProductPageFragment(entry, productId, pageName)

        fun toOrders(): NavDirections = ElvoroNavDirections.actionGlobalOrdersFragment()

        fun toHelpCenter(): NavDirections = ElvoroNavDirections.actionGlobalHelpcenterFragment()

        /**
         * Callers must always name productId, which may be null; videoInfo falls back to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections = ElvoroNavDirections.actionGlobalTrainingVideoFragment(productId, videoInfo)

        fun toAccount(): NavDirections = ElvoroNavDirections.actionGlobalAccountSettingsFragment()

        /**
         * Omitting the argument sends an empty string, while passing null sends null, so the two
         * calls differ.
         */
        fun toSignupEmail(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.actionGlobalEditEmailFragment(emailFromSignup)

        fun toNotifications(): NavDirections = ElvoroNavDirections.actionGlobalNotificationFragment()

        fun toPrivacy(): NavDirections = ElvoroNavDirections.actionGlobalPrivacyFragment()

        fun toTerms(): NavDirections = ElvoroNavDirections.actionGlobalTermsFragment()

        fun toAbout(): NavDirections = ElvoroNavDirections.actionGlobalAboutFragment()
    }
}
