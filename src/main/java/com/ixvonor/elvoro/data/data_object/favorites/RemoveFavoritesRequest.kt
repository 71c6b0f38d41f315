/*
 * Request body with the same fields and keys as AddFavoritesRequest, carrying the event ids to
 * remove.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName

data class RemoveFavoritesRequest(
	@SerializedName("AccountId") val accountId: String?,

	@SerializedName("CognitoToken") val cognitoToken: String?,

	@SerializedName("EventIds") val eventIds: List<Long>,
)
