/*
 * Holds one account record that Gson maps to and from JSON through the @SerializedName keys,
 * carrying identity, sign-in tokens, two-step settings, license, offers, permissions, feature
 * sets, devices and popups. Its only behaviour is a lookup over the received-survey list.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the annotation strings, not the property names, for example serviceRegion is
 * read from "ServiceRegion" and twoStepEnable from "TwoStepAuthEnabled", so renaming a property is
 * harmless but editing a key string changes the wire format.
 */
data class User(
    @SerializedName("Email")
    val Email: String?,
    @SerializedName("Phone")
    val Phone: String?,
    @SerializedName("AccountId")
    val AccountId: String,
    @SerializedName("CognitoId")
    val CognitoId: String,
    @SerializedName("CognitoToken")
    val CognitoToken: String,
    @SerializedName("Locale")
    val Locale: String,
    @SerializedName("ServiceRegion")
    var serviceRegion: String,
    @SerializedName("InAppSurveyReceived")
    var InAppSurveyReceived: List<String> = ArrayList(),
    @SerializedName("TwoStepAuthEnabled")
    var twoStepEnable: Boolean = true,
    @SerializedName("MfaAuthCode")
    var mfaAuthCode: String,
    @SerializedName("MfaAuthCodeCandidate")
    var mfaAuthCodeCandidate: String,
    @SerializedName("Status")
    val Status: String?,
    @SerializedName("Type")
    val Type: String?,
    @SerializedName("Timezone")
    val timezone: String?,
    @SerializedName("AccountServiceStatus")
    val accountServiceStatus: String? = "",
    @SerializedName("License")
    val license: V5License? = null,
    @SerializedName("AvailableOfferCode")
    val availableOfferCode: List<String> = ArrayList(),
    @SerializedName("OfferMetadata")
    val offerMetaData: List<OfferMetaData> = ArrayList(),
    @SerializedName("Permission")
    val permission: List<BeUserPermission> = ArrayList(),
    @SerializedName("ActiveFeatureSets")
    val activeFeatureSets: List<String> = ArrayList(),
    @SerializedName("AvailableFeatureSets")
    val availableFeatureSets: List<String> = ArrayList(),
    @SerializedName("DeviceList")
    val DeviceList: Collection<Device>? = ArrayList(),
    @SerializedName("Popup")
    val popupList: ArrayList<String>? = arrayListOf(),
) {

    // Matching is exact and case-sensitive through String equality, so with ["a1","b2"] the id
    // "b2" gives true, "B2" gives false, and an empty list always gives false.
    fun containsInAppSurvey(reviewProductId: String): Boolean {
        return InAppSurveyReceived.contains(reviewProductId)
    }
}
