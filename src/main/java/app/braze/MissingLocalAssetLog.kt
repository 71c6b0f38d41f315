/*
 * Builds a message naming the local asset path that could not be found.
 */
package app.braze

internal class MissingLocalAssetLog(private val path: String) : Function0<String> {
    override fun invoke(): String = "Cannot find local asset file at path: $path"
}
