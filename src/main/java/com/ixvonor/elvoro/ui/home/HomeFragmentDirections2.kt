/*
 * Builds the NavDirections objects used to leave the new home screen, each pairing a navigation
 * action id with a Bundle of arguments. The companion's factory functions take one of three paths:
 * forward to ElvoroNavDirections, wrap a fixed action id in ActionOnlyNavDirections, or construct
 * one of the nested data classes. Each nested class keeps its inputs in private fields and builds
 * a fresh Bundle whenever arguments is read, so a failure to pack a value shows up at that read,
 * not at construction. The code here keeps no state of its own; each result depends only on the
 * arguments passed in.
 */
package com.ixvonor.elvoro.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * Instances carry nothing; everything is reached through the companion, and the nested classes are
 * value objects whose equality comes from their constructor fields.
 */
class HomeFragmentDirections2 {
    companion object {
        // The names that the new home screen and the deep links use.
        fun actionNewHomeFragmentToCloudRecordPlayerFragment(event: SoldeNorEvent, entryScreen: CloudRecordPlayerViewModel.EntryScreen): NavDirections =
            actionToCloudRecordPlayer(event, entryScreen)
        fun actionToFaq(entry: String = ""): NavDirections = ElvoroNavDirections.faqDirections(entry)
        /**
         * Index-first overload for callers that already hold a device index and entry; it reorders
         * them into ActionToLive's order, so actionToLive(3, entry) yields fromSetUp=false,
         * deviceIndex=3, liveEntry=entry. A call with no arguments resolves to the other overload,
         * since this one has no default for index or entry.
         */
        fun actionToLive(index: Int, entry: LiveViewEntry, fromSetUp: Boolean = false): NavDirections = ActionToLive(fromSetUp, index, entry)
        /**
         * The defaults are the four-letter text null, not a Kotlin null, so an omitted argument is
         * passed on as that string.
         */
        fun actionToMedia3PlayerFragment(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections =
            ElvoroNavDirections.media3PlayerDirections(mediaUrl, eventContent)

        /**
         * The functions above actionToCloudRecordPlayer forward their arguments unchanged to
         * ElvoroNavDirections. The defaults declared here are what callers of this class get, even
         * if ElvoroNavDirections declares different ones.
         */
        fun actionToShop() = ElvoroNavDirections.actionToShop()

        fun actionToProfile() = ElvoroNavDirections.actionToProfile()

        fun actionToPlans() = ElvoroNavDirections.actionToPlans()

        /**
         * Omitting all three passes two empty strings and the page name default; entry comes first
         * positionally, so a caller that needs a specific product must name productId or also
         * supply entry.
         */
        fun actionToProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default"
        ) = ElvoroNavDirections.actionToProductPage(entry, productId, pageName)

        fun actionToDeviceDetail(deviceIndex: Int) = ElvoroNavDirections.actionToDeviceDetail(deviceIndex)

        /**
         * Goes through ElvoroNavDirections, whereas actionToReferral below builds this class's own
         * ActionToReferral on the home screen's referral action; both use the same defaults,
         * REFERRAL and false.
         */
        fun actionToReferralFlow(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ) = ElvoroNavDirections.actionToReferralFlow(referralType, showDefault)

        fun actionToAccount() = ElvoroNavDirections.actionToAccount()

        fun actionToAlerts() = ElvoroNavDirections.actionToAlerts()

        /**
         * productId has no default and may be null; videoInfo falls back to DOG_TRAINING_TOSS when
         * left out.
         */
        fun actionToTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        ) = ElvoroNavDirections.actionToTrainingVideo(productId, videoInfo)

        fun actionToNotifications() = ElvoroNavDirections.actionToNotifications()

        fun actionToSubscription() = ElvoroNavDirections.actionToSubscription()

        fun actionToDeviceSettings(deviceIndex: Int) = ElvoroNavDirections.actionToDeviceSettings(deviceIndex)

        fun actionToEmailVerification(emailFromSignup: String? = "") =
            ElvoroNavDirections.actionToEmailVerification(emailFromSignup)

        fun actionToPetList() = ElvoroNavDirections.actionToPetList()

