/*
 * Gson-mapped consent payload holding the agreement list under the key "Agreements" and a
 * consentSynced flag.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PolicyConsentInfo(
    @SerializedName("Agreements")
    val agreements: List<Agreement>,

    @SerializedName("consentSynced")
    val consentSynced: Boolean = false
)
