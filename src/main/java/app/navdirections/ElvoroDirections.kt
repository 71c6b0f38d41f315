/*
 * Builds NavDirections objects for the app's navigation destinations. Nearly every factory passes
 * its arguments straight to the matching ElvoroNavDirections factory. The one exception,
 * toLoginBeforeFragment, builds its directions locally from a fixed action id. Because the
 * defaults are declared again here, a caller who leaves out an argument gets the same value this
 * file states, and that value is then forwarded unchanged.
 */
package app.navdirections

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

// Directions out of the account-delete-success screen; all but one delegate to the shared graph directions.
class ElvoroDirections {
    /**
     * Named companion, so callers write ElvoroDirections.toX() with no instance; every member only
     * builds a NavDirections and navigates nowhere itself.
     */
    companion object DirectionsCompanion {
        fun toSettingsRoot(): NavDirections = ElvoroNavDirections.toSettingsRoot()

        fun toDeviceDetail(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceDetail(deviceIndex)

        /**
         * A call with only a url, toWebPage(url), forwards (url, false, ""). So the web page opens
         * untitled and without the back-to-home flag.
         */
        fun toWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = ""): NavDirections =
            ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

        /**
         * This is the only factory that does not delegate. ActionOnlyNavDirections carries just
         * this action id and an empty argument bundle, so the login screen receives no arguments.
         */
        fun toLoginBeforeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_accountDeleteSuccessFragment_to_loginBeforeFragment)

        fun toNannyValue(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections =
            ElvoroNavDirections.toNannyValue(petType, deviceId)

        /**
         * Both defaults are the four-character text "null", not a Kotlin null. They are forwarded
         * as that text.
         */
        fun toEventMedia(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections = ElvoroNavDirections.toEventMedia(mediaUrl, eventContent)

        fun toDefaultPage(): NavDirections = ElvoroNavDirections.toDefaultPage()

        /**
         * Leaving out both arguments forwards (REFERRAL, false).
         */
        fun toReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
                       showDefault: Boolean = false): NavDirections = ElvoroNavDirections.toReferral(referralType, showDefault)

        fun toDiaryHome(): NavDirections = ElvoroNavDirections.toDiaryHome()

        fun toDiaryList(): NavDirections = ElvoroNavDirections.toDiaryList()

        /**
         * This takes the same Int as toDeviceDetail but forwards it to a different graph factory,
         * so the two are not interchangeable.
         */
        fun toDeviceIndex(deviceIndex: Int): NavDirections = ElvoroNavDirections.toDeviceIndex(deviceIndex)

        fun toDeviceList(): NavDirections = ElvoroNavDirections.toDeviceList()

        fun toDeviceSetup(): NavDirections = ElvoroNavDirections.toDeviceSetup()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

        /**
         * Empty entry and productId with the page name "default" are the values forwarded when a
         * caller omits them.
         */
        fun toProductPage(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections =
            ElvoroNavDirections.toProductPage(entry, productId, pageName)

        fun toTrainingHome(): NavDirections = ElvoroNavDirections.toTrainingHome()

        fun toTrainingList(): NavDirections = ElvoroNavDirections.toTrainingList()

        /**
         * productId has no default, so callers must pass it explicitly, even as null. videoInfo
         * falls back to DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
            ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        fun toNannyHome(): NavDirections = ElvoroNavDirections.toNannyHome()

        /**
         * The default is an empty string, but an explicit null is also accepted and forwarded.
         */
        fun toEmailVerify(emailFromSignup: String? = ""): NavDirections = ElvoroNavDirections.toEmailVerify(emailFromSignup)

        fun toAccountInfo(): NavDirections = ElvoroNavDirections.toAccountInfo()

        fun toPrivacyPolicy(): NavDirections = ElvoroNavDirections.toPrivacyPolicy()

        fun toSupport(): NavDirections = ElvoroNavDirections.toSupport()
    }
}
