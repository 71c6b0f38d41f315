/*
 * Builds a message quoting the sdk auth signature set on a changeUser call.
 */
package app.braze

internal class SdkAuthSignatureLog(
    private val signature: String
) : Function0<String> {
    override fun invoke(): String =
        "Set sdk auth signature on changeUser call: $signature"
}
