/*
 * Builds NavDirections objects for the app's destinations through companion-object functions, so
 * callers write NavActions.openX(...) without creating an instance. Each function returns the
 * directions object, and the calling navigation code decides when to use it. Some functions take
 * no arguments, and others pass an index, id, URL or enum value through unchanged.
 */
package navigation2

import androidx.navigation.NavDirections
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment

/**
 * Each method only forwards to ElvoroNavDirections. Default argument values are applied here, not
 * in the destination.
 */
class NavActions {
  companion object {
    /**
     * deviceIndex is passed on unchanged, with no range check here.
     */
    fun openDeviceByIndex(deviceIndex: Int): NavDirections {
        return ElvoroNavDirections.openDeviceByIndex(deviceIndex)
    }
    /**
     * Calling openWebPage(url) alone passes isNeedBackToHome as false and title as an empty
     * string.
     */
    fun openWebPage(
        url: String,
        isNeedBackToHome: Boolean = false,
        title: String = ""
    ): NavDirections {
        return ElvoroNavDirections.openWebPage(url, isNeedBackToHome, title)
    }

    /**
     * If deviceId is left out, null is passed on as the device id.
     */
    fun openNannyPage(
        petType: ElvoroNannyViewModel.NannyValuePage,
        deviceId: String? = null
    ): NavDirections {
        return ElvoroNavDirections.openNannyPage(petType, deviceId)
    }

    /**
     * Both defaults are the four-letter string "null", not a null reference, so openMediaEvent()
     * passes the text "null" twice.
     */
    fun openMediaEvent(mediaUrl: String? = "null", eventContent: String? = "null"): NavDirections {
        return ElvoroNavDirections.openMediaEvent(mediaUrl, eventContent)
    }

    fun openScreenE(): NavDirections {
        return ElvoroNavDirections.openScreenE()
    }


    /**
     * Calling openReferral() with no arguments passes ReferralType.REFERRAL and showDefault as
     * false.
     */
    fun openReferral(
        referralType: ReferralFragment.ReferralType = ReferralFragment.ReferralType.REFERRAL,
        showDefault: Boolean = false
    ): NavDirections {
        return ElvoroNavDirections.openReferral(referralType, showDefault)
    }
    fun openScreenH(): NavDirections {
        return ElvoroNavDirections.openScreenH()

    }
    fun openScreenI(): NavDirections {
        return ElvoroNavDirections.openScreenI()

    }

    fun openDeviceDetail(deviceIndex: Int): NavDirections {
        return ElvoroNavDirections.openDeviceDetail(deviceIndex)

    }
    fun openScreenK(): NavDirections {
        return ElvoroNavDirections.openScreenK()
    }
    fun openScreenL(): NavDirections {
        return ElvoroNavDirections.openScreenL()
    }
    /**
     * diaryVid has no default, so every caller must supply the item.
     */
    fun openDiary(diaryVid: DiariesItem): NavDirections {
        return ElvoroNavDirections.openDiary(diaryVid)
    }
    /**
     * With all defaults, entry and productId are empty strings and pageName is "default".
     */
    fun openProduct(
        entry:String="",
        productId:String="",
        pageName: String = "default",
    ): NavDirections{
        return ElvoroNavDirections.openProduct(entry,productId, pageName)
    }
    fun openScreenP(): NavDirections {
        return ElvoroNavDirections.openScreenP()
    }
    fun openScreenQ(): NavDirections {
        return ElvoroNavDirections.openScreenQ()
    }
    /**
     * productId is nullable but has no default, so callers must pass it explicitly, even as null.
     * videoInfo falls back to DOG_TRAINING_TOSS.
     */
    fun openTrainingVideo(
        productId:String?,
        videoInfo: TrainingVideoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
    ): NavDirections {
        return ElvoroNavDirections.openTrainingVideo(productId,videoInfo)
    }
    fun openScreenT(): NavDirections {
        return ElvoroNavDirections.openScreenT()
    }
    /**
     * The default is an empty string rather than null, though a caller can still pass null
     * explicitly.
     */
    fun openEmailSignup(emailFromSignup: String? = ""): NavDirections {
        return ElvoroNavDirections.openEmailSignup(emailFromSignup)
    }
    fun openScreenW(): NavDirections {
        return ElvoroNavDirections.openScreenW()
    }
    fun openScreenX(): NavDirections {
        return ElvoroNavDirections.openScreenX()
    }
    fun openScreenY(): NavDirections {
        return ElvoroNavDirections.openScreenY()
    }

    fun openScreenZ(): NavDirections {
        return ElvoroNavDirections.openScreenZ()
    }
  }
}
