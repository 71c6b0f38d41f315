/*
 * Configures, feeds and tears down WebViews. configureWebSettings turns on JavaScript, storage,
 * file access and cookies. sendWebviewInfo assembles a JavaScript object literal from license,
 * account, device and display state, then calls the page's setWebviewInfo with it. toJsonLiteral
 * passes valid JSON values through unchanged and quotes anything else, so each field stays valid
 * inside the literal.
 */
package app.util

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebView

import app.media.Utility

import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.data.data_object.BeUserLicense

import logging.Logger

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

// WebView Extensions

fun WebView.destroyWebView() {
    // Clears history and the cache, including disk files, then pauses and removes children before
    // destroy; the WebView must not be used afterward.
    clearHistory()
    clearCache(true)
    onPause()
    removeAllViews()
    destroy()
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureWebSettings() {
    with(settings) {
        setSupportZoom(false)
        javaScriptEnabled = true
        databaseEnabled = true
        domStorageEnabled = true
        setAllowUniversalAccessFromFileURLs(true)
        allowFileAccess = true
        allowContentAccess = true
        setSupportMultipleWindows(true)
        javaScriptCanOpenWindowsAutomatically = false
        // Third-party cookies are enabled for this WebView only, while setAcceptCookie applies
        // app-wide.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this@configureWebSettings, true)
        CookieManager.getInstance().setAcceptCookie(true)
    }
}

/**
 * Send Webview Info to view
 */
fun WebView.sendWebviewInfo(
    license: String? = null,
    v5License: BeUserLicense? = null,
    accountInfo: String? = null,
    deviceInfo: String? = null,
    isShowTreat: Boolean = true,
    joyBubbleDisplayStatus: String? = null,
    announcementRedDots: String? = null
) {

    // The page is not called when both license and accountInfo are null; empty strings still
    // continue.
    if (license == null && accountInfo == null) return

    val jsonInfo = StringBuilder()
    // Keys are left unquoted because the result is a JavaScript object literal, not strict JSON.
    if (!license.isNullOrEmpty()) jsonInfo.append("license: ${toJsonLiteral(license)}")

    if (v5License != null) {
        if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
        jsonInfo.append("v5License: ${Gson().toJson(v5License)}")
    }

    // accountInfo is always appended next, so this separator never dangles.
    if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
    if (!accountInfo.isNullOrEmpty()) {
        if (!deviceInfo.isNullOrEmpty()) {
            try {
                // Replaces DeviceList inside the account object with the parsed device array; for
                // example, {"Id":1,"DeviceList":[]} with [{"d":1}] becomes
                // {"Id":1,"DeviceList":[{"d":1}]}. If either string fails to parse, the account
                // text is sent unmerged.
                val realAccountInfo = JSONObject(accountInfo)
                val realDeviceArray = JSONArray(deviceInfo)
                realAccountInfo.remove("DeviceList")
                realAccountInfo.putOpt("DeviceList", realDeviceArray)
                jsonInfo.append("accountInfo: ${realAccountInfo}")
            } catch (e: Exception) {
                jsonInfo.append("accountInfo: ${toJsonLiteral(accountInfo)}")
            }
        } else {
            jsonInfo.append("accountInfo: ${toJsonLiteral(accountInfo)}")
        }
    } else
        jsonInfo.append("accountInfo: {\"Locale\": \"${Utility.getLocaleTag(true)}\"}")

    if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
    jsonInfo.append("isShowTreatAlarm: $isShowTreat")

    // isShow RedDots
    if (null != announcementRedDots) {
        if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
        jsonInfo.append("announcementRedDots: ${toJsonLiteral(announcementRedDots)}")
        Logger.info("sendJsonInfo announcementRedDots: $announcementRedDots")
    }

    val khUrl = ElvoroRemoteConfigManager.maasLandingVersion
    // This is true only when the remote config value is exactly "in_review".
    val isInReview = (khUrl == "in_review")

    if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
    jsonInfo.append("isShowMaasComingSoon: $isInReview")

    if (!joyBubbleDisplayStatus.isNullOrEmpty() && joyBubbleDisplayStatus.isNotEmpty()) {
        if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
        // JSONObject.quote always sends the value as a string, even when it is JSON text.
        jsonInfo.append("joyBubbleDisplayStatus: ${JSONObject.quote(joyBubbleDisplayStatus)}")
        Logger.info("sendJsonInfo joyBubbleDisplayStatus: $joyBubbleDisplayStatus")
    }

    // Device local time
    if (jsonInfo.isNotEmpty()) jsonInfo.append(", ")
    val localNow = Utility.formatNowIsoLocal(true)
    // The timestamp is wrapped in quotes so the page receives it as a string.
    jsonInfo.append("localTime: \"${localNow}\"")
    Logger.info("sendJsonInfo localTime: $localNow")

    // Send jsonInfo to view js method: setWebviewInfo()
    val fullUrl = String.format("javascript:setWebviewInfo({$jsonInfo})", license, accountInfo)

    Logger.verbose("WebView Send json info: $fullUrl")

    evaluateJavascript(fullUrl) { onJavascriptResult(it) }
}

fun onJavascriptResult(view: String?) {}

/**
 * JSONTokener reads one value: objects, arrays, numbers and booleans are re-serialized, and
 * strings are quoted. For example, "42" becomes 42 and abc becomes "abc". On a parse error, the
 * raw text is quoted.
 */
private fun toJsonLiteral(raw: String): String =
    try {
        when (val value = JSONTokener(raw).nextValue()) {
            is String -> JSONObject.quote(value)
            else -> value.toString()
        }
    } catch (e: Exception) {
        JSONObject.quote(raw)
    }
