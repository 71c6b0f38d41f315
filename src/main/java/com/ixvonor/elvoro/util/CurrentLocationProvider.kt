package com.ixvonor.elvoro.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * One reading of where the phone is, for the home-mode geofence: a fresh fix from the network or
 * GPS provider where the system offers one, else the newest last-known fix. onError gets a
 * SecurityException without location permission and an IllegalStateException when no provider
 * has a position.
 */
class CurrentLocationProvider(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun getCurrentLocation(onSuccess: (Double, Double) -> Unit, onError: (Exception) -> Unit) {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            onError(SecurityException("location permission not granted"))
            return
        }
        val manager = context.getSystemService(LocationManager::class.java) ?: run {
            onError(IllegalStateException("no location service"))
            return
        }
        val providers = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .filter { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        fun lastKnown() = providers.mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        val deliver = { location: Location? ->
            val fix = location ?: lastKnown()
            if (fix != null) onSuccess(fix.latitude, fix.longitude)
            else onError(IllegalStateException("no location available"))
        }
        val provider = providers.firstOrNull()
        if (provider != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            manager.getCurrentLocation(provider, null, ContextCompat.getMainExecutor(context)) { deliver(it) }
        } else {
            deliver(null)
        }
    }
}
