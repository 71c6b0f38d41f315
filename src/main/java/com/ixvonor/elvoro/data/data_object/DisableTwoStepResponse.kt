/*
 * Gson target for an account reply, mapping each PascalCase JSON key to a property.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DisableTwoStepResponse(
    @SerializedName("Locale") val locale: String = "",
    @SerializedName("Status") val status: String = "",
    @SerializedName("Type") val type: String = "",
    @SerializedName("AccountId") val accountId: String = "",
    @SerializedName("Email") val email: String = "",
    @SerializedName("TwoStepAuthEnabled") val twoStepAuthEnabled: Boolean,
    @SerializedName("CognitoId") val cognitoId: String = "",
    @SerializedName("IsInAppSurveyReceived") val isInAppSurveyReceived: Boolean = false,
    @SerializedName("InAppSurveyReceived") val inAppSurveyReceived: List<String>? = ArrayList()
)
