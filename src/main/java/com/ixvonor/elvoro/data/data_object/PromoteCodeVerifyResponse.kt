/*
 * Gson maps a verify reply to its one Discount object.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PromoteCodeVerifyResponse (
    @SerializedName("Discount") val discount: DiscountData
)
