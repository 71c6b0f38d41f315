/*
 * Turns a SelfServiceClickableText into a JsonObject that holds content and clickAction only when
 * they are non-empty. A null source gives an empty object.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SelfServiceClickableTextAdapter : JsonSerializer<SelfServiceClickableText> {
    override fun serialize(
        src: SelfServiceClickableText?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val gson = Gson()
        val result = JsonObject()
        src?.apply {
            if (content.isNotEmpty()) {
                result.addProperty("content", content)
            }
            if (clickAction.isNotEmpty()) {
                // A fresh Gson converts the action list instead of the context, so adapters
                // registered on the outer Gson are not applied to the actions.
                result.add("clickAction", gson.toJsonTree(clickAction))
            }
        }
        return result
    }
}
