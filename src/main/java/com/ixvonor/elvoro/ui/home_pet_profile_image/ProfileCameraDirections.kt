/*
 * Builds the NavDirections the camera screen navigates with. The route back to the album screen
 * comes from a fixed action id and carries no arguments. All other routes are delegated to
 * ElvoroNavDirections.factory, which decides their destinations and arguments. toProfileAlbum here
 * pairs with toProfileCamera in ProfileAlbumDirections, so renaming or removing either action id
 * in the navigation graph breaks one half of the pair. The companion holds no state, so calls need
 * no setup and no order.
 */
package com.ixvonor.elvoro.ui.home_pet_profile_image

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Navigation targets reachable from the camera screen. Apart from toProfileAlbum, each method
 * hands its arguments unchanged to ElvoroNavDirections.factory, so the shared targets match those
 * built for the album screen.
 */
class ProfileCameraDirections {
    companion object {
        /**
         * Same result as toProfileAlbum; that method holds the only reference to the action id.
         */
        public fun actionToProfileAlbum(): NavDirections = toProfileAlbum()


        public fun openDeviceSetup(deviceIndex: Int): NavDirections =
                ElvoroNavDirections.factory.openDeviceSetup(deviceIndex = deviceIndex)

        public fun openWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
                ElvoroNavDirections.factory.openWebPage(url = url,
                        isNeedBackToHome = isNeedBackToHome,
                        title = title)

        /**
         * No arguments go with this action, so the album screen receives nothing from the camera
         * through it. The id has to be an action from the camera destination, otherwise
         * NavController.navigate rejects it with IllegalArgumentException.
         */
        public fun toProfileAlbum(): NavDirections =
                ActionOnlyNavDirections(R.id.action_profileCameraFragment_to_profileAlbumFragment)

        /**
         * Without deviceId the factory receives null, while petType must always be given.
         */
        public fun openNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? =
                null): NavDirections =
                    ElvoroNavDirections.factory.openNannyPage(petType = petType, deviceId = deviceId)

        /**
         * Omitting an argument forwards the text "null"; only an explicit null forwards a Kotlin
         * null.
         */
        public fun openMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections = ElvoroNavDirections.factory.openMediaEvent(mediaUrl = mediaUrl, eventContent
        = eventContent)

        public fun openSettings(): NavDirections =
                ElvoroNavDirections.factory.openSettings()

        /**
         * Called with no arguments, this asks for ReferralType.REFERRAL with showDefault false.
         */
        public fun openReferral(referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
                showDefault: Boolean = false): NavDirections =
                    ElvoroNavDirections.factory.openReferral(referralType = referralType,
                        showDefault = showDefault)

        public fun openHelp(): NavDirections =
                ElvoroNavDirections.factory.openHelp()

        public fun openProfile(): NavDirections =
                ElvoroNavDirections.factory.openProfile()

        /**
         * The index goes to the factory as given, with no bounds check here.
         */
        public fun openDeviceDetail(deviceIndex: Int): NavDirections =
                ElvoroNavDirections.factory.openDeviceDetail(deviceIndex = deviceIndex)

        public fun openPetList(): NavDirections =
                ElvoroNavDirections.factory.openPetList()

        public fun openFeed(): NavDirections =
                ElvoroNavDirections.factory.openFeed()

        public fun openDiary(diaryVid: DiariesItem): NavDirections =
                ElvoroNavDirections.factory.openDiary(diaryVid = diaryVid)

        public fun openProduct(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections = ElvoroNavDirections.factory.openProduct(entry = entry, productId = productId,
                pageName = pageName)

        public fun openPlan(): NavDirections =
                ElvoroNavDirections.factory.openPlan()

        public fun openShop(): NavDirections =
                ElvoroNavDirections.factory.openShop()

        /**
         * Only videoInfo may be left out, falling back to DOG_TRAINING_TOSS; productId is nullable
         * yet still has to be passed.
         */
        public fun openTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo =
                TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections =
                    ElvoroNavDirections.factory.openTrainingVideo(productId = productId, videoInfo = videoInfo)

        public fun openCalendar(): NavDirections =
                ElvoroNavDirections.factory.openCalendar()

        /**
         * An omitted emailFromSignup arrives as an empty string, while passing null sends null, so
         * the two calls reach the factory with different values.
         */
        public fun openEmailVerify(emailFromSignup: String? = ""): NavDirections =
                ElvoroNavDirections.factory.openEmailVerify(emailFromSignup = emailFromSignup)

        public fun openMore(): NavDirections =
                ElvoroNavDirections.factory.openMore()

        public fun openNotifications(): NavDirections =
                ElvoroNavDirections.factory.openNotifications()

        public fun openAccount(): NavDirections =
                ElvoroNavDirections.factory.openAccount()

        public fun openDeviceList(): NavDirections =
                ElvoroNavDirections.factory.openDeviceList()
    }
}
