/*
 * Gson-mapped pet ID card: an optional personalization message plus a pet profile.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName
import com.ixvonor.elvoro.data.data_object.PetProfilesItem

/**
 * Both fields have defaults, and petProfile starts as a default-constructed PetProfilesItem.
 */
data class PetIdCardInfo(

    @field:SerializedName("PersonalizationMessage")
    val personalizationMessage: String? = "",

    @field:SerializedName("PetProfile")
    val petProfile: PetProfilesItem = PetProfilesItem()

)
