package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

data class DoggyDiaryResponse(
    @c("Diaries") val diaries: List<DiariesItem>?
)
