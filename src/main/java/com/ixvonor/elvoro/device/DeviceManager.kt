/*
 * Keeps the account's device list and one P2P session per device, and keeps both in step with the
 * backend. init fetches the list once, sorts it by binding time, rebuilds the id-keyed lookup maps
 * and opens a session per device; sessions report back through onStatusChanged, which refetches
 * the list or the device's P2P keys on authentication failures. startUnbind, startCheckUpdate and
 * startRefreshWifi each set a busy flag and a deadline, then poll fetchDeviceList until the
 * expected change appears or time runs out, reporting to the registered DeviceEventListener. The
 * device list lives in the companion object, so all instances share it.
 */
package com.ixvonor.elvoro.device

import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.DeviceList
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.p2p.P2PStatus
import app.p2p.P2pEventListener
import app.p2p.P2pSession
import app.p2p.P2pSessionFactory as SessionFactory
import eventlog.EventLogManager as Analytics
import app.prefs.PreferenceHelper as AppPreferences
import app.media.FileManager
import app.repository.ElvoroApiService
import app.repository.Result
import kotlinx.coroutines.delay
import logging.Logger
import kotlin.math.roundToLong

/**
 * Passes itself as the P2pEventListener of every session it creates, so session status changes
 * come back into onStatusChanged.
 */
