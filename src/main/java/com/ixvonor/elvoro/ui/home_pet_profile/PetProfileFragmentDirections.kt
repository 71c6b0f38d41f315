/*
 * Supplies the NavDirections that the pet profile screen navigates with, as factory functions on a
 * companion object. toProfileAlbum and toProfileCamera build ActionOnlyNavDirections from this
 * screen's own action ids, and the two action-prefixed functions return the same results. All the
 * other functions pass their arguments unchanged to ElvoroNavDirections. Each call only builds a
 * NavDirections value; navigation happens once it is handed to a NavController.
 */
package com.ixvonor.elvoro.ui.home_pet_profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Never instantiated; it is used only through the companion functions. Most of these delegate to
 * the shared ElvoroNavDirections actions.
 */
class PetProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Return the same directions as toProfileAlbum and toProfileCamera, so both naming forms
         * lead to the same action ids.
         */
        fun actionPetProfileFragmentToAlbum(): NavDirections = toProfileAlbum()
        fun actionPetProfileFragmentToCamera(): NavDirections = toProfileCamera()

        /**
         * No range check is made here on deviceIndex; it is forwarded as given.
         */
        fun toDeviceDetail(deviceIndex: Int) : NavDirections =
            ElvoroNavDirections.toDeviceDetail(deviceIndex)

        /**
         * When only a url is given, isNeedBackToHome defaults to false and title to an empty
         * string.
         */
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ) : NavDirections =
            ElvoroNavDirections.toWebPage(url, isNeedBackToHome, title)

        /**
         * ActionOnlyNavDirections carries just the action id and an empty argument Bundle, so the
         * album and camera destinations receive no arguments from here.
         */
        fun toProfileAlbum() : NavDirections =
            ActionOnlyNavDirections(R.id.action_petProfileFragment_to_profileAlbumFragment)

        fun toProfileCamera() : NavDirections =
            ActionOnlyNavDirections(R.id.action_petProfileFragment_to_profileCameraFragment)

        /**
         * deviceId defaults to null, so a nanny page can be opened with only the page value.
         */
        fun toNannyPage(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ) : NavDirections =
            ElvoroNavDirections.toNannyPage(petType, deviceId)

        /**
         * Both defaults are the text "null" rather than a null reference, and that text is what
         * gets passed on when the arguments are omitted.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ) : NavDirections =
            ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

        fun toEmptyState() : NavDirections =
            ElvoroNavDirections.toEmptyState()

        /**
         * Called with no arguments, this opens the REFERRAL type with showDefault set to false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ) : NavDirections =
            ElvoroNavDirections.toReferral(referralType, showDefault)
        fun toSettingsHome() : NavDirections =
            ElvoroNavDirections.toSettingsHome()
        fun toSupportPage() : NavDirections =
            ElvoroNavDirections.toSupportPage()
        fun toDeviceSetup(deviceIndex: Int) : NavDirections =
            ElvoroNavDirections.toDeviceSetup(deviceIndex)
        fun toAccountPage() : NavDirections =
            ElvoroNavDirections.toAccountPage()
        fun toPrivacyPage() : NavDirections =
            ElvoroNavDirections.toPrivacyPage()
        fun toDiaryVideo(diaryVid: DiariesItem) : NavDirections =
            ElvoroNavDirections.toDiaryVideo(diaryVid)
        /**
         * Omitted arguments pass empty strings for entry and productId, and "default" for
         * pageName.
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ) : NavDirections =
            ElvoroNavDirections.toProductPage(entry, productId, pageName)
        fun toPlanPage() : NavDirections =
            ElvoroNavDirections.toPlanPage()
        fun toHelpPage() : NavDirections =
            ElvoroNavDirections.toHelpPage()
        /**
         * productId has no default and may be null, while videoInfo falls back to
         * DOG_TRAINING_TOSS.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ) : NavDirections =
            ElvoroNavDirections.toTrainingVideo(productId, videoInfo)
        fun toFeedback() : NavDirections =
            ElvoroNavDirections.toFeedback()
        /**
         * emailFromSignup defaults to an empty string, and null is also accepted and forwarded as
         * is.
         */
        fun toEmailVerify(emailFromSignup: String? = "") : NavDirections =
            ElvoroNavDirections.toEmailVerify(emailFromSignup)
        fun toOnboarding() : NavDirections =
            ElvoroNavDirections.toOnboarding()
        fun toPairing() : NavDirections =
            ElvoroNavDirections.toPairing()
        fun toWifiSetup() : NavDirections =
            ElvoroNavDirections.toWifiSetup()
        fun toRegistration() : NavDirections =
            ElvoroNavDirections.toRegistration()
    }
}
