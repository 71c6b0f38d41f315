package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * All fields default to an empty string, so EnvConfig() can be built with no arguments. The
 * String? fields also accept null, so readers of them must handle both null and empty.
 */
data class EnvConfig(

    @c("CloudAppContent")
    var cloudAppContent: String = "",
    @c("MainApi")
    var mainApi: String = "",
    @c("PetGptApi")
    var petGptApi: String = "",
    @c("CognitoAuth")
    val cognitoAuth: String = "",
    @c("Version")
    val version: String = "",
    @c("MQTTConfig")
    val mQTTConfig: String? = "",
    @c("Environment")
    val environment: String? = "",
    @c("EventHandler")
    var eventHandler: String = "",
    @c("AiServer")
    val aiServer: String? = "",
    @c("CognitoId")
    val cognitoId: String = "",
    @c("KFServer")
    val kFServer: String? = "",
    @c("KFStream")
    val kFStream: String? = "",
    @c("Location")
    val location: String = "",
    @c("AppWebView")
    var appWebView: String = "",
    @c("AppWebConsole")
    var webConsole: String = "",
    @c("ZendeskHelpCenter")
    var helpPageUrl: String = "",
)
