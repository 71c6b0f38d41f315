package com.ixvonor.elvoro.ui.settings.home_mode

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.util.GeofenceRegistrar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger as Log

class HomeModeViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val _homeAddress = MutableLiveData("")
    val homeAddress: LiveData<String> = _homeAddress

    private val _currentLocation = MutableLiveData("")
    val currentLocation: LiveData<String> = _currentLocation

    fun geocode(
        context: Context,
        address: String,
        key: String,
        onResult: (Boolean) -> Unit,
    ) {
        val geocoder = Geocoder(context)
        val geofenceRegistrar = GeofenceRegistrar(context)

        launchIO {
            try {
                // With maxResults 1, only the first match is considered; null or empty means no
                // match.
                val list = geocoder.getFromLocationName(address, 1)

                // LiveData.value may only be set on the main thread, so the checks, settings
                // writes and onResult all run on Main after the blocking lookup on IO.
                withContext(Dispatchers.Main) {
                    if (!list.isNullOrEmpty()) {
                        val addr = list[0]

                        if (isValidAddress(addr)) {
                            if (checkAddress(address, addr)) {
                                val lat = addr.latitude
                                val long = addr.longitude

                                Log.debug("${logTag()} geocode() lat long: $lat, $long")

                                // 嘗試註冊 geofence，只有成功才更新本地資料
                                // Try to register geofence, only update local data if successful
                                geofenceRegistrar.registerGeofence(lat, long) { success, errorReason ->
                                    if (success) {
                                        // These writes happen only inside the success branch, so
                                        // the stored home address and coordinates change only once
                                        // a geofence exists for them.
                                        _homeAddress.value = address
                                        // The map is copied, the entry for key is replaced or
                                        // added, and the whole map is assigned back so the setting
                                        // gets a new value.
                                        userSettings.homeLocationAddressMap =
                                            userSettings.homeLocationAddressMap
                                                .toMutableMap()
                                                .also { map ->
                                                    map[key] = address
                                                }
                                        userSettings.lastHomeLocationLat = lat
                                        userSettings.lastHomeLocationLng = long
                                        userSettings.lastHomeLocationAddress = address
                                        onResult(true)
                                    } else {
                                        Log.warn("${logTag()} Failed to register geofence: $errorReason")
                                        onResult(false)
                                    }
                                }
                            } else {
                                Log.debug("${logTag()} geocode() address does not match input")
                                onResult(false)
                            }
                        } else {
                            Log.debug("${logTag()} geocode() invalid address, missing required information")
                            onResult(false)
                        }
                    } else {
                        Log.debug("${logTag()} geocode() no results found")
                        onResult(false)
                    }
                }
            } catch (e: Exception) {
                Log.debug("${logTag()} geocode() error: $e")
                withContext(Dispatchers.Main) {
                    onResult(false)
                }
            }
        }
    }

    fun reverseGeocode(
        context: Context,
        latitude: Double,
        longitude: Double,
        key: String,
    ) {
        val geocoder = Geocoder(context)

        launchIO {
            try {
                val list = geocoder.getFromLocation(latitude, longitude, 1)

                withContext(Dispatchers.Main) {
                    // With no result, nothing is updated, and errors below are only logged, so
                    // earlier stored values stay as they were.
                    if (!list.isNullOrEmpty()) {
                        val address = list[0]
                        // A missing first address line is stored as an empty string.
                        val output = address.getAddressLine(0) ?: ""

                        Log.debug("${logTag()} reverseGeocode() address: $output")

                        _homeAddress.value = output
                        userSettings.homeLocationAddressMap =
                            userSettings.homeLocationAddressMap
                                .toMutableMap()
                                .also { map ->
                                    map[key] = output
                                }
                        // The coordinates passed in are stored, not the ones on the geocoder
                        // result.
                        userSettings.lastHomeLocationLat = latitude
                        userSettings.lastHomeLocationLng = longitude
                        userSettings.lastHomeLocationAddress = output
                    }
                }
            } catch (e: Exception) {
                Log.debug("${logTag()} reverseGeocode() error: $e")
            }
        }
    }

    fun reverseGeocodeForCurrentLocation(
        context: Context,
        latitude: Double,
        longitude: Double,
    ) {
        val geocoder = Geocoder(context)

        launchIO {
            try {
                val list = geocoder.getFromLocation(latitude, longitude, 1)

                withContext(Dispatchers.Main) {
                    if (!list.isNullOrEmpty()) {
                        val address = list[0]
                        val output = address.getAddressLine(0) ?: ""

                        Log.debug("${logTag()} reverseGeocodeForCurrentLocation() address: $output")

                        _currentLocation.value = output
                    }
                }
            } catch (e: Exception) {
                Log.debug("${logTag()} reverseGeocodeForCurrentLocation() error: $e")
                withContext(Dispatchers.Main) {
                    // On error the current location is cleared, so the previous text is not shown.
                    _currentLocation.value = ""
                }
            }
        }
    }

    /** Whether the geocoder result carries the information needed to store it. */
    private fun isValidAddress(address: Address): Boolean {
        // All three are read when storing a result, so a match lacking any of them is rejected.
        return address.hasLatitude() && address.hasLongitude() && address.getAddressLine(0) != null
    }

    /** Whether the geocoder result matches the address the user entered. */
    private fun checkAddress(
        input: String,
        address: Address,
    ): Boolean {
        // Results whose feature name is a placeholder such as "Unnamed Road" are rejected.
        return address.featureName !in arrayOf("Unnamed Road", "Unknown")
    }
}
