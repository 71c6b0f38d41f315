/*
 * Holds the integer PetType that Gson reads from JSON, zero by default.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("PetType")
    val petType: Int = 0,
)
