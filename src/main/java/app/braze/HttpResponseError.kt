/*
 * Records a failed request's HTTP code and reason. message() returns null, and toString prints
 * both the code and the reason.
 */
package app.braze

internal data class HttpResponseError(
    val originalRequest: BaseRequest,
    val code: Int,
    val reason: String?
) : ApiError {
    override fun message(): String? = null

    override fun toString(): String = "{code = $code, reason = $reason}"
}
