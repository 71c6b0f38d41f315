package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.flow.MutableStateFlow
import com.ixvonor.elvoro.data.data_object.PetProfilesItem

/**
 * Only the first three fields carry SerializedName names; loadingState, currentProgress and imagePath start
 * as Loading, 0f and empty.
 */
data class PetMembershipCardInfo (

    @field:SerializedName("PetProfile")
    val petProfile: PetProfilesItem = PetProfilesItem(),

    @field:SerializedName("Radius")
    val imageCornerRadius: Int = 36,

    @field:SerializedName("JobId")
    val jobId: String = "",

    val loadingState: MutableStateFlow<NannyChatMessage.PetCardLoadingState> = MutableStateFlow(
        NannyChatMessage.PetCardLoadingState.Loading),

    val currentProgress: MutableStateFlow<Float> = MutableStateFlow(0f),

    var imagePath: String = ""
)
