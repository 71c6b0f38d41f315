/*
 * Carries nullable peer-to-peer credentials from an auth response; the P2PAccountKey key fills
 * p2PPassword.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class P2pAuthResponse(

    @SerializedName("AuthKey")
    val p2PAuthKey: String?,

    @SerializedName("P2PAccountId")
    val p2PAccountId: String?,

    @SerializedName("P2PAccountKey")
    val p2PPassword: String?,
)
