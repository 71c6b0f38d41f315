/*
 * Request body pairing nullable account id and Cognito token with the event ids to add.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName

data class AddFavoritesRequest(
	@SerializedName("AccountId") val accountId: String?,

	@SerializedName("CognitoToken") val cognitoToken: String?,

	@SerializedName("EventIds") val eventIds: List<Long>,
)
