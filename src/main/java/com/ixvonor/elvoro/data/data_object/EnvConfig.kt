/*
 * Holds environment settings parsed from JSON by Gson, where each property is filled from the key
 * named in its SerializedName annotation rather than from its Kotlin name, so renaming a property
 * is safe but changing an annotation string breaks parsing.
 */
package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor that Gson can use,
 * so keys missing from the JSON keep their empty-string defaults; the var fields can be reassigned
 * after parsing.
 */
data class EnvConfig(

    @SerializedName("CloudAppContent")
    var cloudAppContent: String = "",
    @SerializedName("MainApi")
    var mainApi: String = "",
    @SerializedName("PetGptApi")
    var petGptApi: String = "",
    @SerializedName("CognitoAuth")
    val cognitoAuth: String = "",
    @SerializedName("Version")
    val version: String = "",
    @SerializedName("MQTTConfig")
    val mQTTConfig: String? = "",
    @SerializedName("Environment")
    val environment: String? = "",
    @SerializedName("EventHandler")
    var eventHandler: String = "",
    @SerializedName("AiServer")
    val aiServer: String? = "",
    @SerializedName("CognitoId")
    val cognitoId: String = "",
    @SerializedName("KFServer")
    val kFServer: String? = "",
    @SerializedName("KFStream")
    val kFStream: String? = "",
    @SerializedName("Location")
    val location: String = "",
    @SerializedName("AppWebView")
    var appWebView: String = "",
    @SerializedName("AppWebConsole")
    var webConsole: String = "",
    @SerializedName("ZendeskHelpCenter")
    var helpPageUrl: String = "",
)
