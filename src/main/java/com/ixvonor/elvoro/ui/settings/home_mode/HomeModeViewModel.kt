/*
 * Runs one camera's home-mode settings screen: the on/off switch, which full-page overlay is up,
 * and the stored home address and the phone's current address, all held as StateFlows for the UI
 * to observe. Per-camera values sit in userSettings maps keyed by deviceMac, which is the id from
 * setDeviceId, so setDeviceId must come before loadData and any fence work. A typed address goes
 * through geocode: a Geocoder lookup inside launchIO, checks on the result, then a
 * GeofenceRegistrar built from the camera's details registers the fence, and only a successful
 * registration stores the address. Coordinates go the other way through reverseGeocode, and
 * removeHomeMode clears the fence flag, the stored address and the Play services fence.
 */
package com.ixvonor.elvoro.ui.settings.home_mode

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.location.LocationServices
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.util.CurrentLocationProvider
import com.ixvonor.elvoro.util.GeofenceRegistrar
import eventlog.EventLogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject
import kotlinx.coroutines.withContext
import logging.Logger
/**
 * Holds state for one camera at a time, chosen by deviceId.
 */
class HomeModeViewModel(application: Application) : BaseAndroidViewModel(application) {

    /** What covers the settings: the tooltip, the permission request or the address sheet. */
    enum class FullPageContent {
        /**
         * Only one overlay can be up at once, since the state holds a single value; NONE means
         * none is showing.
         */
        HOME_MODE_TOOLTIP, PERMISSION_REQUEST, HOME_LOCATION_EDIT, NONE;

        val isShowHomeModeTooltip get() = this == HOME_MODE_TOOLTIP
        val isShowPermissionRequest get() = this == PERMISSION_REQUEST
        val isShowHomeLocationEdit get() = this == HOME_LOCATION_EDIT
    }

    enum class HomeModeStatus { ON, OFF }

    /** The account's cameras, by id. */
    inner class DeviceRepository {
        /**
         * A linear scan that returns null when no device has that id, as before setDeviceId is
         * called; callers then fall back to "Elvoro" and empty strings.
         */
        fun getDevice(deviceId: String): Device? = deviceManager.deviceList.firstOrNull { it.deviceId == deviceId }
    }

    private val deviceManager: DeviceManager by inject()
    val deviceRepository = DeviceRepository()
    val preferenceHelper get() = userSettings
    /**
     * Stays empty until setDeviceId runs, so every map lookup before then uses the empty key.
     */
    var deviceId = ""
        private set

    /** The key that home mode keeps a camera's values under: its id (the app has no MAC address). */
    val deviceMac get() = deviceId

    private val _fullPageContent = MutableStateFlow(FullPageContent.NONE)
    val fullPageContent: StateFlow<FullPageContent> = _fullPageContent
    private val _homeModeStatus = MutableStateFlow(HomeModeStatus.OFF)
    val homeModeStatus: StateFlow<HomeModeStatus> = _homeModeStatus

    /**
     * Only records the id; call loadData afterwards to refresh the flows for the new camera.
     */
    fun setDeviceId(id: String) {
        deviceId = id
    }

    /** The camera's home mode and home address as last kept. */
    fun loadData() {
        // A missing entry and a stored false both give OFF.
        _homeModeStatus.value = if (userSettings.homeModeStatusMap[deviceMac] == true) HomeModeStatus.ON else HomeModeStatus.OFF
        refreshHomeLocation(getApplication())
    }

    fun setHomeModeEnabled(enabled: Boolean) {
        _homeModeStatus.value = if (enabled) HomeModeStatus.ON else HomeModeStatus.OFF
        // Builds a new map with this camera's entry replaced and assigns it back through the
        // property, rather than changing the old map in place.
        userSettings.homeModeStatusMap = userSettings.homeModeStatusMap + (deviceMac to enabled)
        EventLogManager.logEvent("Camera Home Mode Set", "Enabled", enabled)
    }

    fun showHomeModeTooltip() = show(FullPageContent.HOME_MODE_TOOLTIP)
    fun hideHomeModeTooltip() = hide(FullPageContent.HOME_MODE_TOOLTIP)
    fun showPermissionRequest() = show(FullPageContent.PERMISSION_REQUEST)
    fun hidePermissionRequest() = hide(FullPageContent.PERMISSION_REQUEST)
    fun showHomeLocationEdit() = show(FullPageContent.HOME_LOCATION_EDIT)
    fun hideHomeLocationEdit() = hide(FullPageContent.HOME_LOCATION_EDIT)

    /**
     * Replaces whatever overlay was showing.
     */
    private fun show(content: FullPageContent) {
        _fullPageContent.value = content
    }

