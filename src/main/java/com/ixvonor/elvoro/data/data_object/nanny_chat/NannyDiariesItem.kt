/*
 * Parcelable, Gson-mapped diary entry with a date string, an integer duration and nullable
 * thumbnail and link strings.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties.
 */
@Parcelize
data class NannyDiariesItem(

    @field:SerializedName("Date")
    val date: String = "",

    @field:SerializedName("Duration")
    val duration: Int = 0,

    @field:SerializedName("Thumbnail")
    val thumbnail: String? = "",

    @field:SerializedName("Link")
    val link: String? = ""
) : Parcelable
