package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c_2
import com.ixvonor.elvoro.data.data_object.PetProfilesItem

/**
 * personalizationMessage may be null; petProfile defaults to a fresh PetProfilesItem.
 */
data class PetIdCardInfo(

    @field:c_2("PersonalizationMessage")
    val personalizationMessage: String? = "",

    @field:c_2("PetProfile")
    val petProfile: PetProfilesItem = PetProfilesItem()

)
