package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Discount is required and non-null, with no default value.
 */
data class PromoteCodeVerifyResponse (
    @c("Discount") val discount: DiscountData
)
