package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

data class FlashCardImageTokenResponse(
    @c_2("Url")
    val imageUrl: String = "",
    @c_2("Metadata")
    val metadata: FlashCardMetaData? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var token: String = ""
}
