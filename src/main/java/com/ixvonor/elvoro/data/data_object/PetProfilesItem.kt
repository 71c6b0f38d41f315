package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Fields are var, so changing one after the item is stored in a hash set alters its hashCode.
 */
data class PetProfilesItem(
    @c("PetId") val petId: Int = -1,
    @c("Image") var image: String = "",
    @c("Name") var name: String = "",
    @c("Gender") var gender: Int = -1,
    @c("Birthday") var birthday: String = "",
    @c("Species") var species: String = "Default",
    @c("Breed") var breed: String? = "-1",
    @c("Weight") var weight: Float = -1f,
    @c("WeightUnit") var weightUnit: Int = 0,
    @c("CreatedTime") val createdTime: Long = 0L
)
