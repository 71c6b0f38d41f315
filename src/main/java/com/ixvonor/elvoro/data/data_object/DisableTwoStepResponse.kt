package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class DisableTwoStepResponse(
    @c("Locale") val locale: String = "",
    @c("Status") val status: String = "",
    @c("Type") val type: String = "",
    @c("AccountId") val accountId: String = "",
    @c("Email") val email: String = "",
    @c("TwoStepAuthEnabled") val twoStepAuthEnabled: Boolean,
    @c("CognitoId") val cognitoId: String = "",
    @c("IsInAppSurveyReceived") val isInAppSurveyReceived: Boolean = false,
    @c("InAppSurveyReceived") val inAppSurveyReceived: List<String>? = ArrayList()
)
