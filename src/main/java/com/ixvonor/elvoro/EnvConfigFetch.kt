package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.EnvConfig

import app.repository.Result as DownloadResult

import app.api.ApiServices as ApiClient

/**
 * Uses the same config service as the Android config fetch; only the URL source differs.
 */
suspend fun fetchEnvConfig(): DownloadResult<EnvConfig> = ApiClient.pushApi
    .getEnvConfig(ElvoroConfigManager.getEnvRecordUrl())
