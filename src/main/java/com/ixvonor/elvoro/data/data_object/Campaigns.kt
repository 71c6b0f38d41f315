/*
 * Carries three campaign flags that Gson reads from their own JSON keys. Every parameter has a
 * default, so an absent key leaves the text "Not define".
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class Campaigns(
    @SerializedName("MaaS7to1Journey")
    val maaS7to1Journey: String = "Not define",

    @SerializedName("SUB7909_TrialForceOn")
    val trialForceOnExp: String = "Not define",

    @SerializedName("MaasTrialExpiring")
    val maaSTrialExp: String = "Not define"

)
