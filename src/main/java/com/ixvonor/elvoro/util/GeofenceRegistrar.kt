package com.ixvonor.elvoro.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import logging.Logger
/**
 * Registers a camera's home as a geofence (enter and exit, never expiring) whose transitions reach
 * GeoFenceBroadcastReceiver, and on success keeps the home and the camera's analytics values in
 * "geofence_prefs" under the KEYS below, where the receiver and BootCompletedReceiver read them.
 * fnType is the pet the camera serves ("Dog" or "Cat"), which picks the notification's text.
 */
class GeofenceRegistrar(
    private val context: Context,
    val deviceId: String = "",
    val deviceName: String = "",
    val fnType: String = "",
    val product: String = "",
    val productId: String = "",
    val deviceType: String = "",
    val petType: String = "",
    val firmware: String = "",
    val firmwareLibrary: String = "",
    val accountId: String = "",
    val license: String = "",
) {

    /**
     * Adds the fence around (lat, lng); onResult gets true once Play services accepted it and the
     * values are stored, or false with the reason (no location permission, no Play services, or
     * the request refused).
     */
    @SuppressLint("MissingPermission")
    fun registerGeofence(lat: Double, lng: Double, onResult: (Boolean, String?) -> Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            onResult(false, "location permission not granted")
            return
        }
        val fence = Geofence.Builder()
            .setRequestId(KEYS.fenceId(deviceId, fnType, deviceName))
            .setCircularRegion(lat, lng, RADIUS_METERS)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofence(fence)
            .build()
        try {
            LocationServices.getGeofencingClient(context)
                .addGeofences(request, pendingIntent())
                .addOnSuccessListener {
                    save(lat, lng)
                    onResult(true, null)
                }
                .addOnFailureListener { e ->
                    Logger.warn("GeofenceRegistrar addGeofences failed: $e")
                    onResult(false, e.message)
                }
        } catch (e: Exception) {
            // Without Play services the client can't be made at all.
            Logger.warn("GeofenceRegistrar no geofencing client: $e")
            onResult(false, e.message)
        }
    }

    private fun pendingIntent(): PendingIntent = PendingIntent.getBroadcast(
        // Named rather than referenced, so this class builds without the receiver's own imports.
        context, 0, Intent().setClassName(context, "com.ixvonor.elvoro.util.GeoFenceBroadcastReceiver"),
        // Play services fills in the transition, so the intent stays mutable.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )

    private fun save(lat: Double, lng: Double) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEYS.hasHomeGeofenceKey(deviceId), true)
            .putFloat(KEYS.latitudeKey(deviceId), lat.toFloat())
            .putFloat(KEYS.longitudeKey(deviceId), lng.toFloat())
            .putString(KEYS.deviceNameKey(deviceId), deviceName)
            .putString(KEYS.fnTypeKey(deviceId), fnType)
            .putString(KEYS.productKey(deviceId), product)
            .putString(KEYS.productIdKey(deviceId), productId)
            .putString(KEYS.deviceTypeKey(deviceId), deviceType)
            .putString(KEYS.petTypeKey(deviceId), petType)
            .putString(KEYS.firmwareKey(deviceId), firmware)
            .putString(KEYS.firmwareLibraryKey(deviceId), firmwareLibrary)
            .putString(KEYS.accountIdKey(deviceId), accountId)
            .putString(KEYS.licenseKey(deviceId), license)
            .apply()
    }

    /** The "geofence_prefs" keys, one a camera, and the fence id that carries the camera. */
    companion object KEYS {
        const val PREFS_NAME = "geofence_prefs"
        const val RADIUS_METERS = 150f
        private const val FENCE_PREFIX = "home"
        private const val SEP = '|'

        fun hasHomeGeofenceKey(deviceId: String) = "has_home_geofence_$deviceId"
        fun latitudeKey(deviceId: String) = "home_lat_$deviceId"
        fun longitudeKey(deviceId: String) = "home_lng_$deviceId"
        fun deviceNameKey(deviceId: String) = "device_name_$deviceId"
        fun fnTypeKey(deviceId: String) = "fn_type_$deviceId"
        fun productKey(deviceId: String) = "product_$deviceId"
        fun productIdKey(deviceId: String) = "product_id_$deviceId"
        fun deviceTypeKey(deviceId: String) = "device_type_$deviceId"
        fun petTypeKey(deviceId: String) = "pet_type_$deviceId"
        fun firmwareKey(deviceId: String) = "firmware_$deviceId"
        fun firmwareLibraryKey(deviceId: String) = "firmware_library_$deviceId"
        fun accountIdKey(deviceId: String) = "account_id_$deviceId"
        fun licenseKey(deviceId: String) = "license_$deviceId"

        /** "home|deviceId|fnType|deviceName": the name goes last, as it may hold the separator. */
        fun fenceId(deviceId: String, fnType: String, deviceName: String) =
            listOf(FENCE_PREFIX, deviceId, fnType, deviceName).joinToString(SEP.toString())

        /** The camera's (deviceId, deviceName, fnType) of a home fence; null for any other fence. */
        fun find(fenceId: String): Triple<String, String, String>? {
            val parts = fenceId.split(SEP, limit = 4)
            if (parts.size != 4 || parts[0] != FENCE_PREFIX || parts[1].isEmpty()) return null
            return Triple(parts[1], parts[3], parts[2])
        }
    }
}
