/*
 * Gson-parsed account-update reply carrying status, locale, type, id, email and a list of received
 * surveys.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every parameter has a default, so Gson builds this through the no-arg constructor and missing
 * keys keep their empty values.
 */
data class UpdateAccountResponse(
    @JsonKey("Status")
    val status: String = "",
    @JsonKey("Locale")
    val locale: String = "",
    @JsonKey("Type")
    val type: String = "",
    @JsonKey("AccountId")
    val accountId: String = "",
    @JsonKey("Email")
    val email: String = "",
    @JsonKey("InAppSurveyReceived")
    val IsInAppSurveyReceived: List<String> = arrayListOf()
)
