package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Both names are required non-null strings, and neither has a default.
 */
data class PromoteCodeResume (
    @SerializedName("InternalCodeName") val internalCodeName: String,
    @SerializedName("ExternalCodeName") val externalCodeName: String,
    // What the resumed plan gives (no JSON form: the server names none) and the licence it
    // resumed; without them the resume result falls back to the default variant and the current
    // licence.
    @Transient val successVariant: ResumeSuccessVariant? = null,
    @SerializedName("LicenseListId") val licenseListId: Long? = null,
) {
    // The code that the server redeemed, as the promo-code events report it.
    val promoteCode: String get() = internalCodeName
}