        /**
         * deviceId defaults to null, so only the page kind is required.
         */
        fun actionToNannyValuePage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null) =
            ElvoroNavDirections.actionToNannyValuePage(petType, deviceId)

        fun actionToCamera() = ElvoroNavDirections.actionToCamera()

        fun actionToSettings() = ElvoroNavDirections.actionToSettings()

        fun actionToSetupGuide() = ElvoroNavDirections.actionToSetupGuide()

        /**
         * Same string defaults as actionToMedia3PlayerFragment, but passed to a different
         * ElvoroNavDirections function.
         */
        fun actionToEventMedia(mediaUrl: String? = "null", eventContent: String? = "null") =
            ElvoroNavDirections.actionToEventMedia(mediaUrl, eventContent)

        fun actionToDiaryVideo(diaryVid: DiariesItem) = ElvoroNavDirections.actionToDiaryVideo(diaryVid)

        /**
         * Named arguments keep url, isNeedBackToHome and title matched by name, so reordering the
         * parameters of either function cannot swap the two strings.
         */
        fun actionToWebView(url: String, isNeedBackToHome: Boolean = false, title: String = "") =
            ElvoroNavDirections.actionToWebView(
                url = url,
                isNeedBackToHome = isNeedBackToHome,
                title = title
            )

        fun actionToHelp() = ElvoroNavDirections.actionToHelp()

        /**
         * Both this and actionNewHomeFragmentToCloudRecordPlayerFragment end here, so the two
         * names give equal directions for equal inputs, ActionToCloudRecordPlayer being a data
         * class.
         */
        fun actionToCloudRecordPlayer(
            event: SoldeNorEvent,
            entryScreen: CloudRecordPlayerViewModel.EntryScreen
        ): NavDirections =
            ActionToCloudRecordPlayer(event, entryScreen)

        /**
         * ActionOnlyNavDirections carries only the action id, so this and the two functions below
         * hand the destination an empty arguments Bundle.
         */
        fun actionToFaas(): NavDirections = ActionOnlyNavDirections(R.id.action_newHomeFragment_to_faasFragment)

        fun actionToFaasActivationConfirmation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newHomeFragment_to_faasActivationConfirmationFragment)

        fun actionToHomeTooltip(): NavDirections =
            ActionOnlyNavDirections(R.id.action_newHomeFragment_to_homeTooltipComposeDialog)

        /**
         * The default is the two-character text made of two double quotes, not an empty string,
         * and it matches the default on ActionToGeneralPopup.
         */
        fun actionToGeneralPopup(popupPageName: String = "\"\""): NavDirections = ActionToGeneralPopup(popupPageName)

        /**
         * Every parameter has a default, so actionToLive() gives fromSetUp=false, deviceIndex=-1
         * and LiveViewEntry.NONE.
         */
        fun actionToLive(
            fromSetUp: Boolean = false,
            deviceIndex: Int = -1,
            liveEntry: LiveViewEntry = LiveViewEntry.NONE
        ): NavDirections = ActionToLive(fromSetUp, deviceIndex, liveEntry)

        fun actionToReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections = ActionToReferral(referralType, showDefault)

        /**
         * With no argument the status is ADD_NEW_PET.
         */
        fun actionToPetProfile(
            petProfileStatus: PetProfileViewModel.PetProfileStatus = PetProfileViewModel.PetProfileStatus.ADD_NEW_PET
        ): NavDirections = ActionToPetProfile(petProfileStatus)

        /**
         * onboardingType is required; deviceIndex falls back to -1 when left out.
         */
        fun actionToSetupOnboarding(
            onboardingType: OnboardingManager.OnboardingUiType,
            deviceIndex: Int = -1
        ): NavDirections =
            ActionToSetupOnboarding(onboardingType, deviceIndex)

        /**
         * cameraNum is required and isBackable defaults to true.
         */
        fun actionToSetupChoose(cameraNum: Int, isBackable: Boolean = true): NavDirections =
            ActionToSetupChoose(cameraNum, isBackable)
    }

    /**
     * Both fields are required, and they are packed into the Bundle only when arguments is read.
     */
    data class ActionToCloudRecordPlayer(
        private val event: SoldeNorEvent,
        private val entryScreen: CloudRecordPlayerViewModel.EntryScreen
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_cloudRecordPlayerFragment

        /**
         * Builds a new Bundle on every read, so changes made to one returned Bundle never show up
         * in the next.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test is on the declared class, not the runtime object, and Parcelable is
                // checked first, so a type implementing both is stored as Parcelable. A Kotlin
                // enum reaches the Serializable branch, because every Java enum implements
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
                    result.putParcelable("event", this.event as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SoldeNorEvent::class.java)) {
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    // If SoldeNorEvent is neither, reading arguments throws here, so navigating
                    // with this action fails instead of sending a Bundle without event.
                    throw UnsupportedOperationException(SoldeNorEvent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Same rule for entryScreen; because event is handled first, a failure there
                // throws before this check runs.
                if (Parcelable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
                    result.putParcelable("entryScreen", this.entryScreen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CloudRecordPlayerViewModel.EntryScreen::class.java)) {
                    result.putSerializable("entryScreen", this.entryScreen as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CloudRecordPlayerViewModel.EntryScreen::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        fun getEvent(): SoldeNorEvent = event

        fun getEntryScreen(): CloudRecordPlayerViewModel.EntryScreen {
            return entryScreen
        }

        /**
         * Reports the longer action name instead of the class name, replacing the data class's
         * generated toString, so log output shows that name.
         */
        override fun toString(): String =
            "ActionNewHomeFragmentToCloudRecordPlayerFragment(event=$event, entryScreen=$entryScreen)"
    }
    /**
     * Carries one string for the general popup; unlike the enum-typed classes it needs no type
     * check, since putString takes any String.
     */
    data class ActionToGeneralPopup(
        private val popupPageName: String = "\"\""
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_generalPopupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Stored under the key popupPageName; a reader using any other key gets no value.
                result.putString("popupPageName", this.popupPageName)
                return result
            }

        fun getPopupPageName(): String = popupPageName

        override fun toString(): String =
            "ActionNewHomeFragmentToGeneralPopupFragment(popupPageName=$popupPageName)"
    }


    /**
     * All three fields have defaults, so ActionToLive() is valid and equals the result of
     * actionToLive().
     */
    data class ActionToLive(
        private val fromSetUp: Boolean = false,
        private val deviceIndex: Int = -1,
        private val liveEntry: LiveViewEntry = LiveViewEntry.NONE
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_liveFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("fromSetUp", this.fromSetUp)
                result.putInt("deviceIndex", this.deviceIndex)
                // Unlike the cloud player class there is no else branch: if LiveViewEntry matched
                // neither check, the Bundle would hold only fromSetUp and deviceIndex and no
                // exception would be raised.
                if (Parcelable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putParcelable("liveEntry", this.liveEntry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LiveViewEntry::class.java)) {
                    result.putSerializable("liveEntry", this.liveEntry as Serializable)
                }
                return result
            }

        fun getFromSetUp(): Boolean = fromSetUp

        fun getDeviceIndex(): Int = deviceIndex

        fun getLiveEntry(): LiveViewEntry {
            return liveEntry
        }

        override fun toString(): String =
            "ActionNewHomeFragmentToLiveFragment(fromSetUp=$fromSetUp, deviceIndex=$deviceIndex, liveEntry=$liveEntry)"
    }

    /**
     * Sent through the home screen's own referral action id, not through ElvoroNavDirections.
     */
    data class ActionToReferral(
        private val referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        private val showDefault: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_referralFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // As in ActionToLive, a type matching neither interface leaves referralType out of
                // the Bundle instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    result.putParcelable("referralType", this.referralType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    result.putSerializable("referralType", this.referralType as Serializable)
                }
                // showDefault is put after the type check, so it is present whichever branch ran.
                result.putBoolean("showDefault", this.showDefault)
                return result
            }

        fun getReferralType(): ReferralFragment.ReferralType {
            return referralType
        }

        fun isShowDefault(): Boolean = showDefault

        override fun toString(): String =
            "ActionNewHomeFragmentToReferralFragment(referralType=$referralType, showDefault=$showDefault)"
    }


    data class ActionToPetProfile(
        private val petProfileStatus: PetProfileViewModel.PetProfileStatus =
            PetProfileViewModel.PetProfileStatus.ADD_NEW_PET
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_petProfileFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // petProfileStatus is the only entry, so if its type matched neither check the
                // Bundle would come back empty.
                if (Parcelable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
                    result.putParcelable("petProfileStatus", this.petProfileStatus as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PetProfileViewModel.PetProfileStatus::class.java)) {
                    result.putSerializable("petProfileStatus", this.petProfileStatus as Serializable)
                }
                return result
            }

        fun getPetProfileStatus(): PetProfileViewModel.PetProfileStatus {
            return petProfileStatus
        }

        override fun toString(): String =
            "ActionNewHomeFragmentToPetProfileFragment(petProfileStatus=$petProfileStatus)"
    }

    /**
     * Pairs the onboarding UI type with a device index, -1 when not given.
     */
    data class ActionToSetupOnboarding(
        private val onboardingType: OnboardingManager.OnboardingUiType,
        private val deviceIndex: Int = -1
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_setupOnboardingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // deviceIndex is put first, but if the type check below throws, the partly filled
                // Bundle is discarded and never reaches the caller.
                result.putInt("deviceIndex", this.deviceIndex)
                if (Parcelable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                    result.putParcelable("onboardingType", this.onboardingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnboardingManager.OnboardingUiType::class.java)) {
                    result.putSerializable("onboardingType", this.onboardingType as Serializable)
                } else {
                    throw UnsupportedOperationException(OnboardingManager.OnboardingUiType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        fun getOnboardingType(): OnboardingManager.OnboardingUiType =
            onboardingType

        fun getDeviceIndex(): Int = deviceIndex

        override fun toString(): String =
            "ActionNewHomeFragmentToSetupOnboardingFragment(onboardingType=$onboardingType, deviceIndex=$deviceIndex)"
    }

    /**
     * Both values are primitives, so the Bundle holds plain boolean and int entries and no type
     * check is needed.
     */
    data class ActionToSetupChoose(
        private val cameraNum: Int,
        private val isBackable: Boolean = true
    ) : NavDirections {
        override val actionId = R.id.action_newHomeFragment_to_setupChooseFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Bundle keys are unordered, so putting isBackable before cameraNum has no effect
                // on what the destination reads.
                result.putBoolean("isBackable", this.isBackable)
                result.putInt("cameraNum", this.cameraNum)
                return result
            }

        fun getCameraNum(): Int = cameraNum

        /**
         * Returns the private field of the same name; Kotlin allows a property and a function to
         * share it.
         */
        fun isBackable(): Boolean =
            isBackable

        override fun toString(): String =
            "ActionNewHomeFragmentToSetupChooseFragment(cameraNum=$cameraNum, isBackable=$isBackable)"
    }
}

/** The new home screen's directions under the name that NewHomeFragment uses. */
typealias NewHomeFragmentDirections = HomeFragmentDirections2
