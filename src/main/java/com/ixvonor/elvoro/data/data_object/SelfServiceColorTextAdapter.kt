/*
 * Turns a SelfServiceColorText into a JsonObject that holds only the properties that are set, so
 * unset values are dropped instead of being written as blanks or placeholders. Each field is
 * checked in turn: strings must be non-empty, nullable floats non-null, and strokeWidth positive.
 * A null source gives an empty object.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SelfServiceColorTextAdapter : JsonSerializer<SelfServiceColorText> {
    override fun serialize(
        src: SelfServiceColorText?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val result = JsonObject()
        // The instance is created but not used.
        Gson()

        src?.apply {
            // Empty content or color counts as unset and is left out.
            if (content.isNotEmpty()) { result.addProperty("content", content) }
            if (color.isNotEmpty()) { result.addProperty("color", color) }
            if (opacity != null) { result.addProperty("opacity", opacity) }
            if (cornerRadiusX != null) { result.addProperty("cornerRadiusX", cornerRadiusX) }
            if (cornerRadiusY != null) { result.addProperty("cornerRadiusY", cornerRadiusY) }
            if (strokeColor.isNotEmpty()) {
                result.addProperty(
                    "strokeColor",
                    strokeColor
                )
            }
            // Only widths above zero are written, so the -1 default and an explicit 0 are both
            // left out; for example 2.5 is kept.
            if (strokeWidth > 0) {
                result.addProperty(
                    "strokeWidth",
                    strokeWidth
                )
            }
            if (strokeColorAlpha != null) {
                result.addProperty(
                    "strokeColorAlpha",
                    strokeColorAlpha
                )
            }
        }
        return result
    }
}
