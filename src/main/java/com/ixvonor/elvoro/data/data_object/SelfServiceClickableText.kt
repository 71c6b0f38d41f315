/*
 * Pairs text content with the SelfServiceViewAction entries it triggers; contentValue reads
 * content back unchanged.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class SelfServiceClickableText(
    @SerializedName("content")
    var content: String = "",
    @SerializedName("clickAction")
    val clickAction: MutableList<SelfServiceViewAction> = mutableListOf()
) {
    val contentValue: String
        get() = content
}
