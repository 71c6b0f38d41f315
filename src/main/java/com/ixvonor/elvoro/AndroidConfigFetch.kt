package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.AndroidConfig

import result.DownloadResult

import api.ApiClient

/**
 * EnvironmentConfig picks the URL, so each environment loads its own config.
 */
suspend fun fetchAndroidConfig(): DownloadResult<AndroidConfig> =
    ApiClient.configService()
        .getAndroidConfig(EnvironmentConfig.androidConfigUrl())
