/*
 * Builds NavDirections objects for moving between the app's screens. Almost every method passes
 * its arguments, including any defaults it declares, to the matching ElvoroNavDirections factory.
 * Nothing is stored between calls.
 */
package app.nav2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Navigation directions available from the account delete license screen.
 */
class NannyNavigation {

    /**
     * Stateless factories that build fresh directions on each call. All but toAccountVerify
     * delegate to ElvoroNavDirections. toAccountVerify uses a raw action id from
     * accountDeleteLicenseFragment, so it resolves only when that fragment is the current
     * destination.
     */
    companion object {
        fun toDeviceList(): NavDirections = ElvoroNavDirections.toDeviceList()

        /**
         * deviceIndex is passed on unchanged with no bounds check here, so the receiving side must
         * accept whatever index the caller gives.
         */
        fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)

        /**
         * When only url is given, isNeedBackToHome is false and title is the empty string.
         */
        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections =
            ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

        // Account
        fun toAccountVerify(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountDeleteLicenseFragment_to_accountVerifyFragment)

        /**
         * deviceId defaults to null, so a call with only petType leaves the device unspecified.
         */
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null,
        ): NavDirections = ElvoroNavDirections.toNannyPage(petType, deviceId)

        /**
         * Both defaults are the four-letter string "null", not a null reference, so omitted
         * arguments reach ElvoroNavDirections as non-null text.
         */
        fun toMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

        fun toHome(): NavDirections = ElvoroNavDirections.toHome()

        /**
         * A bare toReferral() call yields the REFERRAL type with showDefault set to false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

        fun toSettings(): NavDirections = ElvoroNavDirections.toSettings()

        fun toProfile(): NavDirections = ElvoroNavDirections.toProfile()

        fun toDeviceSettings(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceSettings(deviceIndex)

        fun toHelp(): NavDirections = ElvoroNavDirections.toHelp()

        fun toNotifications(): NavDirections = ElvoroNavDirections.toNotifications()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * Omitted arguments give an empty entry, an empty productId and the page name "default".
         */
        fun toPurchase(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections =
            ElvoroNavDirections.toPurchase(entry, productId, pageName)

        fun toSupport(): NavDirections = ElvoroNavDirections.toSupport()

        fun toFaq(): NavDirections = ElvoroNavDirections.toFaq()

        /**
         * productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toTerms(): NavDirections = ElvoroNavDirections.toTerms()

        /**
         * The default is the empty string rather than null, even though the parameter type accepts
         * null.
         */
        fun toEmailVerify(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toEmailVerify(emailFromSignup)

        fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()

        fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()

        fun toOnboarding(): NavDirections = ElvoroNavDirections.toOnboarding()

    }
}
