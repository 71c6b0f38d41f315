package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Each field defaults to the literal "Not define" rather than null or empty.
 */
data class Campaigns(
    @c("MaaS7to1Journey")
    val maaS7to1Journey: String = "Not define",

    @c("SUB7909_TrialForceOn")
    val trialForceOnExp: String = "Not define",

    @c("MaasTrialExpiring")
    val maaSTrialExp: String = "Not define"

)
