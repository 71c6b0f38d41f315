package app.devicesetting

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel

/**
 * The name state updates even when no device exists at deviceIndex. The device list is saved in
 * either case.
 */
internal suspend fun DeviceSettingViewModel.setNameCoroutine(name: String): ElvoroAccountManager? {
    deviceNameState.value = name
    val mDeviceDetail  = deviceManager.getDevice(deviceIndex)
    mDeviceDetail?.setDeviceName(name)
    deviceManager.saveDevices()
    return accountManager
}
suspend fun DeviceSettingViewModel.timerTaskCoroutine () {
    // Reverts the shown name to the stored deviceName.
    deviceNameState.value = deviceName
    onCmdTimeoutHandler()
    autoCalmBusyLive.setValue(true)
    loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
}
