/*
 * Gson fills imageUrl and metadata from the Url and Metadata keys, falling back to an empty string
 * and null.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class FlashCardImageTokenResponse(
    @SerializedName("Url")
    val imageUrl: String = "",
    @SerializedName("Metadata")
    val metadata: FlashCardMetaData? = null
) {
    /**
     * Because it is declared in the body, the data-class equals, hashCode, copy and toString
     * ignore it.
     */
    var token: String = ""
}
