package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Discount is required and non-null, with no default value.
 */
data class PromoteCodeVerifyResponse (
    @c("Discount") val discount: DiscountData
)
