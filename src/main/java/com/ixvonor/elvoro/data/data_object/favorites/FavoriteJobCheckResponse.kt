/*
 * Wraps the FavoriteJobStatus list under key Jobs, defaulting to empty.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName

data class FavoriteJobCheckResponse(
	@SerializedName("Jobs") val jobs: List<FavoriteJobStatus> = emptyList(),
)
