/*
 * Builds the NavDirections objects used to leave the onboarding setup screen. One nested data
 * class carries the action to the live destination and packs its three fields into a Bundle. The
 * companion functions return either that class or a global action from ElvoroNavDirections,
 * passing their parameters through unchanged. Callers hand the result to a NavController, and
 * nothing here keeps state beyond the argument values of each returned object.
 */
package com.ixvonor.elvoro.ui.setup.setup_onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

class SetupOnboardingFragmentDirections {
    /**
     * Because this is a data class, two directions built with equal arguments compare equal. With
     * no arguments it gives fromSetUp false, deviceIndex -1 and liveEntry NONE.
     */
    data class ActionSetupOnboardingFragmentToLiveFragment(
        val fromSetUp: Boolean = false,
        val deviceIndex: Int = -1,
        val liveEntry: LiveViewEntry = LiveViewEntry.NONE
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupOnboardingFragment_to_liveFragment

        /**
         * The unchecked-cast warning is suppressed because each cast below runs only after the
         * matching isAssignableFrom check has passed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing one returned bundle does not
                // affect later reads. The keys must match the argument names that the destination
                // reads.
                val result = Bundle()
                result.putBoolean("fromSetUp", this.fromSetUp)
                result.putInt("deviceIndex", this.deviceIndex)
                // The put method is chosen by checking the LiveViewEntry class at runtime,
                // Parcelable first. If the class is neither Parcelable nor Serializable, the
                // liveEntry key is left out and the bundle holds only fromSetUp and deviceIndex.
                if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putParcelable("liveEntry", this.liveEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putSerializable("liveEntry", this.liveEntry as Serializable)
                }
                return result
            }
    }

    companion object {
        /**
         * A second entry point with the same defaults that forwards to toLiveFragment, so both
         * functions return equal objects for equal input.
         */
        fun toLivePage(fromSetUp: Boolean = false, deviceIndex: Int = -1, liveEntry: LiveViewEntry = LiveViewEntry.NONE): NavDirections =
            toLiveFragment(fromSetUp, deviceIndex, liveEntry)

        fun toWifiList(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.actionGlobalSetupWifiListFragment(deviceIndex)

        fun toWebView(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = ""
        ): NavDirections =
            ElvoroNavDirections.actionGlobalWebFragment(url, isNeedBackToHome, title)

        /**
         * Unlike the other functions, this returns the local data class, so the action id comes
         * from this file and not from ElvoroNavDirections.
         */
        fun toLiveFragment(
            fromSetUp: Boolean = false,
            deviceIndex: Int = -1,
            liveEntry:
            LiveViewEntry = LiveViewEntry.NONE
        ): NavDirections = ActionSetupOnboardingFragmentToLiveFragment(fromSetUp, deviceIndex, liveEntry)

        fun toNannyPage(
            page: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ElvoroNavDirections.actionGlobalElvoroNannyFragment(page, deviceId)

        /**
         * The defaults are the four-letter text "null", not a null reference. Passing null
         * explicitly sends a different value.
         */
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null"
        ): NavDirections =
            ElvoroNavDirections.actionGlobalMedia3PlayerFragment(mediaUrl, eventContent)

        fun toSetupFlow(): NavDirections = ElvoroNavDirections.actionGlobalPetChatFragment()

        fun toReferral(
            referralType: ReferralFragment.ReferralType =
                ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections =
            ElvoroNavDirections.actionGlobalReferralFragment(referralType, showDefault)

        fun toSetupComplete(): NavDirections =
            ElvoroNavDirections.actionGlobalSelfServiceTestScreen()

        fun toSetupFailed(): NavDirections =
            ElvoroNavDirections.actionGlobalAppSelfServiceTestFragment()

        fun toDeviceDetail(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.actionGlobalVoiceControlFragment(deviceIndex)

        fun toSetupWifi(): NavDirections =
            ElvoroNavDirections.actionGlobalCalendarFragment()

        fun toSetupNetwork(): NavDirections =
            ElvoroNavDirections.actionGlobalDailyDiaryFragment()

        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections =
            ElvoroNavDirections.actionGlobalDiaryPlayerFragment(diaryVid)

        /**
         * When called with no arguments, entry and productId are empty strings and pageName is
         * "default".
         */
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ): NavDirections =
            ElvoroNavDirections.actionGlobalFaqFragment(entry, productId, pageName)

        fun toTrainingHome(): NavDirections =
            ElvoroNavDirections.actionGlobalHomeFragment()

        fun toDeviceList(): NavDirections =
            ElvoroNavDirections.actionGlobalLaunchFragment()

        /**
         * productId may be null, and videoInfo falls back to DOG_TRAINING_TOSS when it is not
         * given.
         */
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ): NavDirections =
            ElvoroNavDirections.actionGlobalLiveTrainingFragment(productId, videoInfo)

        fun toSignIn(): NavDirections = ElvoroNavDirections.actionGlobalLoginBeforeFragment()

        /**
         * When no email is given the default is an empty string, while an explicit null is passed
         * through as null.
         */
        fun toEmailVerify(emailFromSignup: String? = ""): NavDirections =
            ElvoroNavDirections.actionGlobalLoginFragment(emailFromSignup)

        fun toPairing(): NavDirections = ElvoroNavDirections.actionGlobalMenuFragment()

        fun toBluetoothSearch(): NavDirections = ElvoroNavDirections.actionGlobalNewHomeFragment()

        fun toPermission(): NavDirections = ElvoroNavDirections.actionGlobalPseudoPageFragment()

        fun toAppGuide(): NavDirections = ElvoroNavDirections.actionGlobalVideoHistoryFragment()
    }
}
