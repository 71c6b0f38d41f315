/*
 * Builds a message quoting the character length of json's toString form next to a fixed limit
 * written into the text; for example, a string form of 80000 characters is reported as 80000
 * bytes.
 */
package app.braze

internal class JsonArraySizeLog(private val json: Any) : Function0<String> {
    override fun invoke(): String {
        val size = json.toString().length
        return "JSON Array size ($size bytes) exceeds 76800"
    }
}
