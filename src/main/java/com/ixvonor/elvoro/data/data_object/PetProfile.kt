/*
 * Gson maps a pet-profile payload by the SerializedName keys: a code, pet id, two timestamps and a
 * nullable list of profile items.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class PetProfile(
    @SerializedName("Code") val code: Int = 0,
    @SerializedName("PetId") val petId: Int = 0,
    @SerializedName("CreatedTime") val createdTime: Long = 0L,
    @SerializedName("LastUpdatedTime") val lastUpdatedTime: Long = 0L,
    @SerializedName("PetProfiles") val petProfiles: ArrayList<PetProfilesItem>?
)