    private fun hide(content: FullPageContent) {
        // Clears only if this overlay is the one showing, so a late hide of the tooltip does not
        // close a permission request that replaced it.
        if (_fullPageContent.value == content) _fullPageContent.value = FullPageContent.NONE
    }

    /** The camera's home fence, carrying the camera's values that its notices and re-registration read. */
    fun geofenceRegistrar(context: Context): GeofenceRegistrar {
        val device = deviceRepository.getDevice(deviceId)
        // fnType is "Cat" when the device type name ends in CAT; otherwise, including when there
        // is no device, it is "Dog".
        return GeofenceRegistrar(
            context,
            deviceMac,
            device?.getDisplayName() ?: "Elvoro",
            fnType = if (device?.elvoroType?.name?.endsWith("CAT") == true) "Cat" else "Dog",
            product = EventLogManager.getElvoroTypeName(device?.productId),
            productId = device?.productId ?: "",
            deviceType = device?.deviceType ?: "",
            firmware = device?.firmwareVersion ?: "",
            firmwareLibrary = device?.libraryVersion ?: "",
            accountId = userSettings.accountId,
        )
    }

    /** Takes the camera's home fence down and forgets its home; onDone says whether the fence went. */
    fun removeHomeMode(context: Context, onDone: (Boolean) -> Unit) {
        val device = deviceRepository.getDevice(deviceId)
        // Uses the same mac, fnType and name fallback that geofenceRegistrar passes, and builds a
        // registrar only to read its fnType.
        val fenceId = GeofenceRegistrar.fenceId(deviceMac, geofenceRegistrar(context).fnType, device?.getDisplayName() ?: "Elvoro")
        // Local state is cleared before the fence removal is attempted, so the camera counts as
        // having no home even when onDone later gets false.
        context.getSharedPreferences(GeofenceRegistrar.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(GeofenceRegistrar.hasHomeGeofenceKey(deviceMac), false).apply()
        userSettings.homeLocationAddressMap = userSettings.homeLocationAddressMap - deviceMac
        _homeAddress.value = ""
        try {
            // onDone runs later from the Task's listeners, not before this method returns.
            LocationServices.getGeofencingClient(context).removeGeofences(listOf(fenceId))
                .addOnSuccessListener { onDone(true) }
                .addOnFailureListener { onDone(false) }
        } catch (e: Exception) {
            // Without Play services there is no fence to take down.
            Logger.warn("${logTag()} removeHomeMode: $e")
            // Reached when the geofencing call throws at once; no listener runs in that case.
            onDone(false)
        }
    }

    /** Keeps the home just registered and looks up its address. */
    fun saveHomeLocation(context: Context, lat: Double, lng: Double) = reverseGeocode(context, lat, lng, deviceMac)

    /**
     * Changes only the shown text; nothing is written to userSettings.
     */
    fun setHomeAddress(address: String) {
        _homeAddress.value = address
    }

    fun refreshHomeLocation(context: Context) {
        // Shows an empty string when this camera has no stored address.
        _homeAddress.value = userSettings.homeLocationAddressMap[deviceMac] ?: ""
    }

    /** The address where the phone is now, for the address sheet to offer. */
    fun loadCurrentAddress(context: Context) {
        // On success the coordinates are reverse-geocoded into currentLocation; a failure is only
        // logged and leaves currentLocation as it was.
        CurrentLocationProvider(context).getCurrentLocation(
            { lat, lng -> reverseGeocodeForCurrentLocation(context, lat, lng) },
            { e -> Logger.debug("${logTag()} loadCurrentAddress: $e") },
        )
    }

    /** Registers the typed address as the camera's home; onResult says whether it was found and registered. */
    fun submitHomeAddress(context: Context, address: String, onResult: (Boolean) -> Unit) = geocode(context, address, deviceMac, onResult)

    /**
     * Declared below the methods that use it, which works because they run only after construction
     * has finished.
     */
    private val _homeAddress = MutableStateFlow("")
    val homeAddress: StateFlow<String> = _homeAddress

    private val _currentLocation = MutableStateFlow("")
    val currentLocation: StateFlow<String> = _currentLocation

    fun geocode(
        context: Context,
        address: String,
        key: String,
        onResult: (Boolean) -> Unit,
    ) {
        // Both are created on the calling thread before the coroutine starts, so the registrar
        // carries the device details as they were at call time.
        val geocoder = Geocoder(context)
        val geofenceRegistrar = geofenceRegistrar(context)

        launchIO {
            try {
                // Asks for one result, so only the geocoder's best match is ever checked.
                val list = geocoder.getFromLocationName(address, 1)

                // State, settings writes and onResult all run on the main dispatcher. An exception
                // thrown inside this block also reaches the catch below.
                withContext(Dispatchers.Main) {
                    if (!list.isNullOrEmpty()) {
                        val addr = list[0]

                        // Each failed check ends with onResult(false) and a debug log, so the
                        // caller gets exactly one answer per path.
                        if (isValidAddress(addr)) {
                            if (checkAddress(address, addr)) {
                                val lat = addr.latitude
                                val long = addr.longitude

                                Logger.debug("${logTag()} geocode() lat long: $lat, $long")

                                // 嘗試註冊 geofence，只有成功才更新本地資料
                                // Try to register geofence, only update local data if successful
                                geofenceRegistrar.registerGeofence(lat, long) { success, errorReason ->
                                    if (success) {
                                        // Stores the text the user typed, not the geocoder's
                                        // address line; typing "12 Main St" keeps "12 Main St".
                                        _homeAddress.value = address
                                        userSettings.homeLocationAddressMap =
                                            userSettings.homeLocationAddressMap
                                                .toMutableMap()
                                                .also { map ->
                                                    map[key] = address
                                                }
                                        // The last-home fields are single values shared by all
                                        // cameras, so this overwrites whatever the previous camera
                                        // set.
                                        userSettings.lastHomeLocationLat = lat
                                        userSettings.lastHomeLocationLng = long
                                        userSettings.lastHomeLocationAddress = address
                                        onResult(true)
                                    } else {
                                        Logger.warn("${logTag()} Failed to register geofence: $errorReason")
                                        onResult(false)
                                    }
                                }
                            } else {
                                Logger.debug("${logTag()} geocode() address does not match input")
                                onResult(false)
                            }
                        } else {
                            Logger.debug("${logTag()} geocode() invalid address, missing required information")
                            onResult(false)
                        }
                    } else {
                        Logger.debug("${logTag()} geocode() no results found")
                        onResult(false)
                    }
                }
            } catch (e: Exception) {
                // Geocoder failures, such as having no backend service, end here and report false
                // on the main dispatcher.
                Logger.debug("${logTag()} geocode() error: $e")
                withContext(Dispatchers.Main) {
                    onResult(false)
                }
            }
        }
    }

    /**
     * Has no callback; the result shows up only through homeAddress and userSettings.
     */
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
                    // With no result, nothing is updated; on an error below the coordinates passed
                    // in are stored with an empty address, as no address belongs to them.
                    if (!list.isNullOrEmpty()) {
                        val address = list[0]
                        // The first address line becomes the stored text; a null line is stored as
                        // an empty string.
                        val output = address.getAddressLine(0) ?: ""

                        Logger.debug("${logTag()} reverseGeocode() address: $output")

                        _homeAddress.value = output
                        userSettings.homeLocationAddressMap =
                            userSettings.homeLocationAddressMap
                                .toMutableMap()
                                .also { map ->
                                    map[key] = output
                                }
                        userSettings.lastHomeLocationLat = latitude
                        userSettings.lastHomeLocationLng = longitude
                        userSettings.lastHomeLocationAddress = output
                    }
                }
            } catch (e: Exception) {
                Logger.debug("${logTag()} reverseGeocode() error: $e")
                withContext(Dispatchers.Main) {
                    userSettings.lastHomeLocationLat = latitude
                    userSettings.lastHomeLocationLng = longitude
                    userSettings.lastHomeLocationAddress = ""
                }
            }
        }
    }

    /**
     * Writes only currentLocation; nothing here touches userSettings or the home address.
     */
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

                        Logger.debug("${logTag()} reverseGeocodeForCurrentLocation() address: $output")

                        _currentLocation.value = output
                    }
                }
            } catch (e: Exception) {
                Logger.debug("${logTag()} reverseGeocodeForCurrentLocation() error: $e")
                withContext(Dispatchers.Main) {
                    // An error blanks the offered address, while an empty result keeps the earlier
                    // one.
                    _currentLocation.value = ""
                }
            }
        }
    }

    /** Whether the geocoder result carries the information needed to store it. */
    private fun isValidAddress(address: Address): Boolean {
        // All three parts are required; a result with coordinates but no first address line is
        // rejected.
        return address.hasLatitude() && address.hasLongitude() && address.getAddressLine(0) != null
    }

    /** Whether the geocoder result matches the address the user entered. */
    private fun checkAddress(
        input: String,
        address: Address,
    ): Boolean {
        // Rejects a result whose feature name is one of these two strings; any other name passes,
        // and so does a null one, since null is not in the array.
        return address.featureName !in arrayOf("Unnamed Road", "Unknown")
    }
}
