/*
 * Holds one event record that Gson fills from JSON keys such as "DeviceId" and "Videos", and that
 * Android can pass between components as a Parcelable. writeToParcel writes the ten fields in a
 * fixed order, and the nested Creator, reached through CREATOR, reads them back in that same
 * order. Adding, removing or reordering a field therefore needs the same change in both places.
 */
package com.ixvonor.elvoro.data.data_object

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class EventsItem(
  @SerializedName("DeviceId")
  val deviceId: String = "",
  @SerializedName("Duration")
  val duration: Int = 0,
  @SerializedName("Id")
  val id: Long = 0,
  @SerializedName("Thumbnail")
  val thumbnail: String = "",
  @SerializedName("Types")
  val types: List<String>,
  @SerializedName("Labels")
  val labels: List<String>?,
  @SerializedName("Videos")
  val videos: List<String>?,
  @SerializedName("VideoCodec")
  val videoCodec: String,
  @SerializedName("GroupId")
  var groupId: Long = 0L,
  @SerializedName("Caption")
  var caption: String = "",
) : Parcelable {
  /**
   * Strings and the types list are written as non-null values. Labels and videos may be null:
   * writeStringList records that, and createStringArrayList gives null back.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(deviceId)
    dest.writeInt(duration)
    dest.writeLong(id)
    dest.writeString(thumbnail)
    dest.writeStringList(types)
    dest.writeStringList(labels)
    dest.writeStringList(videos)
    dest.writeString(videoCodec)
    dest.writeLong(groupId)
    dest.writeString(caption)
  }

  override fun describeContents(): Int = 0

  // Reads the fields back in the order writeToParcel wrote them
  class Creator : Parcelable.Creator<EventsItem> {
    override fun createFromParcel(parcel: Parcel): EventsItem {
      return EventsItem(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
      )
    }

    override fun newArray(size: Int): Array<EventsItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android looks up by that name when it
     * unparcels an EventsItem.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<EventsItem> = Creator()
  }
}
