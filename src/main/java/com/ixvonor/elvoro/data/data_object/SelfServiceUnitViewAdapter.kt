/*
 * Turns a SelfServiceUnitView into a Gson JsonObject that holds only the properties with a
 * meaningful value, so empty strings, empty lists, null objects and unset numbers are left out.
 * Scalar fields are written directly with addProperty. Nested objects and lists go through a Gson
 * built on each call, with adapters registered for the related types, this one included. Because
 * of that registration, any SelfServiceUnitView found inside children is serialized by a new
 * instance of this same adapter, so the same omission rules hold at every depth of the tree.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SelfServiceUnitViewAdapter : JsonSerializer<SelfServiceUnitView> {

    /**
     * A null src gives an empty object. The context argument is not used: nested values go through
     * the local gson instead. Keys appear in the order of the checks below, because JsonObject
     * keeps insertion order.
     */
    override fun serialize(src: SelfServiceUnitView?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()
        // Shared type token for the four styled-text string lists, so Gson serializes them as
        // String collections rather than looking up their runtime class.
        val type: Type = object : TypeToken<Set<String>>() {}.type

        // Built again on every call, including each recursive call for a child, so one Gson is
        // created per serialized view. A nested type that has no adapter in this list falls back
        // to Gson's reflective serialization and keeps its empty fields.
        val gson = GsonBuilder().registerTypeAdapter(
            SelfServiceUnitView::class.java,
            SelfServiceUnitViewAdapter()
        )
            .registerTypeAdapter(
                SelfServiceModifier::class.java,
                SelfServiceModifierAdapter()
            )
            .registerTypeAdapter(
                SelfServiceViewAction::class.java,
                SelfServiceViewActionAdapter()
            )
            .registerTypeAdapter(
                SelfServiceColorText::class.java,
                SelfServiceColorTextAdapter()
            )
            .registerTypeAdapter(
                SelfServicePagerIndicator::class.java,
                SelfServicePagerIndicatorAdapter()
            )
            .registerTypeAdapter(
                SelfServiceTrackingEvent::class.java,
                SelfServiceTrackingEventAdapter()
            )
            .registerTypeAdapter(
                SelfServiceTrackingEventProperty::class.java,
                SelfServiceEventPropertyAdapter()
            )
            .registerTypeAdapter(
                SelfServiceClickableText::class.java,
                SelfServiceClickableTextAdapter()
            )
            .create()

        if (src != null) {
            if (src.tag.isNotEmpty()) {
                jsonObject.addProperty("tag", src.tag)
            }

            // Nullable flags are checked against null, not for truth, so false is still written
            // and only an unset value is dropped.
            if (src.isSupportBack != null) {
                jsonObject.addProperty("isSupportBack", src.isSupportBack)
            }

            if (src.pageBackTarget.isNotEmpty()) {
                jsonObject.addProperty("pageBackTarget", src.pageBackTarget)
            }

            src.hasNavTitle?.let {
                jsonObject.addProperty("hasNavTitle", it)
            }

            src.countDownSetting?.let {
                jsonObject.add(
                    "countDownSetting", gson.toJsonTree(it)
                )
            }

            if (src.viewType.isNotEmpty()) {
                jsonObject.addProperty("viewType", src.viewType)
            }

            if (src.alignment.isNotEmpty()) {
                jsonObject.addProperty("alignment", src.alignment)
            }

            // Action lists are written as JSON arrays. SelfServiceViewAction elements are handled
            // by the adapter registered above, so each action also drops its own unset fields.
            if (src.onClickActions.isNotEmpty()) {
                jsonObject.add(
                    "onClickActions", gson.toJsonTree(src.onClickActions)
                )
            }

            if (src.onAppearActions.isNotEmpty()) {
                jsonObject.add(
                    "onAppearActions", gson.toJsonTree(src.onAppearActions)
                )
            }

            if (src.onDisappearActions.isNotEmpty()) {
                jsonObject.add(
                    "onDisappearActions", gson.toJsonTree(src.onDisappearActions)
                )
            }

            if (src.description.isNotEmpty()) {
                jsonObject.addProperty("description", src.description)
            }

            if (src.mainAxisAlignment.isNotEmpty()) {
                jsonObject.addProperty("mainAxisAlignment", src.mainAxisAlignment)
            }

            if (src.crossAxisAlignmentValue.isNotEmpty()) {
                // Several properties ending in Value are written under the shorter name. For
                // example, crossAxisAlignmentValue becomes the key "crossAxisAlignment".
                jsonObject.addProperty("crossAxisAlignment", src.crossAxisAlignmentValue)
            }

            // Only a positive count is written; 0 or a negative count is treated as unset and left
            // out.
            if (src.gridSplitCount > 0) {
                jsonObject.addProperty("gridSplitCount", src.gridSplitCount)
            }

            if (src.text.isNotEmpty()) {
                jsonObject.addProperty("text", src.text)
            }

            if (src.countDownTextValue.isNotEmpty()) {
                jsonObject.addProperty("countDownText", src.countDownTextValue)
            }

            if (src.textColor.isNotEmpty()) {
                jsonObject.addProperty("textColor", src.textColor)
            }

            if (src.fontWeightValue.isNotEmpty()) {
                jsonObject.addProperty("fontWeight", src.fontWeightValue)
            }

            // A fontSizeValue of 0 or less is omitted, the same way an empty string is, so the
            // output cannot carry a zero font size.
            if (src.fontSizeValue > 0) {
                jsonObject.addProperty("fontSize", src.fontSizeValue)
            }

            if (src.fontFamilyValue.isNotEmpty()) {
                jsonObject.addProperty("fontFamily", src.fontFamilyValue)
            }

            if (src.fontStyleValue.isNotEmpty()) {
                jsonObject.addProperty("fontStyle", src.fontStyleValue)
            }

            if (src.textAlignment.isNotEmpty()) {
                jsonObject.addProperty("textAlignment", src.textAlignment)
            }

            // The bold, italic, underline and line-through lists use the Set<String> token. The
            // color, selected and clickable lists are serialized by their runtime type, so their
            // element adapters apply.
            if (src.boldTextList.isNotEmpty()) {
                jsonObject.add(
                    "boldTextList", gson.toJsonTree(src.boldTextList, type)
                )
            }

            if (src.colorTextList.isNotEmpty()) {
                jsonObject.add(
                    "colorTextList", gson.toJsonTree(src.colorTextList)
                )
            }

            if (src.selectedTextListValue.isNotEmpty()) {
                jsonObject.add(
                    "selectedTextList", gson.toJsonTree(src.selectedTextListValue)
                )
            }

            if (src.italicTextListValue.isNotEmpty()) {
                jsonObject.add("italicTextList", gson.toJsonTree(src.italicTextListValue, type))
            }

            if (src.underlineTextList.isNotEmpty()) {
                jsonObject.add(
                    "underlineTextList", gson.toJsonTree(src.underlineTextList, type)
                )
            }

            if (src.underlineColor.isNotEmpty()) {
                jsonObject.addProperty("underlineColor", src.underlineColor)
            }

            if (src.lineThroughTextListValue.isNotEmpty()) {
                jsonObject.add(
                    "lineThroughTextList", gson.toJsonTree(src.lineThroughTextListValue, type)
                )
            }

            if (src.clickableTextList.isNotEmpty()) {
                jsonObject.add(
                    "clickableTextList", gson.toJsonTree(src.clickableTextList)
                )
            }

            if (src.isTextReplaceable != null) {
                jsonObject.addProperty("isTextReplaceable", src.isTextReplaceable)
            }

            if (src.assetName.isNotEmpty()) {
                jsonObject.addProperty("assetName", src.assetName)
            }

            if (src.assetUrl.isNotEmpty()) {
                jsonObject.addProperty("assetUrl", src.assetUrl)
            }

            if (src.contentScale.isNotEmpty()) {
                // contentScale is written under the key "boxFit", not under its own name.
                jsonObject.addProperty("boxFit", src.contentScale)
            }

            src.isShowIndicator?.let {
                jsonObject.addProperty("isShowIndicator", it)
            }

            src.indicatorModifierValue?.let {
                jsonObject.add(
                    "indicatorModifier",
                    gson.toJsonTree(it)
                )
            }

            if (src.swipeNextActionsValue.isNotEmpty()) {
                jsonObject.add(
                    "swipeNextActions", gson.toJsonTree(src.swipeNextActionsValue)
                )
            }

            if (src.swipePreviousActions.isNotEmpty()) {
                jsonObject.add(
                    "swipePreviousActions", gson.toJsonTree(src.swipePreviousActions)
                )
            }

            // -1f marks an unset aspect ratio. Any other value, including 0f, is written; for
            // example 1.5f becomes "aspectRatio": 1.5.
            if (src.aspectRatioValue != -1f) {
                jsonObject.addProperty("aspectRatio", src.aspectRatioValue)
            }

            if (src.playerUriValue.isNotEmpty()) {
                jsonObject.addProperty("playerUri", src.playerUriValue)
            }

            if (src.videoTitleValue.isNotEmpty()) {
                jsonObject.addProperty("videoTitle", src.videoTitleValue)
            }

            if (src.repeatModeValue.isNotEmpty()) {
                jsonObject.addProperty("repeatMode", src.repeatModeValue)
            }

            if (src.modifier != null) {
                jsonObject.add(
                    "modifier", gson.toJsonTree(src.modifier)
                )
            }

            // Each SelfServiceUnitView child re-enters serialize through the registered adapter,
            // so the output nests the same pruned shape for the whole subtree.
            if (src.childrenValue.isNotEmpty()) {
                jsonObject.add(
                    "children", gson.toJsonTree(src.childrenValue)
                )
            }
        }
        // A null src returns {} rather than JSON null.
        return jsonObject
    }
}
