/*
 * Holds one mobile login's details, and every field defaults to empty or 0.
 */
package com.ixvonor.elvoro.data.data_object

data class MobileLoginInfo(
    val verifyCode: String = "",
    val date: Long = 0L,
    val location: String = "",
    val deviceModel: String = ""
)
