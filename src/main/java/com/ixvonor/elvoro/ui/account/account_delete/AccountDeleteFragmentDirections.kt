/*
 * Builds the NavDirections objects that the account deletion screen hands to its NavController.
 * The functions sit in a companion object and keep no state, so callers use them without creating
 * an instance. openLicense is the only action whose id is declared for this screen itself, and it
 * carries no arguments. Each other function passes its parameters, in the same order, to the
 * ElvoroNavDirections function of the same or matching name.
 */
package com.ixvonor.elvoro.ui.account.account_delete

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Navigation actions available from the account deletion screen. Every action except openLicense
 * delegates to the shared ElvoroNavDirections, so changing a shared action's arguments or defaults
 * changes it here too.
 */
class AccountDeleteFragmentDirections {
    companion object {
        /**
         * When a caller leaves out an argument, Kotlin applies these local defaults (empty entry
         * and productId, pageName "default") and passes them on explicitly.
         */
        fun actionToFaqFragment(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections =
            ElvoroNavDirections.faqDirections(entry, productId, pageName)

        fun openPrivacy(): NavDirections =
            ElvoroNavDirections.openPrivacy()
        fun openDevice(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.openDevice(deviceIndex)
        /**
         * By default the page opens with isNeedBackToHome false and an empty title; all three
         * values are passed on positionally.
         */
        fun openWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
            ElvoroNavDirections.openWebPage(
                url,
                isNeedBackToHome,
                title
            )
        /**
         * The action id must be defined from accountDeleteFragment in the navigation graph.
         * ActionOnlyNavDirections supplies an empty argument bundle, so the license screen gets no
         * parameters.
         */
        fun openLicense(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountDeleteFragment_to_accountDeleteLicenseFragment)
        fun openNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections =
            ElvoroNavDirections.openNannyValue(petType, deviceId)
        /**
         * Both defaults are the four-character text "null", not a null reference, so a caller that
         * omits them sends that string.
         */
        fun openMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections =
            ElvoroNavDirections.openMediaEvent(mediaUrl, eventContent)
        fun openFaq(): NavDirections =
            ElvoroNavDirections.openFaq()
        /**
         * With no arguments this asks for the REFERRAL type with showDefault false.
         */
        fun openReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections =
            ElvoroNavDirections.openReferral(
                    referralType,
                    showDefault
                )
        fun openHelp(): NavDirections =
            ElvoroNavDirections.openHelp()
        fun openAbout(): NavDirections =
            ElvoroNavDirections.openAbout()
        fun openDeviceSettings(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.openDeviceSettings(deviceIndex)
        fun openPairing(): NavDirections =
            ElvoroNavDirections.openPairing()
        fun openFeedback(): NavDirections =
            ElvoroNavDirections.openFeedback()
        fun openDiary(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.openDiary(diaryVid)
        fun openProduct(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections =
            ElvoroNavDirections.openProduct(
                entry,
                productId,
                pageName
            )

        fun openSubscription(): NavDirections =
            ElvoroNavDirections.openSubscription()
        fun openPlans(): NavDirections =
            ElvoroNavDirections.openPlans()
        /**
         * productId is nullable but has no default, so callers must pass it, even if only as null.
         * videoInfo falls back to DOG_TRAINING_TOSS.
         */
        fun openTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections =
            ElvoroNavDirections.openTrainingVideo(
                    productId,
                    videoInfo
                )
        fun openDeleteSuccess(): NavDirections =
            ElvoroNavDirections.openDeleteSuccess()
        /**
         * The default is an empty string, not null, so the target receives a non-null value when
         * the caller gives none.
         */
        fun openEmailVerify(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.openEmailVerify(emailFromSignup)
        fun openHome(): NavDirections =
            ElvoroNavDirections.openHome()
        fun openMenu(): NavDirections =
            ElvoroNavDirections.openMenu()
        fun openSupport(): NavDirections =
            ElvoroNavDirections.openSupport()
    }
}
