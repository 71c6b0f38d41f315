package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Credentials may be null; the agreements list is required but may be empty.
 */
data class AddPolicyAgreementRequest(
    @SerializedName("AccountId") val accountId: String?,
    @SerializedName("CognitoToken") val cognitoToken: String?,
    /** List serialized as JSON array of `{AgreementId, AgreeTime}` objects. */
    @SerializedName("Agreements") val agreements: List<Agreement>,
)
