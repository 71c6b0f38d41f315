/*
 * Request body holding only the nullable account id and Cognito token.
 */
package com.ixvonor.elvoro.data.data_object.favorites

import com.google.gson.annotations.SerializedName

data class GetFavoritesRequest(
	@SerializedName("AccountId") val accountId: String?,

	@SerializedName("CognitoToken") val cognitoToken: String?,
)
