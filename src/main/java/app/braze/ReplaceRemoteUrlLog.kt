/*
 * Builds a message showing a remote url being replaced by a local uri, with each value in quotes.
 */
package app.braze

internal class ReplaceRemoteUrlLog(
    private val remoteUrl: String,
    private val localUri: String
) : Function0<String> {
    override fun invoke(): String = "Replacing remote url \"$remoteUrl\" with local uri \"$localUri\""
}
