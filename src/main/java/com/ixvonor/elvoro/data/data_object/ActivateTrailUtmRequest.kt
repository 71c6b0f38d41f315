/*
 * Mutable fields map to PascalCase JSON keys, with an ApiUtmObject nested under "Utm"; each starts
 * null, and Gson's default settings leave null fields out.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ActivateTrailUtmRequest(
    @SerializedName("AccountId") var accountId: String? = null,
    @SerializedName("CognitoToken") var cognitoToken: String? = null,
    @SerializedName("ServicePlanId") var servicePlanId: String? = null,
    @SerializedName("Utm") var utm: ApiUtmObject? = null
)
