/*
 * Applies an auto-calm setting to the device through the view model's P2P command sender. With a
 * non-empty deviceId, a recorded sound is uploaded first. If that upload returns nothing, no
 * command is sent and the failure is posted to the UI. With an empty deviceId, the setting is sent
 * at once with an empty URL and nothing is uploaded.
 */
package com.ixvonor.elvoro.ui.settings.setting

import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.ui.base.BaseViewModel
import logging.Logger

class SetAutoCalmingAction(
    private val deviceId: String,
    private val viewModel: DeviceSettingViewModel,
    private val autoCalm: AutoCalm
) {
    suspend fun execute() {
        when (deviceId.isNotEmpty()) {
            true -> {
                // The recorded sound is uploaded first so that its URL is sent with the setting
                val withRecord = viewModel.uploadUserRecordSoundAsync(deviceId, UploadUserRecordSoundAction.REASON_AUTO_CALM).await()
                // Null covers both a missing recording file and a failed upload, since
                // UploadUserRecordSoundAction returns null for either.
                if (withRecord == null) {
                    Logger.info("${viewModel.tag} setAutoCalming(), upload failed")
                    viewModel.countDownTimer?.cancel()
                    viewModel.uploadFailedLiveData.postValue(true)
                    viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS)
                    // The deviceId is still saved on failure.
                    viewModel.settingsStore.saveDeviceId(deviceId)
                } else {
                    val url = withRecord.urlString
                    Logger.info("${viewModel.tag} setAutoCalming(), user record sound, withRecordUrl= $url")
                    viewModel.userRecordingRepository.saveLastUpdateTime(withRecord.updatedAt)
                    viewModel.autoCalmLiveData.postValue(autoCalm.copy())
                    viewModel.deviceRepository.getP2pClient(viewModel.deviceId).commandSender.setAutoCalmOnOff(autoCalm, url)
                }
            }

            else -> {
                viewModel.autoCalmLiveData.postValue(autoCalm.copy())
                viewModel.deviceRepository.getP2pClient(viewModel.deviceId).commandSender.setAutoCalmOnOff(autoCalm, "")
            }
        }
    }
}
