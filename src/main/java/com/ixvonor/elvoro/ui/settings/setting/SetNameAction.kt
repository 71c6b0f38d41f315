/*
 * Renames the current device: updates the shown name, renames the stored device if one is found,
 * saves and refreshes the device list, then returns the account manager.
 */
package com.ixvonor.elvoro.ui.settings.setting

import com.ixvonor.elvoro.ElvoroAccountManager

class SetNameAction(
    private val viewModel: DeviceSettingViewModel,
    private val name: String
) {
    suspend fun execute(): ElvoroAccountManager {
        viewModel.nameLiveData.value = name
        val device = viewModel.deviceRepository.getDevice(viewModel.deviceId)
        // If no device is found, the rename is skipped, but the list is still saved and refreshed.
        device?.updateName(name)
        viewModel.deviceRepository.saveDevices()
        viewModel.deviceRepository.refreshDevices()
        return viewModel.accountManager
    }
}
