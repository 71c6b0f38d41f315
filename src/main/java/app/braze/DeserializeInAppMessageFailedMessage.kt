/*
 * Builds, when invoked, log text for an in-app message that failed to deserialize, with its JSON
 * pretty-printed into the text.
 */
package app.braze

import com.braze.support.getPrettyPrintedString
import org.json.JSONObject

public class DeserializeInAppMessageFailedMessage(public val messageJson: JSONObject) : Function0<Any> {
    override fun invoke(): Any {
        return "Failed to deserialize the in-app message: ${messageJson.getPrettyPrintedString()}. Returning null."
    }
}
