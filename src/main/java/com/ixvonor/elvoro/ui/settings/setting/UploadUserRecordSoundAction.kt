/*
 * Uploads the recorded sound file for the current user and returns the server's upload response.
 * It returns null when the file does not exist or the upload fails. Errors are logged, not thrown,
 * so callers only see null.
 */
package com.ixvonor.elvoro.ui.settings.setting

import com.ixvonor.elvoro.data.data_object.UserRecordingUploadUrlResponse
import app.repository.Result
import logging.Logger
import java.io.File

class UploadUserRecordSoundAction(
    private val filePath: String,
    private val viewModel: DeviceSettingViewModel,
    private val fileType: String,
) {
    companion object {
        /**
         * The reason SetAutoCalmingAction passes when it uploads a recording for auto-calm.
         */
        const val REASON_AUTO_CALM = "AutoCalm"
    }

    suspend fun execute(): UserRecordingUploadUrlResponse? {
        return when (File(filePath).exists()) {
            // A missing file ends the action before any upload is tried.
            false -> null
            true -> when (val result = viewModel.agreementRepository.uploadUserRecordSound(viewModel.userId, fileType, filePath)) {
                is Result.Error -> {
                    Logger.info("${viewModel.logTag} uploadUserRecordSoundAsync, error -> ${result.message}")
                    null
                }

                is Result.Success -> {
                    Logger.info("${viewModel.logTag} uploadUserRecordSoundAsync success -> ${result.data}")
                    result.data
                }
            }
        }
    }
}
