/*
 * Request body carrying only the account id, under the AccountId key.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

data class NannyChatResetUsageRequest(

    @field:SerializedName("AccountId")
    val accountId: String?
)
