package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields lack defaults and are non-null, though discount may still be empty.
 */
data class PromoteCodeRedeemResponse (
    @c("InternalCodeName") val internalCodeName: String,
    @c("Discount") val discount: List<RedeemData>
)
