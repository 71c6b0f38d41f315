/*
 * Gson model of the prepaid activation reply, holding the next renewal's total price and
 * expiration date plus the resulting service plan as a BeUserPermission.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PrepaidActivateResponse(
    @SerializedName("NextRenewal")
    val nextRenewal: NextRenewal? = null,
    @SerializedName("ServicePlan")
    val servicePlan: BeUserPermission? = null
) {
    data class NextRenewal(
        @SerializedName("TotalPrice")
        val totalPrice: Float?,
        @SerializedName("ExpirationDate")
        val expirationDate: Long?
    )
}
