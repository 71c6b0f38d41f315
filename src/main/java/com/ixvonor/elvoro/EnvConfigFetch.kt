package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.EnvConfig

import result.DownloadResult

import api.ApiClient

/**
 * Uses the same config service as the Android config fetch; only the URL source differs.
 */
suspend fun fetchEnvConfig(): DownloadResult<EnvConfig> = ApiClient.configService()
    .getEnvConfig(EnvironmentConfig.envConfigUrl())
