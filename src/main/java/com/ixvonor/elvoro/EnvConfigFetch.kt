/*
 * Fetches EnvConfig as a Result via pushApi.getEnvConfig, using ElvoroConfigManager's env record
 * URL.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.EnvConfig

import app.repository.Result

import app.api.ApiServices as ApiClient

suspend fun fetchEnvConfig(): Result<EnvConfig> = ApiClient.pushApi
    .getEnvConfig(ElvoroConfigManager.getEnvRecordUrl())
