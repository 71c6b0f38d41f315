package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NannyDiariesItem(

    @field:c_2("Date")
    val date: String = "",

    @field:c_2("Duration")
    val duration: Int = 0,

    @field:c_2("Thumbnail")
    val thumbnail: String? = "",

    @field:c_2("Link")
    val link: String? = ""
) : Parcelable
