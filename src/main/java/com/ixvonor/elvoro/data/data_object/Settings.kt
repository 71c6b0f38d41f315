package com.ixvonor.elvoro.data.data_object

import m8.c

/**
 * petType is 0 unless given; a no-argument constructor is available.
 */
data class Settings(
    @c("PetType")
    val petType: Int = 0,
)
