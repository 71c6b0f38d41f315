/*
 * Gson reply naming a job id and a float wait time.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName

data class AddFavoritesResponse(
	@SerializedName("JobId") val jobId: String = "",
	@SerializedName("TimeWait") val timeWait: Float = 0F,
)
