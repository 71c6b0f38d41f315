/*
 * Turns a SelfServicePagerIndicator into a JSON object by reading its ...Value properties and
 * writing only those that pass a per-field check. Strings must be non-empty and the paddings,
 * size, space and count must be above zero. The selected index only has to be non-negative.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SelfServicePagerIndicatorAdapter : JsonSerializer<SelfServicePagerIndicator> {

    /**
     * Serializes SelfServicePagerIndicator, leaving out empty strings and non-positive sizes.
     */
    override fun serialize(
        pagerIndicatorNode: SelfServicePagerIndicator?,
        typeOfT: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null indicator skips every check and yields an empty object {}.
        val jsonObject = JsonObject()
        Gson()
        if (pagerIndicatorNode != null) {
            if (pagerIndicatorNode.activeColorValue.isNotEmpty()) {
                jsonObject.addProperty("activeColor", pagerIndicatorNode.activeColorValue)
            }
            if (pagerIndicatorNode.inactiveColorValue.isNotEmpty()) {
                jsonObject.addProperty("inactiveColor", pagerIndicatorNode.inactiveColorValue)
            }
            if (pagerIndicatorNode.alignmentValue.isNotEmpty()) {
                jsonObject.addProperty("alignment", pagerIndicatorNode.alignmentValue)
            }
            // A padding of 0 leaves the key out, so a reader sees zero and absent alike.
            if (pagerIndicatorNode.paddingTopValue > 0) {
                jsonObject.addProperty("paddingTop", pagerIndicatorNode.paddingTopValue)
            }
            if (pagerIndicatorNode.paddingBottomValue > 0) {
                jsonObject.addProperty("paddingBottom", pagerIndicatorNode.paddingBottomValue)
            }
            if (pagerIndicatorNode.paddingStartValue > 0) {
                jsonObject.addProperty("paddingStart", pagerIndicatorNode.paddingStartValue)
            }
            if (pagerIndicatorNode.paddingEndValue > 0) {
                jsonObject.addProperty("paddingEnd", pagerIndicatorNode.paddingEndValue)
            }
            // indicatorSize and space default to 5 and count to 1, so an indicator built with no
            // arguments still writes {"indicatorSize":5,"space":5,"count":1,"selectIndex":0}.
            if (pagerIndicatorNode.indicatorSizeValue > 0) {
                jsonObject.addProperty("indicatorSize", pagerIndicatorNode.indicatorSizeValue)
            }
            if (pagerIndicatorNode.spaceValue > 0) {
                jsonObject.addProperty("space", pagerIndicatorNode.spaceValue)
            }
            if (pagerIndicatorNode.countValue > 0) {
                jsonObject.addProperty("count", pagerIndicatorNode.countValue)
            }
            // Uses >= 0 so that index 0, the first page, is kept; the default 0 is therefore
            // written, and only negative values are dropped.
            if (pagerIndicatorNode.selectIndexValue >= 0) {
                jsonObject.addProperty("selectIndex", pagerIndicatorNode.selectIndexValue)
            }
        }
        return jsonObject
    }
}
