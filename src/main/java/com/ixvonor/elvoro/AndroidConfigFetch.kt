/*
 * Fetches AndroidConfig as a Result via pushApi.fetchJson, from the URL ElvoroConfigManager
 * supplies.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_object.AndroidConfig

import app.repository.Result

import app.api.ApiServices as ApiClient

suspend fun fetchAndroidConfig(): Result<AndroidConfig> =
    ApiClient.pushApi
        .fetchJson(ElvoroConfigManager.getAndroidConfigUrl())
