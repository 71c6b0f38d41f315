/*
 * Each method passes its arguments unchanged to the method of the same name on ElvoroNavDirections
 * and returns the NavDirections it builds. Because the methods sit in a companion object, callers
 * use them as ElvoroNavActions.openX(...) without creating an instance, and the Kotlin default
 * values here fill in any argument a caller leaves out.
 */
package app.debugtool

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Static wrappers that forward to ElvoroNavDirections and add default arguments so callers can
 * leave them out.
 */
class ElvoroNavActions {
    companion object {
        fun openDeviceDetail(deviceIndex: Int) : NavDirections {
            return ElvoroNavDirections.openDeviceDetail(deviceIndex)
        }
        /**
         * By default the page does not return to home and has an empty title.
         */
        fun openWebPage(url: String, isNeedBackToHome: Boolean = false, title: String = "") : NavDirections {
            return ElvoroNavDirections.openWebPage(url, isNeedBackToHome, title)
        }
        /**
         * deviceId defaults to null, so a caller can open the page for a pet type without naming a
         * device.
         */
        fun openNannyPage(petType: ElvoroNannyViewModel.NannyValuePage, deviceId: String? = null): NavDirections {
            return ElvoroNavDirections.openNannyPage(petType, deviceId)
        }
        
        /**
         * Both defaults are the four-letter text "null", not a null reference, so an omitted
         * argument reaches the destination as that text.
         */
        fun openMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
            return ElvoroNavDirections.openMediaEvent(mediaUrl, eventContent)
        }
        
        fun openHomeTab(): NavDirections {
            return ElvoroNavDirections.openHomeTab()
        }
        
        /**
         * Called with no arguments, this opens the REFERRAL type with showDefault false.
         */
        fun openReferral(
            referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
            showDefault: Boolean = false
        ): NavDirections {
            return ElvoroNavDirections.openReferral(referralType, showDefault)
        }
        
        fun openPlanPage(): NavDirections {
            return ElvoroNavDirections.openPlanPage()
        }
        
        fun openSettingsPage(): NavDirections {
            return ElvoroNavDirections.openSettingsPage()
        }
        
        fun openDeviceIndex(deviceIndex : Int): NavDirections {
            return ElvoroNavDirections.openDeviceIndex(deviceIndex)
        }
        fun openAlertPage(): NavDirections {
            return ElvoroNavDirections.openAlertPage()
        }
        
        fun openProfilePage(): NavDirections {
            return ElvoroNavDirections.openProfilePage()
        }
        
        fun openDiaryVideo(diaryVid: DiariesItem): NavDirections {
            return ElvoroNavDirections.openDiaryVideo(diaryVid)
        }
        
        /**
         * With no arguments, entry and productId are empty and pageName is "default".
         */
        fun openProductEntry(entry: String = "", productId: String = "", pageName: String = "default"): NavDirections {
            return ElvoroNavDirections.openProductEntry(entry, productId, pageName)
        }
        
        fun openShopPage(): NavDirections {
            return ElvoroNavDirections.openShopPage()
        }
        
        fun openSupportPage(): NavDirections {
            return ElvoroNavDirections.openSupportPage()
        }
        
        /**
         * productId has no default and must always be passed, though null is allowed; only the
         * video info defaults, to DOG_TRAINING_TOSS.
         */
        fun openTrainingVideo(productId: String?, videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS): NavDirections {
            return ElvoroNavDirections.openTrainingVideo(productId, videoInfo)
        }
        
        fun openSignupPage(): NavDirections {
            return ElvoroNavDirections.openSignupPage()
        }
        
        /**
         * The parameter accepts null, but when it is omitted the destination receives an empty
         * string rather than null.
         */
        fun openEmailVerify(emailFromSignup: String? = ""): NavDirections {
            return ElvoroNavDirections.openEmailVerify(emailFromSignup)
        }
        
        fun openHelpPage(): NavDirections {
            return ElvoroNavDirections.openHelpPage()
        }
        
        fun openFaqPage(): NavDirections {
            return ElvoroNavDirections.openFaqPage()
        }
        fun openAboutPage(): NavDirections {
            return ElvoroNavDirections.openAboutPage()
        }
        fun openNotificationPage(): NavDirections {
            return ElvoroNavDirections.openNotificationPage()
        }
        
        
    }
}
