package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * Action is nullable despite its default of 0, so readers must handle null.
 */
data class AppUpdateCheckResponse(
    @c("action")
    val action: Int? = 0

)
