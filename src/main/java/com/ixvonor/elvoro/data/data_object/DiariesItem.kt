/*
 * Holds one diary entry mapped by Gson from JSON, and as a Parcelable it can pass between Android
 * components. Call parseDiaryDate to turn the diaryDate string into date before reading date or
 * createAt. The video's download state lives in two properties outside the constructor, and
 * markDownloaded sets both together.
 */
package com.ixvonor.elvoro.data.data_object

import android.net.Uri
import android.os.Parcelable
import com.ixvonor.elvoro.data.data_enum.FileStatus
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Parcelize
data class DiariesItem(
    @SerializedName("DiaryDate") val diaryDate: String = "",
    @SerializedName("Weekday") val weekday: Int = 0,
    @SerializedName("IsValid") val isValid: Boolean = false,
    @SerializedName("SnapshotUrl") val snapshotUrl: String = "",
    @SerializedName("SurveyUrl") val surveyUrl: String = "",
    @SerializedName("JoyRemark") val joyRemark: String = "",
    @SerializedName("TimeLapseUrl") val timeLapseUrl: String = "",
    @SerializedName("Duration") val duration: Int = 0,
    @SerializedName("Date") var date: Date = Date()
) : Parcelable {

    /**
     * Not written to the parcel, so a copy that comes back from a parcel has a null uri;
     * fileStatus is likewise reset to NOT_DOWNLOAD.
     */
    @IgnoredOnParcel
    var fileUri: Uri? = null

    @IgnoredOnParcel
    var fileStatus: FileStatus = FileStatus.NOT_DOWNLOAD

    // The names that the diary screens read these values under.
    val dateString: String get() = diaryDate
    val videoUrl: String get() = timeLapseUrl
    val durationSeconds: Int get() = duration
    val createAt: Date get() = date
    val hasVideo: Boolean get() = isValid
    val isAvailable: Boolean get() = isValid
    var localUri: Uri?
        get() = fileUri
        set(value) { fileUri = value }

    /**
     * Parses diaryDate as yyyy-MM-dd in the device locale; if parsing throws, the error is logged
     * and date keeps its previous value.
     */
    fun parseDiaryDate() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            date = dateFormat.parse(diaryDate) ?: Date()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun markDownloaded(uri: Uri) {
        fileUri = uri
        fileStatus = FileStatus.DOWNLOAD_ED
    }
}
