package com.ixvonor.elvoro.data.data_object

import m8.c

data class DoggyDiaryResponse(
    @c("Diaries") val diaries: List<DiariesItem>?
)
