package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.state.HomeLiveData
import app.media.FileManager
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.custom.CameraOnOff
import eventlog.EventLogManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The new home page: the account's cameras as a row, the one selected and its P2P state, and the
 * page's start, resume and stop.
 */
class NewHomeViewModel(
    private val deviceManager: DeviceManager,
    private val accountManager: ElvoroAccountManager,
    private val fileManager: FileManager,
    private val onboardingManager: OnboardingManager,
) : BaseViewModel() {

    override val tag: String = "NewHomeViewModel"

    private val _cameraList = MutableStateFlow<List<HomeLiveData>>(emptyList())
    val cameraList: StateFlow<List<HomeLiveData>> = _cameraList

    val selectedCameraIndex = MutableStateFlow(0)
    val viewPagerCurrentItem: StateFlow<Int> = selectedCameraIndex

    private val _homeLiveData = MutableStateFlow<HomeLiveData?>(null)
    val homeLiveData: StateFlow<HomeLiveData?> = _homeLiveData

    /** Null until the cameras are loaded. */
    val cameraCount = MutableLiveData<Int?>()

    private val deviceCount = MutableLiveData(0)

    private var launchSource = ""

    companion object {
        /** The row holds at most this many cameras; a full row shows no add button. */
        const val MAX_CAMERAS = 4

        fun isCameraListFull(list: List<HomeLiveData>): Boolean = list.size >= MAX_CAMERAS
    }

    fun getAccountManager() = accountManager

    fun getDeviceManager() = deviceManager

    fun getFileManager() = fileManager

    fun getOnboardingManager() = onboardingManager

    fun getDeviceCount(): LiveData<Int> = deviceCount

    fun getDeviceIndex(deviceId: String): Int = deviceManager.indexOfDevice(deviceId)

    fun startHomePage(source: String) {
        Logger.info("$tag startHomePage($source)")
        launchSource = source
        EventLogManager.logEvent("Homepage Started", "Source", source)
    }

    /** Builds the row from the cameras that the account's device list holds. */
    fun loadHomeData() {
        val devices = deviceManager.deviceList
        Logger.info("$tag loadHomeData() cameras=${devices.size}")
        _cameraList.value = devices.mapIndexed { index, device ->
            HomeLiveData(
                deviceListSize = devices.size,
                device = device,
                p2pStatus = runCatching { deviceManager.getElvoroP2P(index).status }.getOrDefault(P2PStatus.None),
                snapshotFile = fileManager.getFile(device.deviceId),
            )
        }
        deviceCount.value = devices.size
        cameraCount.value = devices.size
        selectCamera(selectedCameraIndex.value.coerceIn(0, (devices.size - 1).coerceAtLeast(0)))
    }

    fun loadHomePage() = loadHomeData()

    /** Asks the backend for each camera again, then rebuilds the row. */
    fun refreshHome() {
        viewModelScope.launch {
            deviceManager.deviceList.map { it.deviceId }.forEach { deviceManager.refreshDevice(it) }
            loadHomeData()
        }
    }

    fun selectCamera(index: Int) {
        selectedCameraIndex.value = index
        _homeLiveData.value = _cameraList.value.getOrNull(index)
    }

    fun setCameraPower(index: Int, isPowerOn: Boolean) {
        // Only a camera with a session (one the device list had at sign-in) can be switched.
        val session = runCatching { deviceManager.getElvoroP2P(index) }.getOrNull() ?: return
        session.cmd.setCameraOn(isPowerOn)
        updateCamera(index) { it.copy(cameraOnOff = if (isPowerOn) CameraOnOff.ON else CameraOnOff.OFF) }
    }

    fun onStarted() {
        deviceManager.registerListener(this, tag)
    }

    fun onResumed() {
        loadHomeData()
    }

    fun onStopped() {
        deviceManager.unregisterListener(tag)
    }

    override suspend fun onP2PStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
        viewModelScope.launch { updateCamera(deviceIndex) { it.copy(p2pStatus = status) } }
    }

    private fun updateCamera(index: Int, change: (HomeLiveData) -> HomeLiveData) {
        val list = _cameraList.value.toMutableList()
        if (index !in list.indices) return
        list[index] = change(list[index])
        _cameraList.value = list
        if (index == selectedCameraIndex.value) _homeLiveData.value = list[index]
    }
}
