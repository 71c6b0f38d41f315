package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * All three fields are nullable with no default; check each before use.
 */
data class P2pAuthResponse(

    @c("AuthKey")
    val p2PAuthKey: String?,

    @c("P2PAccountId")
    val p2PAccountId: String?,

    @c("P2PAccountKey")
    val p2PPassword: String?,
)