class DeviceManager constructor(
    val repo: ElvoroApiService,
    private val preferences: AppPreferences,
    val fileManager: FileManager,
    private val accountManager: ElvoroAccountManager
) : P2pEventListener {

    companion object {
        private const val TAG = "DeviceManager"

        /**
         * Share of the server's token lifetime used for each session's expiry time: a TTL of 3600
         * s gives now plus 3600 * 1000 * 0.95, about 3,420,000 ms, some three minutes short of the
         * full lifetime.
         */
        const val TIMEOUT_RATIO = 0.95F

        /**
         * Bounds refreshDevice's retries after failed fetches; retryCount is only zeroed by an
         * authentication-failure status.
         */
        private const val MAX_RETRY_COUNT = 3

        /**
         * Held in the companion, so every DeviceManager instance reads and rewrites the same list;
         * its order, ascending bindingCreatedTime, is what device indexes refer to.
         */
        @JvmStatic
        val devices = mutableListOf<Device>()
    }

    /**
     * Returns the live shared list, not a copy, so callers see later clears and re-sorts.
     */
    val deviceList: List<Device>
        get() = devices

    /**
     * Renamed on the JVM because the property's default getter, getDeviceCount, would clash with
     * the function below.
     */
    @get:JvmName("deviceCountValue")
    val deviceCount: Int
        get() = devices.size

    fun getDeviceCount(): Int = deviceCount

    /** The session of the device at index (same as getElvoroP2P). */
    fun getDevice(index: Int): P2pSession = getElvoroP2P(index)

    /**
     * Java callers see this as getDeviceListOf; it returns the same live list as deviceList.
     */
    @JvmName("getDeviceListOf")
    fun getDevices(): List<Device> = devices

    /** True when a device of the account came as part of a bundle. */
    val isBundle: Boolean
        get() = deviceTypeMap.values.any { it.equals(Analytics.BUNDLE, ignoreCase = true) }

    /**
     * Only one listener at a time; registerListener replaces it and every callback is skipped
     * while it is null.
     */
    private var listener: DeviceEventListener? = null

    /**
     * Set by init; doCheckDeviceUpdate reads it to create sessions, so reaching that step before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var user: User

    /**
     * Guards refreshDevice against overlapping fetches; cleared before each retry so the recursive
     * call gets past the guard.
     */
    private var refreshingDevice = false

    /**
     * Set for the whole unbind poll; each final branch of doUnbindDevice clears it, and a second
     * startUnbind meanwhile is ignored.
     */
    private var unbinding = false

    /**
     * checkingUpdate and refreshingWifi make their start methods no-ops while a poll runs; both
     * polls read the single deadline field, so starting or resetting one moves the other's cut-off
     * too.
     */
    private var checkingUpdate = false
    private var refreshingWifi = false

    // retries of the update and Wi-Fi polling requests stop once this time has passed
    private var deadline: Long = 0
    // retries of the unbind polling requests stop once this time has passed
    private var unbindDeadline: Long = 0

    /**
     * Set only after every session was created and onReady returned; reset clears it so init can
     * run again.
     */
    private var initialized = false
    /**
     * Keyed by device id and rebuilt wholesale by refreshDeviceMaps; it holds each device's
     * display name.
     */
    private var ssidMap = mutableMapOf<String?, String?>()
    private var elvoroTypeMap = mutableMapOf<String?, Device.ElvoroType?>()
    private var deviceTypeMap = mutableMapOf<String?, String?>()

    /**
     * Counts failed fetches in refreshDevice.
     */
    private var retryCount = 0
    /**
     * Sessions are created in devices order, so p2pList[i] and devices[i] start out as the same
     * device; getConnection uses a position in devices to index this list.
     */
    private val p2pList = mutableListOf<P2pSession>()

    /**
     * While true, connectAll does nothing.
     */
    var isSetup = false
    /**
     * Set by refreshDeviceMaps and never cleared in this class.
     */
    var isSynced = false

    /**
     * With the default index and no sessions, getElvoroP2P throws.
     */
    fun getP2pSetting(index: Int = 0) = getElvoroP2P(index).cmd.p2PSetting

    /**
     * NO_SUPPORT_DEVICE is also reported when creating sessions in init throws.
     */
    enum class InitFail {
        NO_SUPPORT_DEVICE,
        GET_DEVICE_ERROR
    }

    /**
     * Builds parallel lists in devices order, so the nth entry of each property describes the same
     * device, and stores each as a JSON array user property.
     */
    private fun logDeviceInfo() {
        val productIdList = arrayListOf<String?>()
        val deviceIdList = arrayListOf<String?>()
        val firmwareList = arrayListOf<String?>()
        val libraryList = arrayListOf<String?>()
        val elvoroDeviceType = arrayListOf<String?>()
        devices.forEach { device ->
            device.run {
                productIdList.add(productId)
                deviceIdList.add(deviceId)
                firmwareList.add(firmwareVersion)
                libraryList.add(libraryVersion)
                elvoroDeviceType.add(Analytics.toDeviceTypeName(deviceType))
            }
        }
        Analytics.setUserProperty("Elvoro Product ID", Gson().toJson(productIdList))
        Analytics.setUserProperty("Elvoro Device ID", Gson().toJson(deviceIdList))
        Analytics.setUserProperty("Firmware", Gson().toJson(firmwareList))
        Analytics.setUserProperty("Firmware Library", Gson().toJson(libraryList))
        Analytics.setUserProperty("Elvoro Device Type", Gson().toJson(elvoroDeviceType))
    }

    /**
     * Runs once until reset; a repeat call returns at once without replacing the listener.
     */
    suspend fun init(user: User, listener: DeviceEventListener) {
        if (initialized) {
            return
        }

        Analytics.logEvent("RD_Debug P2P Init start")

        // Listener and user are stored before the fetch, so the failure callbacks below reach this
        // listener.
        this.listener = listener
        this.user = user

        when (val result = fetchDeviceList()) {
            is Result.Success -> {
                // When data or its DeviceList is null, neither onReady nor onInitFailed fires and
                // initialized stays false.
                result.data?.let { data ->
                    Logger.info("DeviceManager getDevice Success, list size= ${result.data?.DeviceList?.size}")
                    // A single isElvoro1 device fails the whole init. A null or empty device list
                    // counts as supported.
                    if (hasNoSupportDevice(data)) {
                        // Because let is inline, this return leaves init itself, so logDeviceInfo
                        // is skipped.
                        listener.onInitFailed(InitFail.NO_SUPPORT_DEVICE)
                        return
                    }
                    data.DeviceList?.let {
                        devices.clear()
                        // Sorting by bindingCreatedTime fixes the index each session is given
                        // below.
                        devices.addAll(it.sortedBy { device -> device.bindingCreatedTime })

                        refreshDeviceMaps()

                        try {
                            // Each session gets its device's position as its index and an expiry
                            // of now plus 95% of the token TTL, and starts connecting before it is
                            // kept.
                            devices.forEachIndexed { index, device ->
                                val p2PliveData = SessionFactory.createSession(
                                        index,
                                        user,
                                        device,
                                        System.currentTimeMillis() + (device.p2pAccessTokenTtl * 1000 * TIMEOUT_RATIO).roundToLong(),
                                        preferences,
                                        this
                                )
                                p2PliveData.connect(0)
                                p2pList.add(p2PliveData)
                            }
                            // onReady runs inside the try, so an exception it throws also tears
                            // down all sessions and reports failure.
                            listener.onReady()
                            initialized = true
                        } catch (e: Exception) {
                            Logger.error(e)
                            // Sessions created before the failing one are terminated; devices
                            // keeps the fetched list.
                            p2pList.forEach { it.terminate() }
                            p2pList.clear()
                            listener.onInitFailed(InitFail.NO_SUPPORT_DEVICE)
                        }
                    }
                }
                logDeviceInfo()
            }
            is Result.Error -> {
                Logger.info("DeviceManager getDevice onFailure")
                listener.onInitFailed(InitFail.GET_DEVICE_ERROR)
            }
        }
    }

    /**
     * Returns true as soon as one device is an Elvoro1; the return inside the inline forEach
     * leaves the function.
     */
    private fun hasNoSupportDevice(list: DeviceList): Boolean {
        list.DeviceList?.forEach { device ->
            if (device.isElvoro1()) {
                return true
            }
        }
        return false
    }

    fun notifyLicenseState() {
        for (i in 0 until p2pList.size) {
            p2pList[i].cmd.notifyLicenseState()
        }
    }

    /**
     * Replaces any earlier listener; whereFrom is only logged.
     */
    fun registerListener(listener: DeviceEventListener, whereFrom: String) {
        Logger.debug("DeviceManager registerListener, $whereFrom ")
        this.listener = listener
    }

    /**
     * Clears the listener whoever registered it, so polls still running finish without callbacks.
     */
    fun unregisterListener(whereFrom: String) {
        Logger.debug("DeviceManager unregisterListener, $whereFrom")
        listener = null
    }

    /**
     * Terminates every session and empties devices and maps; the listener, user, isSetup, isSynced
     * and the polling flags keep their values.
     */
    fun reset() {
        Logger.verbose("DeviceManager P2P reset")
        p2pList.forEach { it.terminate() }
        p2pList.clear()
        devices.clear()
        ssidMap.clear()
        elvoroTypeMap.clear()
        deviceTypeMap.clear()
        initialized = false
    }

    /**
     * Zeroes the shared deadline, so a Wi-Fi poll still running also ends at its next deadline
     * check.
     */
    fun resetUpdateCheck() {
        deadline = 0
        checkingUpdate = false
    }

    /**
     * Zeroes the shared deadline, so an update check still running also ends at its next deadline
     * check.
     */
    fun resetWifiRefresh() {
        deadline = 0
        refreshingWifi = false
    }

    /**
     * Ignored while an unbind poll runs. An id not in devices fails at once; otherwise polls until
     * the id disappears from the backend list or duration ms pass.
     */
    suspend fun startUnbind(deviceId: String, duration: Long) {
        if (unbinding) {
            return
        }

        unbinding = true
        if (devices.none { it.deviceId == deviceId }) {
            listener?.onUnbindFailed()
            unbinding = false
            return
        }

        unbindDeadline = System.currentTimeMillis() + duration
        doUnbindDevice(deviceId)
    }

    /**
     * The listener hears every status first. ConnectAuthFail zeroes retryCount and refetches the
     * whole list for fresh credentials; ConnectDTLSAuthFail refetches only this device's P2P keys.
     */
    override suspend fun onStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
        Logger.verbose("DeviceManager P2P($deviceIndex) onStatusChange $deviceId $status ${listener != null}")
        listener?.onP2PStatusChanged(deviceIndex, deviceId, status)
        when (status) {
            P2PStatus.ConnectAuthFail -> {
                retryCount = 0
                refreshDevice(deviceId)
            }
            P2PStatus.ConnectDTLSAuthFail -> {
                retryCount = 0
                doRefreshP2pAuth(deviceId)
            }
            P2PStatus.Connected -> {
                // Devices listed in the default-volume preference get volume 70 on first
                // connection; removing the id and saving the list keeps later connections from
                // setting it again.
                val list = preferences.getDefaultVolumeIds()
                if (list.contains(deviceId)) {
                    getElvoroP2P(deviceIndex).cmd.setVolume(70)
                    list.remove(deviceId)
                    preferences.setDefaultVolumeIds(list)
                }
            }
            else -> {}
        }
    }

    /**
     * Ignored while a check runs. Polls until the backend lists more devices than are held now or
     * duration ms pass; with 30000 that is at most about ten 3-second waits.
     */
    suspend fun startCheckUpdate(duration: Long) {
        if (checkingUpdate) {
            return
        }
        checkingUpdate = true
        deadline = System.currentTimeMillis() + duration
        doCheckDeviceUpdate()
    }

    fun connectAll() {
        Logger.debug("DeviceManager P2P connectAll " + p2pList.size + ", isSetup=" + isSetup)
        Analytics.logEvent(
                "RD_Debug P2P Connect all",
                "Is Setup", isSetup,
                "P2P List Size", p2pList.size
        )
        // During setup, sessions are not reconnected.
        if (isSetup) {
            return
        }
        p2pList.forEach { it.connect(1) }
    }

    fun disconnectAll() {
        Logger.debug("DeviceManager P2P disconnectAll " + p2pList.size)
        Analytics.logEvent("RD_Debug P2P Disconnect all", "List Size", p2pList.size)
        p2pList.forEach {
            it.setTimeout(0)
            it.disconnect()
        }
    }

    /**
     * Ignored while a Wi-Fi poll runs. Polls until the device's lastRegisteredTime from the
     * backend differs from the held one, or duration ms pass.
     */
    suspend fun startRefreshWifi(deviceId: String, duration: Long) {
        if (refreshingWifi) {
            return
        }

        refreshingWifi = true
        deadline = System.currentTimeMillis() + duration
        doRefreshDeviceWifi(deviceId)
    }

    /**
     * Reads the display name stored by refreshDeviceMaps; empty when the id is not mapped.
     */
    fun getSsid(deviceId: String?) = ssidMap[deviceId] ?: ""

    fun getDeviceType(deviceId: String?) = deviceTypeMap[deviceId] ?: ""

    /**
     * Unknown ids default to ELVORO_2.
     */
    fun getElvoroType(deviceId: String?) = elvoroTypeMap[deviceId] ?: Device.ElvoroType.ELVORO_2

    /**
     * Throws a plain Exception for any index outside p2pList, including -1 from indexOfDevice for
     * an unknown id.
     */
    fun getElvoroP2P(index: Int = 0): P2pSession {
        if (index < 0 || index >= p2pList.size) {
            Logger.error("DeviceManager P2P getElvoroP2P wrong index $index ${p2pList.size} ")
            throw  Exception("getElvoroP2P exception")
        }
        return p2pList[index]
    }

    /**
     * Uses the last match, so with duplicate ids the later position wins; -1 when none match.
     */
    fun indexOfDevice(deviceId: String?) = devices.indexOfLast { deviceId == it.deviceId }

    /** The P2P session of the camera with this id. */
    fun getConnection(deviceId: String?) = getElvoroP2P(indexOfDevice(deviceId))

    /** The device that the pages open by default: the first one bound, or null with none. */
    fun selectedDevice(): Device? = devices.firstOrNull()

    /** The first device that can calm (an Elvoro 3), as the auto-calming link picks it; null with none. */
    fun getCalmingDeviceIndex(): Int? = devices.indexOfFirst { it.isElvoro3() }.takeIf { it >= 0 }

    /** The first device with voice control (an Elvoro 3.5), as the voice-control link picks it; null with none. */
    fun getVoiceDeviceIndex(): Int? = devices.indexOfFirst { it.isElvoro35() }.takeIf { it >= 0 }

    /** The account's devices as the backend lists them. */
    private suspend fun fetchDeviceList(): Result<DeviceList> = when (val result = repo.getDeviceList()) {
        is Result.Success -> Result.Success(Gson().fromJson(result.value, DeviceList::class.java))
        is Result.Error -> Result.Error(result.code, result.msg, null)
    }

    /**
     * Only indexes at or past the end give null; the type comes from the device itself, not
     * elvoroTypeMap, so no ELVORO_2 default applies.
     */
    fun getElvoroTypeAt(index: Int): Device.ElvoroType? {
        if (index >= devices.size) {
            return null
        }
        return devices[index].elvoroType
    }

    /**
     * Refetches and re-sorts the list, then for each session whose device is still listed swaps in
     * the new device, its new index and a fresh expiry; sessions whose device is gone stay
     * unchanged. Needs a cached user id.
     */
    suspend fun refreshDevice(deviceId: String) {
        Logger.info("DeviceManager P2P doRefreshDevice(), deviceId: $deviceId")

        // retryCount counts failures: starting from 0, fetches run at 0, 1 and 2, and after the
        // third failure the recursive call stops here at 3.
        if (retryCount >= MAX_RETRY_COUNT) {
            Logger.info("DeviceManager P2P doRefreshDevice(), reach max retry count")
            Analytics.logEvent("RD_Debug P2P Reach max refresh device count")
            return
        }

        if (refreshingDevice || !accountManager.hasCachedUserId()) {
            return
        }

        refreshingDevice = true

        when (val result = fetchDeviceList()) {
            is Result.Success -> {
                Logger.info("DeviceManager P2P doRefreshDevice onResponse Success, list size= ${result.data?.DeviceList?.size}")
                result.data?.DeviceList?.let {
                    devices.clear()
                    devices.addAll(it.sortedBy { device -> device.bindingCreatedTime })
                    refreshDeviceMaps()
                    p2pList.forEach { p2pLiveData ->
                        val index = devices.indexOfFirst { device -> device.deviceId == p2pLiveData.device.deviceId }
                        if (index >= 0) {
                            val device = devices[index]
                            p2pLiveData.updateDevice(device)
                            p2pLiveData.updateDeviceIndex(index)
                            p2pLiveData.updateAccessTokenTTL(System.currentTimeMillis() + (device.p2pAccessTokenTtl * 1000 * TIMEOUT_RATIO).roundToLong())
                            // Only reconnects in the foreground and for sessions not already
                            // Connected.
                            if (ElvoroApp.isAppInForeground() && p2pLiveData.status != P2PStatus.Connected) {
                                p2pLiveData.connect(2)
                            }
                        }
                    }
                }
                refreshingDevice = false
                logDeviceInfo()
            }
            is Result.Error -> {
                Logger.info("DeviceManager P2P onFailure")
                // Waits a second and clears the busy flag so the retry passes the guard.
                delay(1_000)
                refreshingDevice = false
                retryCount++
                refreshDevice(deviceId)
            }
        }

    }

    /**
     * Writes the fetched P2P keys into the shared Device object and hands it to that device's
     * session before reconnecting. On error it retries every second with no count; only a success
     * or a missing cached user id ends it.
     */
    private suspend fun doRefreshP2pAuth(deviceId: String) {
        Logger.info("DeviceManager P2P doRefreshP2pAuth(), deviceId: $deviceId")

        if (!accountManager.hasCachedUserId()) {
            return
        }

        when (val result = repo.getP2pAuth(deviceId)) {
            is Result.Success -> {
                Logger.info("DeviceManager P2P doRefreshP2pAuth onResponse Success")
                deviceList
                        .firstOrNull { it.deviceId == deviceId }
                        ?.also {
                            it.authKey = result.value?.p2PAuthKey
                            it.p2pAccountId = result.value?.p2PAccountId
                            it.p2pAccountKey = result.value?.p2PPassword
                        }
                        ?.let { device ->
                            p2pList.firstOrNull { it.device.deviceId == deviceId }?.apply {
                                updateDevice(device)
                                connect(5)
                            }
                        }
                Logger.info("DeviceManager P2P doRefreshP2pAuth $deviceList")
            }
            is Result.Error -> {
                Logger.info("DeviceManager P2PAuth onFailure")
                delay(1_000)
                doRefreshP2pAuth(deviceId)
            }
        }
    }

    /**
     * Each pass fetches the list with no pause; the device counts as unbound once the backend no
     * longer lists it.
     */
    private suspend fun doUnbindDevice(deviceId: String) {
        Logger.info("DeviceManager P2P doUnbindDevice $deviceId")
        when (val result = fetchDeviceList()) {
            is Result.Success -> result.data?.DeviceList?.let { list ->
                val device = list.firstOrNull { it.deviceId == deviceId }
                Logger.info("DeviceManager P2P doUnbindDevice onResponse Success, list size= ${result.data?.DeviceList?.size}  ${device == null}  ${listener == null}")
                if (device == null) {
                    // Removes the device and its session, then gives every remaining session its
                    // new position and expiry and reconnects it, since removal shifts later
                    // indexes: removing position 0 of three moves the others to 0 and 1.
                    devices.removeAll { it.deviceId == deviceId }
                    p2pList.find { it.device.deviceId == deviceId }?.apply {
                        terminate()
                        setTimeout(1)
                    }
                    p2pList.removeAll { it.device.deviceId == deviceId }
                    for (i in p2pList.indices) {
                        val index = devices.indexOfFirst { it.deviceId == p2pList[i].device.deviceId }
                        if (index >= 0) {
                            val d = devices[index]
                            p2pList[i].updateDevice(d)
                            p2pList[i].updateDeviceIndex(index)
                            p2pList[i].updateAccessTokenTTL(System.currentTimeMillis() + (d.p2pAccessTokenTtl * 1000 * TIMEOUT_RATIO).roundToLong())
                            p2pList[i].connect(4)
                        }
                    }
                    Logger.info("DeviceManager P2P doUnbindDevice onResponse Success, ${listener == null}")
                    listener?.onUnbindSucceeded()
                    unbinding = false
                } else if (System.currentTimeMillis() < unbindDeadline) {
                    doUnbindDevice(deviceId)
                } else {
                    listener?.onUnbindFailed()
                    unbinding = false
                }

                // Runs after every branch with a listed result, including after a nested poll
                // returns, so maps and analytics are rebuilt once per recursion level.
                refreshDeviceMaps()
                logDeviceInfo()
            } ?: if (System.currentTimeMillis() < unbindDeadline) {
                doUnbindDevice(deviceId)
            } else {
                listener?.onUnbindFailed()
                unbinding = false
            }

            is Result.Error -> {
                Logger.info("DeviceManager P2P onFailure")
                if (System.currentTimeMillis() < unbindDeadline) {
                    doUnbindDevice(deviceId)
                } else {
                    listener?.onUnbindFailed()
                    unbinding = false
                }
            }
        }
    }

    /**
     * Adopts the new list only when it is longer than the held one; sessions are created just for
     * devices without one and appended to p2pList, while existing sessions keep their old index.
     */
    private suspend fun doCheckDeviceUpdate() {
        Logger.info("DeviceManager P2P doCheckDeviceUpdate " + devices.size)
        when (val result = fetchDeviceList()) {
            is Result.Success -> {
                Logger.info("DeviceManager P2P doCheckDeviceUpdate onResponse Success, list size= ${result.data?.DeviceList?.size}")
                result.data?.DeviceList?.let {
                    if (it.size > devices.size) {
                        devices.clear()
                        devices.addAll(it.sortedBy { device -> device.bindingCreatedTime })
                        refreshDeviceMaps()
                        devices.forEachIndexed { index, device ->
                            val foundDevice = p2pList.find { it.device.deviceId == device.deviceId }
                            if (foundDevice == null) {
                                val p2PliveData = SessionFactory.createSession(
                                        index,
                                        user,
                                        device,
                                        System.currentTimeMillis() + (device.p2pAccessTokenTtl * 1000 * TIMEOUT_RATIO).roundToLong(),
                                        preferences,
                                        this
                                )
                                p2PliveData.connect(3)
                                p2pList.add(p2PliveData)
                            }
                        }
                        listener?.onCheckUpdateSucceeded()
                        checkingUpdate = false
                        logDeviceInfo()
                        return
                    }
                    // Same size or fewer: waits 3 s and tries again until deadline.
                    if (System.currentTimeMillis() >= deadline) {
                        listener?.onCheckUpdateFailed()
                        checkingUpdate = false
                        logDeviceInfo()
                        return
                    }
                    delay(3_000)
                    doCheckDeviceUpdate()
                    logDeviceInfo()
                } ?: if (System.currentTimeMillis() < deadline) {
                    delay(3_000)
                    doCheckDeviceUpdate()
                } else {
                    listener?.onCheckUpdateFailed()
                    checkingUpdate = false
                }
            }

            is Result.Error -> {
                Logger.info("DeviceManager P2P onFailure")
                // A failed fetch retries at once, without the 3-second wait.
                if (System.currentTimeMillis() < deadline) {
                    doCheckDeviceUpdate()
                    return
                }
                listener?.onCheckUpdateFailed()
                checkingUpdate = false
            }
        }
    }

    /**
     * Compares lastRegisteredTime of the held and fetched device; any difference, including one
     * side missing, copies the fetched value, or empty, into the held device and reports
     * onWifiChanged.
     */
    private suspend fun doRefreshDeviceWifi(deviceId: String) {
        Logger.info("DeviceManager P2P doRefreshDeviceWifi $deviceId")
        when (val result = fetchDeviceList()) {
            is Result.Success -> {
                Logger.info("DeviceManager P2P doRefreshDeviceWifi onResponse Success, list size= ${result.data?.DeviceList?.size}")
                result.data?.DeviceList?.let {
                    val d = devices.find { it.deviceId == deviceId }
                    val new = it.find { it.deviceId == deviceId }
                    Logger.info("DeviceManager P2P old= ${d?.lastRegisteredTime}  new= ${new?.lastRegisteredTime}")
                    if (d?.lastRegisteredTime != new?.lastRegisteredTime) {
                        d?.lastRegisteredTime = new?.lastRegisteredTime ?: ""
                        listener?.onWifiChanged()
                        refreshingWifi = false
                        logDeviceInfo()
                        return
                    }
                    if (System.currentTimeMillis() >= deadline) {
                        listener?.onWifiRefreshFailed()
                        refreshingWifi = false
                        logDeviceInfo()
                        return
                    }
                    delay(3_000)
                    doRefreshDeviceWifi(deviceId)
                    logDeviceInfo()
                } ?: if (System.currentTimeMillis() < deadline) {
                    delay(3_000)
                    doRefreshDeviceWifi(deviceId)
                } else {
                    listener?.onWifiRefreshFailed()
                    refreshingWifi = false
                }
            }

            is Result.Error -> {
                Logger.info("DeviceManager P2P onFailure")
                // As in the update check, a failed fetch retries without waiting.
                if (System.currentTimeMillis() < deadline) {
                    doRefreshDeviceWifi(deviceId)
                    return
                }
                listener?.onWifiRefreshFailed()
                refreshingWifi = false
            }

        }
    }

    /**
     * Clears and refills all three maps from devices, the later device winning for duplicate ids;
     * run it after each change to devices, since getSsid, getElvoroType, getDeviceType and
     * isBundle read only the maps.
     */
    fun refreshDeviceMaps() {
        isSynced = true
        ssidMap.clear()
        elvoroTypeMap.clear()
        deviceTypeMap.clear()
        devices.forEach {
            ssidMap[it.deviceId] = it.getDisplayName()
            elvoroTypeMap[it.deviceId] = it.elvoroType
            deviceTypeMap[it.deviceId] = it.deviceType ?: "Normal" // default type for non exist value as normal
        }
    }
}
