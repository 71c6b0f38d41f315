package com.ixvonor.elvoro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.io.Serializable

/**
 * Groups every global navigation action with its arguments. Callers get a NavDirections from the
 * factory below rather than building action ids by hand.
 */
class ElvoroNavDirections {

    /**
     * Destinations that take no arguments use ActionOnlyNavDirections, which carries only the
     * action id and an empty Bundle. The rest go through the data classes below, so their Bundle
     * keys are set in one place.
     */
    companion object NavDirectionsFactory {
        // AutoCalmFragment
        fun autoCalmDirections(deviceIndex: Int): NavDirections = ActionGlobalToAutoCalmFragment(deviceIndex)

        // Web page
        fun webDirections(
            url: String,
            isNeedBackToHome: Boolean = false,
            title: String = "",
        ): NavDirections = ActionGlobalToWeb(
            url = url,
            isNeedBackToHome = isNeedBackToHome,
            title = title
        )

        // ElvoroNannyFragment
        fun elvoroNannyDirections(
            petType: ElvoroNannyViewModel.NannyValuePage,
            deviceId: String? = null
        ): NavDirections = ActionGlobalElvoroNannyFragment(
            petType = petType,
            deviceId = deviceId
        )

        // Media3Player
        fun media3PlayerDirections(
            mediaUrl: String? = "null",
            eventContent: String? = "null",
        ): NavDirections =
            ActionGlobalMedia3PlayerFragment(
                mediaUrl = mediaUrl,
                eventContent = eventContent
            )

        // PetChatFragment
        fun petChatDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_petChatFragment)

        // ReferralFragment
        fun referralDirections(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false,
        ): NavDirections = ActionGlobalReferralFragment(
            referralType = referralType,
            showDefault = showDefault,
        )

