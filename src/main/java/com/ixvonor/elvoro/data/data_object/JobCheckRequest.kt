package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c_2

/**
 * A List keeps order and duplicate ids; it may also be empty.
 */
data class JobCheckRequest(
    @c_2("AccountId")
    val accountId: String?,
    @c_2("CognitoToken")
    val cognitoToken: String?,
    @c_2("JobIds")
    val jobIds: List<String>
)
