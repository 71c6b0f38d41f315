/*
 * Request body with account credentials and job id strings, where jobIds serializes under the key
 * Ids.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName

data class JobCheckFavoritesRequest(
	@SerializedName("AccountId") val accountId: String?,

	@SerializedName("CognitoToken") val cognitoToken: String?,

	@SerializedName("Ids") val jobIds: List<String>,
)
