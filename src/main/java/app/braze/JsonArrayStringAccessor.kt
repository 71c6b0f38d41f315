/*
 * Reads the element at an index of a JSONArray and casts it to String. A non-string element makes
 * the cast throw.
 */
package app.braze

import kotlin.jvm.functions.Function1
import org.json.JSONArray

class JsonArrayStringAccessor(val array: JSONArray) : Function1<Int, String> {
    override fun invoke(index: Int): String = array[index] as String
}
