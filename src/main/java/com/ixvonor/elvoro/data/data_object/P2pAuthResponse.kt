package com.ixvonor.elvoro.data.data_object

import m8.c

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
