/*
 * Converts a SelfServiceModifier into a JSON object for Gson and writes only the fields that hold
 * a value. Nullable flags and opacity are written whenever they are non-null. Strings are written
 * only when non-empty, and sizes, paddings, border width, aspect ratio and corner radius only when
 * above zero. The nested shadow is built by a separate plain Gson instance, not through the
 * serialization context.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SelfServiceModifierAdapter : JsonSerializer<SelfServiceModifier> {

    /**
     * Serializes SelfServiceModifier, leaving out unset, empty and non-positive values.
     */
    override fun serialize(
        modifierNode: SelfServiceModifier?,
        typeOfT: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Starts empty; a null modifierNode skips every check below, so the result is an empty
        // object {} rather than JsonNull.
        val jsonObject = JsonObject()
        // A plain Gson with no registered adapters, used only for the shadow: it reads
        // SelfServiceShadow by reflection, so the shadow comes out as {"color": ..., "radius":
        // ...} from that class's field annotations.
        val delegateObject = Gson()
        if (modifierNode != null) {
            // Null-checked rather than truth-checked, so false is still written and only an absent
            // flag is left out.
            if (modifierNode.isWrapContentWidth != null) {
                jsonObject.addProperty("isWrapContentWidth", modifierNode.isWrapContentWidth)
            }
            if (modifierNode.isWrapContentHeight != null) {
                jsonObject.addProperty("isWrapContentHeight", modifierNode.isWrapContentHeight)
            }
            if (modifierNode.width.isNotEmpty()) {
                jsonObject.addProperty("width", modifierNode.width)
            }
            if (modifierNode.height.isNotEmpty()) {
                jsonObject.addProperty("height", modifierNode.height)
            }
            if (modifierNode.shadow != null) {
                jsonObject.add("shadow", delegateObject.toJsonTree(modifierNode.shadow))
            }
            if (modifierNode.backgroundColor.isNotEmpty()) {
                jsonObject.addProperty("backgroundColor", modifierNode.backgroundColor)
            }
            if (modifierNode.backgroundImageUrl.isNotEmpty()) {
                jsonObject.addProperty("backgroundImageUrl", modifierNode.backgroundImageUrl)
            }
            if (modifierNode.backgroundImage.isNotEmpty()) {
                jsonObject.addProperty("backgroundImage", modifierNode.backgroundImage)
            }
            // Zero or negative counts as unset here: aspectRatio 1.5 is written, while 0 and -1.0
            // are dropped.
            if (modifierNode.aspectRatio > 0f) {
                jsonObject.addProperty("aspectRatio", modifierNode.aspectRatio)
            }
            if (modifierNode.borderWidth > 0) {
                jsonObject.addProperty("borderWidth", modifierNode.borderWidth)
            }
            if (modifierNode.borderColor.isNotEmpty()) {
                jsonObject.addProperty("borderColor", modifierNode.borderColor)
            }
            if (modifierNode.imageSize > 0) {
                jsonObject.addProperty("imageSize", modifierNode.imageSize)
            }
            if (modifierNode.alignment.isNotEmpty()) {
                jsonObject.addProperty("alignment", modifierNode.alignment)
            }
            // A padding of 8 gives "paddingTop": 8, while 0 leaves the key out, so a reader cannot
            // tell zero from absent.
            if (modifierNode.paddingTop > 0) {
                jsonObject.addProperty("paddingTop", modifierNode.paddingTop)
            }
            if (modifierNode.paddingBottom > 0) {
                jsonObject.addProperty("paddingBottom", modifierNode.paddingBottom)
            }
            if (modifierNode.paddingLeft > 0) {
                jsonObject.addProperty("paddingLeft", modifierNode.paddingLeft)
            }
            if (modifierNode.paddingRight > 0) {
                jsonObject.addProperty("paddingRight", modifierNode.paddingRight)
            }
            // Only null is dropped, so opacity 0 is written, unlike the size fields that drop
            // zero.
            if (modifierNode.opacity != null) {
                jsonObject.addProperty("opacity", modifierNode.opacity)
            }
            if (modifierNode.shape.isNotEmpty()) {
                jsonObject.addProperty("shape", modifierNode.shape)
            }
            if (modifierNode.cornerRadius > 0f) {
                jsonObject.addProperty("cornerRadius", modifierNode.cornerRadius)
            }
        }
        return jsonObject
    }
}