        // SelfServiceTestScreenFragment
        fun selfServiceTestScreenDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_selfServiceTestScreenFragment)

        // AppSelfServiceTestFragment
        fun appSelfServiceTestDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_to_appSelfServiceTestFragment)

        // VoiceControlFragment
        fun voiceControlDirections(deviceIndex: Int): NavDirections = ActionGlobalToVoiceControlFragment(deviceIndex)

        // CalendarFragment
        fun calendarDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_calendarFragment)

        // DailyDiaryFragment
        fun dailyDiaryDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_dailyDiaryFragment)

        // DiaryPlayerFragment
        fun diaryPlayerDirections(
            diaryVid: DiariesItem,
        ): NavDirections = ActionGlobalToDiaryPlayerFragment(
            diaryVid = diaryVid,
        )

        // FaqFragment
        fun faqDirections(
            entry:String = "",
            productId:String = "",
            pageName: String = "default",
        ): NavDirections = ActionGlobalToFaqFragment(
            entry = entry,
            productId = productId,
            pageName = pageName,
        )

        // HomeFragment
        fun homeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_homeFragment)

        // LaunchFragment
        fun launchDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_launchFragment)

        // LiveTrainingFragment
        fun liveTrainingDirections(
            productId: String?,
            videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS,
        ): NavDirections = ActionGlobalToLiveTrainingFragment(
            productId = productId,
            videoInfo = videoInfo,
        )

        // LoginBeforeFragment
        fun loginBeforeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_loginBeforeFragment)

        // LoginFragment
        fun loginDirections(
            emailFromSignup: String? = "",
        ): NavDirections = ActionGlobalToLoginFragment(
            emailFromSignup = emailFromSignup,
        )

        // MenuFragment
        fun menuDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_menuFragment)

        // NewHomeFragment
        fun newHomeDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_newHomeFragment)

        // PseudoPageFragment
        fun pseudoPageDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_pseudoPageFragment)

        // VideoHistoryFragment
        fun videoHistoryDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_global_to_videoHistoryFragment)
    }

    /**
     * As a data class, two directions with equal arguments compare equal.
     */
    data class ActionGlobalReferralFragment(
        val referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        val showDefault: Boolean = false,
    ): NavDirections {
        override val actionId: Int = R.id.action_global_referralFragment
        override val arguments: Bundle
            /**
             * The cast is guarded by the runtime isAssignableFrom check just above it, which the
             * compiler cannot see.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on each read of arguments, so changing one Bundle never
                // affects later navigations.
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // as Parcelable. There is no else branch, so if neither matches, "referralType" is
                // left out of the Bundle without any error.
                if (Parcelable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    // The Bundle keys must match the argument names the receiving destination
                    // reads. Renaming one side alone makes the receiver fall back to its default
                    // or get null.
                    result.putParcelable("referralType", this.referralType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReferralFragment.ReferralType::class.java)) {
                    // A Kotlin enum always reaches this branch when it is not Parcelable, because
                    // every enum is Serializable.
                    result.putSerializable("referralType", this.referralType as Serializable)
                }
                result.putBoolean("showDefault", this.showDefault)
                return result
            }
    }

    data class ActionGlobalToDiaryPlayerFragment(
        val diaryVid: DiariesItem
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_diaryPlayerFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(DiariesItem::class.java)) {
                    result.putParcelable("diaryVid", this.diaryVid as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DiariesItem::class.java)) {
                    result.putSerializable("diaryVid", this.diaryVid as Serializable)
                } else {
                    throw UnsupportedOperationException(DiariesItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionGlobalToAutoCalmFragment(
        val deviceIndex: Int
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_autoCalmFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // deviceIndex is passed as a plain Int with no range check here. Any bounds
                // checking against the device list is left to the receiver.
                result.putInt("deviceIndex", this.deviceIndex)
                return result
            }
    }

    data class ActionGlobalToFaqFragment(
        val entry: String = "",
        val productId: String = "",
        val pageName: String = "default"
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_faqFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("entry", this.entry)
                result.putString("productId", this.productId)
                result.putString("pageName", this.pageName)
                return result
            }
    }

    data class ActionGlobalToVoiceControlFragment(
        val deviceIndex: Int
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_voiceControlFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("deviceIndex", this.deviceIndex)
                return result
            }
    }

    data class ActionGlobalToLoginFragment(
        val emailFromSignup: String? = ""
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_loginFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The default is the empty string. Passing null stores null, so the receiver must
                // handle both "" and null.
                result.putString("emailFromSignup", this.emailFromSignup)
                return result
            }
    }

    data class ActionGlobalToLiveTrainingFragment(
        val productId: String?,
        val videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_liveTrainingFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // A null productId is stored as an explicit null under the key, not left out.
                result.putString("productId", this.productId)
                // This uses the same Parcelable-then-Serializable order. With no else branch,
                // "videoInfo" is silently omitted if TrainingVideoInfo is neither, and the
                // receiver then sees no value.
                if (Parcelable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
                    result.putParcelable("videoInfo", this.videoInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TrainingVideoInfo::class.java)) {
                    result.putSerializable("videoInfo", this.videoInfo as Serializable)
                }
                return result
            }
    }

    data class ActionGlobalToWeb(
        val url: String,
        val isNeedBackToHome: Boolean = false,
        val title: String = ""
    ): NavDirections {
        override val actionId: Int = R.id.action_global_to_web
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                // isNeedBackToHome defaults to false, so a receiver that reads it always gets a
                // value, never a missing key.
                result.putBoolean("isNeedBackToHome", this.isNeedBackToHome)
                result.putString("title", this.title)
                return result
            }
    }

    data class ActionGlobalMedia3PlayerFragment(
        val mediaUrl: String? = "null",
        val eventContent: String? = "null",
    ): NavDirections {
        override val actionId: Int = R.id.action_global_media3PlayerFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If a caller passes a real null, it is stored as null, which is different from
                // the "null" text default.
                result.putString("mediaUrl", this.mediaUrl)
                result.putString("eventContent", this.eventContent)
                return result
            }

    }

    data class ActionGlobalElvoroNannyFragment(
        val petType: ElvoroNannyViewModel.NannyValuePage,
        val deviceId: String? = null
    ): NavDirections {
        override val actionId: Int = R.id.action_global_elvoroNannyFragment
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
                    result.putParcelable("petType", this.petType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ElvoroNannyViewModel.NannyValuePage::class.java)) {
                    // An enum NannyValuePage always lands here unless it also implements
                    // Parcelable.
                    result.putSerializable("petType", this.petType as Serializable)
                } else {
                    throw UnsupportedOperationException(ElvoroNannyViewModel.NannyValuePage::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // deviceId defaults to null and is stored as null, so the receiver sees the key
                // with no value.
                result.putString("deviceId", this.deviceId)
                return result
            }

    }



}
