package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Only utm is mutable and optional, so it can be set after construction.
 */
data class RedeemPromoteCodeRequest(
    @c("AccountId") val accountId: String?,
    @c("CognitoToken") val cognitoToken: String?,
    @c("PromoteCode") val promoteCodes: String,
    @c("Utm") var utm: ApiUtmObject? = null
)
