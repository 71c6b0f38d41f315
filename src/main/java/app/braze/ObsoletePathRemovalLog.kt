/*
 * Builds a message naming a local cache path being removed and the obsolete remote path it belongs
 * to.
 */
package app.braze

internal class ObsoletePathRemovalLog(
    private val localPath: String,
    private val remotePath: String
) : Function0<String> {
    override fun invoke(): String =
        "Removing obsolete local path $localPath for obsolete remote path $remotePath from cache."
}
