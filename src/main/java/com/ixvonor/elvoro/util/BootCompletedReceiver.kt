/*
 * On boot completion, scans the private "geofence_prefs" store for devices flagged as having a
 * home geofence. For each one it reads the stored coordinates and device details through the key
 * names in GeofenceRegistrar.KEYS. It then builds a separate GeofenceRegistrar for each device and
 * asks it to register the geofence, logging each outcome through a callback. Devices whose stored
 * latitude or longitude is zero are skipped.
 */
package com.ixvonor.elvoro.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import logging.Logger
/**
 * Re-registers the home geofences stored in "geofence_prefs" once the device has finished booting.
 */
class BootCompletedReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "BootCompletedReceiver"
        /**
         * Shared result callback for every device; errorMessage is logged only on failure and may
         * be null.
         */
        private fun logReRegisterResult(
            deviceId: String,
            success: Boolean,
            errorMessage: String?,
        ) {
            if (success) {
                Logger.info("$TAG deviceId=$deviceId 重新註冊成功")
            } else {
                Logger.error("$TAG deviceId=$deviceId 重新註冊失敗：$errorMessage")
            }
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so nothing is read or registered unless the broadcast is
        // boot completion.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Logger.info("$TAG 系統開機完成，檢查是否需要重新註冊 Geofence")

            val prefs = context.getSharedPreferences("geofence_prefs", Context.MODE_PRIVATE)
            // Only keys with the flag prefix count, and the device id is the rest of the key; for
            // example "has_home_geofence_A1" set to true yields "A1", while the same key set to
            // false is dropped.
            val needReRegisterList = prefs.all.keys.filter {
                it.startsWith("has_home_geofence_")
            }.mapNotNull { keyStr ->
                val deviceId = keyStr.removePrefix("has_home_geofence_")
                val hasGeofence = prefs.getBoolean(keyStr, false)
                if (hasGeofence) deviceId else null
            }

            if (needReRegisterList.isEmpty()) {
                Logger.info("$TAG 無需重新註冊 Geofence")
                return
            }

            Logger.info("$TAG 發現 ${needReRegisterList.size} 個裝置需要重新註冊 Geofence")

            for (deviceId in needReRegisterList) {
                val keys = GeofenceRegistrar.KEYS
                // Coordinates are stored as Float and widened to Double; a missing value reads as
                // 0.
                val lat = prefs.getFloat(keys.latitudeKey(deviceId), 0f).toDouble()
                val lng = prefs.getFloat(keys.longitudeKey(deviceId), 0f).toDouble()
                val name = prefs.getString(keys.deviceNameKey(deviceId), "") ?: ""
                // The pet the camera serves, "Dog" when none was stored.
                val fnType = prefs.getString(keys.fnTypeKey(deviceId), "Dog") ?: "Dog"
                // Local helper so that a missing or null string becomes "", which makes every
                // string passed to the registrar non-null.
                fun stored(key: String) = prefs.getString(key, "") ?: ""

                // Zero on either axis counts as missing data, so a device stored with latitude
                // exactly 0.0 is skipped as well.
                if (lat == 0.0 || lng == 0.0) {
                    Logger.warn("$TAG deviceId=$deviceId 經緯度資料異常，跳過重新註冊")
                    continue
                }

                Logger.info("$TAG 重新註冊 deviceId=$deviceId, deviceName=$name, lat=$lat, lng=$lng")

                val geofenceRegistrar = GeofenceRegistrar(
                    context = context,
                    deviceId = deviceId,
                    deviceName = name,
                    fnType = fnType,
                    product = stored(keys.productKey(deviceId)),
                    productId = stored(keys.productIdKey(deviceId)),
                    deviceType = stored(keys.deviceTypeKey(deviceId)),
                    petType = stored(keys.petTypeKey(deviceId)),
                    firmware = stored(keys.firmwareKey(deviceId)),
                    firmwareLibrary = stored(keys.firmwareLibraryKey(deviceId)),
                    accountId = stored(keys.accountIdKey(deviceId)),
                    license = stored(keys.licenseKey(deviceId)),
                )
                // The outcome is reported only through this callback, which logs it against this
                // device's id.
                geofenceRegistrar.registerGeofence(lat, lng) { success, errorMsg ->
                    logReRegisterResult(deviceId, success, errorMsg)
                }
            }
        }
    }
}
