package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * All fields are nullable vars, so an instance can be created empty and filled later.
 */
@StabilityInferred(parameters = 0)
data class ActivateTrailUtmRequest(
    @c("AccountId") var accountId: String? = null,
    @c("CognitoToken") var cognitoToken: String? = null,
    @c("ServicePlanId") var servicePlanId: String? = null,
    @c("Utm") var utm: ApiUtmObject? = null
)
