package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Only millisBeforeExpired is held as a String; millisInFuture and interval are Long.
 */
data class SelfServiceCountDownSetting(
    @c("millisInFuture")
    val millisInFuture: Long = 0L,
    @c("millisBeforeExpired")
    val millisBeforeExpired: String = "",
    @c("interval")
    val interval: Long = 0L,
)
