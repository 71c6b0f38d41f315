package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only accountId, which is nullable and has no default.
 */
data class NannyChatResetUsageRequest(

    @field:c_2("AccountId")
    val accountId: String?
)
