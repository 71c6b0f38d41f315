/*
 * Gson maps one pet profile by its SerializedName keys; petId and createdTime are fixed, while the
 * other fields are var so a profile can be edited in place, and breed alone is nullable.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PetProfilesItem(
    @SerializedName("PetId") val petId: Int = -1,
    @SerializedName("Image") var image: String = "",
    @SerializedName("Name") var name: String = "",
    @SerializedName("Gender") var gender: Int = -1,
    @SerializedName("Birthday") var birthday: String = "",
    @SerializedName("Species") var species: String = "Default",
    @SerializedName("Breed") var breed: String? = "-1",
    @SerializedName("Weight") var weight: Float = -1f,
    @SerializedName("WeightUnit") var weightUnit: Int = 0,
    @SerializedName("CreatedTime") val createdTime: Long = 0L
)
