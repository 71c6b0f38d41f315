/*
 * Wraps the Gift object of a JSON reply for Gson mapping.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DiscountData(
    @SerializedName("Gift") val gift: GiftData
)
