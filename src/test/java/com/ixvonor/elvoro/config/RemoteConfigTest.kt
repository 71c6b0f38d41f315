package com.ixvonor.elvoro.config

import app.repository.ElvoroApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.ui.AppFlowTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The self-service configs: the list the backend serves (the region whose list comes from the API
 * rather than Firebase), each config downloaded, kept in the app's database and read back from it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : AppFlowTest() {
    private val repo get() = koin.get<ElvoroApiService>()

    @Before
    fun inChina() {
        ElvoroApp.isChinaRegion = true
    }

    @After
    fun outOfChina() {
        ElvoroApp.isChinaRegion = false
    }

    private fun serve(version: Int, tag: String) {
        backend.putConfig("config/self-service/cn.json", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("config_name", "android_welcome_popup")
                addProperty("version", version)
                addProperty("config_path", "config/self-service/welcome.json")
            })
        })
        backend.putConfig("config/self-service/welcome.json", JsonObject().apply { addProperty("tag", tag) })
    }

    /**
     * Fetches as the sign-in does; the config's tag once the list is read (the config then stands
     * as read from the database, or is left out until its download arrives).
     */
    private fun fetch(): String? {
        ElvoroRemoteConfigManager.resetConfigFetched()
        ElvoroRemoteConfigManager.fetchConfigs(koin.get<ElvoroAccountManager>(), CoroutineScope(Dispatchers.IO), repo)
        waitUntil("the list") { ElvoroRemoteConfigManager.isConfigFetched }
        waitUntil("the config") { ElvoroRemoteConfigManager.unitViews["welcome_popup"] != null }
        return ElvoroRemoteConfigManager.unitViews["welcome_popup"]?.tag
    }

    @Test
    fun configsAreDownloadedKeptAndReadBackUntilANewVersion() {
        serve(version = 1, tag = "first")
        assertEquals("first", fetch())
        val stored = runBlocking(Dispatchers.IO) { repo.getSelfServiceConfigs() }.single()
        assertEquals("android_welcome_popup" to 1, stored.configName to stored.version)

        // The same version is read back from the database, not downloaded again.
        serve(version = 1, tag = "changed on the server")
        assertEquals("first", fetch())

        // A newer version is downloaded and replaces the stored one.
        serve(version = 2, tag = "second")
        assertEquals("second", fetch())
        assertEquals(2, runBlocking(Dispatchers.IO) { repo.getSelfServiceConfigs() }.single().version)
    }
}
