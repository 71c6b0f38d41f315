package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Only petProfiles lacks a default, so callers must pass it, possibly as null.
 */
data class PetProfile(
    @c("Code") val code: Int = 0,
    @c("PetId") val petId: Int = 0,
    @c("CreatedTime") val createdTime: Long = 0L,
    @c("LastUpdatedTime") val lastUpdatedTime: Long = 0L,
    @c("PetProfiles") val petProfiles: ArrayList<PetProfilesItem>?
)
