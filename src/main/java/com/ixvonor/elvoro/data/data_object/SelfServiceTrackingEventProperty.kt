/*
 * Holds one named property whose value can be of any type, read from "propertyName" and
 * "propertyValue"; the value stays null when its key is absent.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as JsonKey

data class SelfServiceTrackingEventProperty(
    @JsonKey("propertyName")
    private val propertyName: String = "",
    @JsonKey("propertyValue")
    private val propertyValue: Any? = null,
) {
    val propertyNameValue: String
        get() = propertyName
    val propertyValueValue: Any?
        get() = propertyValue
}
