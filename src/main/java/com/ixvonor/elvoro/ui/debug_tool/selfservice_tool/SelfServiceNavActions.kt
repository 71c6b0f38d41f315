/*
 * Builds NavDirections for navigation from the self-service debug tool. Nearly every companion
 * function passes its arguments, defaults included, straight to the matching ElvoroNavDirections
 * factory, so those destinations and their argument handling live there. The one local route is
 * toSelfServiceEditor, which returns a SelfServiceEditorAction. That action pairs a fixed action
 * id with a Bundle built on demand from its page id and config resource. The test screen fragment
 * creates this action when its view model asks to open the editor, then hands it to its nav
 * controller.
 */
package com.ixvonor.elvoro.ui.debug_tool.selfservice_tool

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

class SelfServiceNavActions {

    companion object {
        // to Device Monitor
        fun toDeviceMonitor(deviceIndex: Int): NavDirections =
            ElvoroNavDirections.toDeviceMonitor(deviceIndex)

        // To Home Settings
        fun toHomeSettings(): NavDirections = ElvoroNavDirections.toHomeSettings()

        // To Device Settings
        fun toDeviceSettings(): NavDirections = ElvoroNavDirections.toDeviceSettings()

        fun toLiveView(): NavDirections = ElvoroNavDirections.toLiveView()

        // To Webpage
        fun toWebPage(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ElvoroNavDirections.toWebPage(
            url,
            isNeedBackToHome,
            title,
        )

        // To Nanny
        fun toNannyHome(): NavDirections = ElvoroNavDirections.toNannyHome()

        // To Nanny Page
        fun toNannyValue(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null,
        ): NavDirections = ElvoroNavDirections.toNannyValue(
            petType,
            deviceId,
        )

        /**
         * Called with no arguments, this opens the REFERRAL type with showDefault false.
         */
        fun toReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections {
            return ElvoroNavDirections.toReferral(referralType, showDefault)
        }

        // To Product Page
        fun toProductPage(
            entry: String = "",
            productId: String = "",
            pageName: String = "default",
        ): NavDirections = ElvoroNavDirections.toProductPage(entry, productId, pageName)

        // To Pet Profile
        fun toPetProfile(): NavDirections = ElvoroNavDirections.toPetProfile()

        // To Privacy
        fun toPrivacy(): NavDirections = ElvoroNavDirections.toPrivacy()

        // To About
        fun toAbout(): NavDirections = ElvoroNavDirections.toAbout()

        // To ToAlerts
        fun toAlerts(): NavDirections = ElvoroNavDirections.toAlerts()

        // To DiaryVideo
        fun toDiaryVideo(diaryVid: DiariesItem): NavDirections = ElvoroNavDirections.toDiaryVideo(diaryVid)

        // To MediaEvent
        fun toMediaEvent(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ): NavDirections = ElvoroNavDirections.toMediaEvent(mediaUrl, eventContent)

        // To Plans
        fun toPlans(): NavDirections = ElvoroNavDirections.toPlans()

        // To SettingsRoot
        fun toSettingsRoot(): NavDirections = ElvoroNavDirections.toSettingsRoot()

        // To Onboarding
        fun toOnboarding(): NavDirections = ElvoroNavDirections.toOnboarding()

        // To TrainingList
        fun toTrainingList() = ElvoroNavDirections.toTrainingList()

        // To OnboardingEmailSignup
        fun toEmailSignup(emailFromSignup: String? = ""): NavDirections {
            // emailFromSignup accepts null as well as the empty-string default, and either is
            // passed on unchanged.
            return ElvoroNavDirections.toEmailSignup(emailFromSignup)
        }

        // To TrainingVideo
        fun toTrainingVideo(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ElvoroNavDirections.toTrainingVideo(productId, videoInfo)

        // To SelfServiceEditor
        fun toSelfServiceEditor(pageId: String, resource: SelfServiceTestViewModel.ConfigResource): NavDirections =
            SelfServiceEditorAction(pageId, resource)

        fun toDeviceDetail(deviceIndex: Int): NavDirections {
            return ElvoroNavDirections.toDeviceDetail(deviceIndex)
        }
    }

    /**
     * Although this is a data class, equals, hashCode and toString are written out below and
     * replace the generated versions. Two actions are equal when both pageId and resource match.
     */
    data class SelfServiceEditorAction(val pageId: String, val resource: SelfServiceTestViewModel.ConfigResource) :
        NavDirections {
        /**
         * The Navigation library resolves this id against the current destination and the graph,
         * so navigation works only where this action is defined.
         */
        override val actionId: Int = R.id.action_selfServiceTestScreenFragment_to_selfServiceEditorFragment

        /**
         * A new Bundle is built on every read, so changes made to a returned Bundle do not carry
         * over to later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The receiving screen must read the keys "pageId" and "resource" exactly as they
                // are written here.
                result.putString("pageId", this.pageId)
                // The test checks the ConfigResource class, not the instance, so every action
                // takes the same branch. Parcelable wins when the type implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
                    result.putParcelable("resource", this.resource as Parcelable)
                } else {
                    // If ConfigResource implements neither interface, the exception is thrown when
                    // arguments is read, not when the action is built. Enum types pass this check
                    // because every Java enum is Serializable.
                    if (!Serializable::class.java.isAssignableFrom(SelfServiceTestViewModel.ConfigResource::class.java)) {
                        throw UnsupportedOperationException(
                            SelfServiceTestViewModel.ConfigResource::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }

                    result.putSerializable("resource", this.resource as Serializable)
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is SelfServiceEditorAction) {
                return false
            } else {
                if (this.pageId != other.pageId) {
                    return false
                }

                return this.resource == other.resource
            }
        }

        /**
         * This agrees with equals, since equal pageId and resource values give equal hashes. With
         * a pageId hash of 2 and a resource hash of 5, the result is 31 * 2 + 5 = 67, and larger
         * values wrap around in Int arithmetic.
         */
        override fun hashCode(): Int { return 31 * this.pageId.hashCode() + this.resource.hashCode() }

        override fun toString(): String = "ActionSelfServiceTestScreenFragmentToSelfServiceEditorFragment(pageId=" + this.pageId + ", resource=" + this.resource + ")"
    }
}
