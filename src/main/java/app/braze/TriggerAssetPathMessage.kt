/*
 * Builds, when invoked, log text pairing a trigger asset's local path with its remote path.
 */
package app.braze

public class TriggerAssetPathMessage(public val localPath: String, public val remotePath: String) : Function0<Any> {
    override fun invoke(): Any {
        return "Retrieving trigger local asset path '$localPath' from local storage for remote path '$remotePath'"
    }
}
