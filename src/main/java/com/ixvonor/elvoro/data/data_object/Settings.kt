package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * petType is 0 unless given; a no-argument constructor is available.
 */
data class Settings(
    @c("PetType")
    val petType: Int = 0,
)
