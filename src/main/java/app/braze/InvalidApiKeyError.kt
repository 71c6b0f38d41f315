/*
 * Pairs an optional ApiError message with its ApiRequest, with data class equality and copy.
 */
package app.braze

internal data class InvalidApiKeyError(
    override val errorMessage: String?,
    val originalRequest: ApiRequest
) : ApiError
