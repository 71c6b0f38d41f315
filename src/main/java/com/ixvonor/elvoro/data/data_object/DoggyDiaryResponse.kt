/*
 * Gson target holding the Diaries list, typed nullable, so callers must handle a missing list.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

data class DoggyDiaryResponse(
    @SerializedName("Diaries") val diaries: List<DiariesItem>?
)
