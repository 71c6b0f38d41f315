package com.ixvonor.elvoro.config

import android.os.Looper
import app.repository.ElvoroApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import java.time.Duration

/**
 * The self-service configs: the list the backend serves (the region whose list comes from the API
 * rather than Firebase), each config downloaded, kept in the app's database and read back from it.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private lateinit var backend: BackendStandIn
    private val repo get() = GlobalContext.get().get<ElvoroApiService>()
    private val accountManager get() = GlobalContext.get().get<ElvoroAccountManager>()

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        ElvoroApp.isChinaRegion = true
    }

    @After
    fun stop() {
        ElvoroApp.isChinaRegion = false
        backend.stop()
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

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Fetches as the sign-in does; the config's tag once the list is read (the config then stands
     * as read from the database, or is left out until its download arrives).
     */
    private fun fetch(): String? {
        ElvoroRemoteConfigManager.resetConfigFetched()
        ElvoroRemoteConfigManager.fetchConfigs(accountManager, CoroutineScope(Dispatchers.IO), repo)
        waitFor { ElvoroRemoteConfigManager.isConfigFetched }
        waitFor { ElvoroRemoteConfigManager.unitViews["welcome_popup"] != null }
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
