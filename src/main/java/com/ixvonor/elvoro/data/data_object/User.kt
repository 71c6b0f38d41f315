package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * When omitted from the constructor, twoStepEnable is true and the lists are empty. DeviceList and
 * popupList may still be null, so check them before iterating.
 */
data class User(
    @c("Email")
    val Email: String?,
    @c("Phone")
    val Phone: String?,
    @c("AccountId")
    val AccountId: String,
    @c("CognitoId")
    val CognitoId: String,
    @c("CognitoToken")
    val CognitoToken: String,
    @c("Locale")
    val Locale: String,
    @c("ServiceRegion")
    var serviceRegion: String,
    @c("InAppSurveyReceived")
    var InAppSurveyReceived: List<String> = ArrayList(),
    @c("TwoStepAuthEnabled")
    var twoStepEnable: Boolean = true,
    @c("MfaAuthCode")
    var mfaAuthCode: String,
    @c("MfaAuthCodeCandidate")
    var mfaAuthCodeCandidate: String,
    @c("Status")
    val Status: String?,
    @c("Type")
    val Type: String?,
    @c("Timezone")
    val timezone: String?,
    @c("AccountServiceStatus")
    val accountServiceStatus: String? = "",
    @c("License")
    val license: V5License? = null,
    @c("AvailableOfferCode")
    val availableOfferCode: List<String> = ArrayList(),
    @c("OfferMetadata")
    val offerMetaData: List<OfferMetaData> = ArrayList(),
    @c("Permission")
    val permission: List<BeUserPermission> = ArrayList(),
    @c("ActiveFeatureSets")
    val activeFeatureSets: List<String> = ArrayList(),
    @c("AvailableFeatureSets")
    val availableFeatureSets: List<String> = ArrayList(),
    @c("DeviceList")
    val DeviceList: Collection<Device>? = ArrayList(),
    @c("Popup")
    val popupList: ArrayList<String>? = arrayListOf(),
) {

    /**
     * Exact, case-sensitive match against the ids in InAppSurveyReceived, so it returns false when
     * that list is empty. The list is a var, so the answer follows whatever list was last
     * assigned.
     */
    fun containsInAppSurvey(reviewProductId: String): Boolean {
        return InAppSurveyReceived.contains(reviewProductId)
    }
}
