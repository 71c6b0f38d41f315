/*
 * Drives a P2P session built by P2pSessionFactory against StandInCamera and records each status
 * its listener reports into a shared list. open builds the session from JSON-parsed user and
 * device records plus a token expiry. waitUntil polls that list while idling Robolectric's main
 * looper. The test runs two sessions in turn, the first with the camera offline and the second
 * with an expiry already past, ending the first and clearing the list before it starts the second.
 */
package com.ixvonor.elvoro.device

import androidx.test.core.app.ApplicationProvider
import app.p2p.P2pEventListener
import app.p2p.P2pSession
import app.p2p.P2pSessionFactory
import app.prefs.AppPreferencesRepository
import app.prefs.MemberPrefs
import app.prefs.PreferenceHelper
import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.tutk.IOTC.StandInCamera
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The P2P session against the camera stand-in: a camera that can't be reached, or an expired token, fails the connection. */
@RunWith(RobolectricTestRunner::class)
class CameraPathRulesTest {
    /**
     * The listener adds to this list while the test thread iterates it, so a copy-on-write list
     * avoids concurrent-modification failures.
     */
    private val statuses = CopyOnWriteArrayList<P2PStatus>()
    /**
     * Each open() replaces this, so stop() terminates only the latest session.
     */
    private lateinit var session: P2pSession

    @Before
    fun reset() {
        // Each test starts from the camera's reset state.
        StandInCamera.get().reset()
        // The SDK stand-in is plain Java: it has no native libraries for the factory to load.
        P2pSessionFactory::class.java.getDeclaredField("librariesLoaded").apply { isAccessible = true }.setBoolean(P2pSessionFactory, true)
    }

    @After
    fun stop() {
        if (::session.isInitialized) session.terminate()
        // The test takes the camera offline, so it is put back online after each test whatever the
        // outcome.
        StandInCamera.get().setOnline(true)
    }

    /**
     * ttl is the token's expiry in epoch milliseconds. The default is 3,600,000 ms (one hour)
     * after now, so only a caller that passes a past time gets an expired token.
     */
    private fun open(ttl: Long = System.currentTimeMillis() + 3_600_000): P2pSession {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        val prefs = PreferenceHelper(AppPreferencesRepository(ctx), MemberPrefs(ctx))
        val gson = Gson()
        val user = gson.fromJson("""{"AccountId":"a1","CognitoId":"c1","CognitoToken":"t","Locale":"en_US","serviceRegion":"us","mfaAuthCode":"","mfaAuthCodeCandidate":""}""", User::class.java)
        val device = gson.fromJson("""{"P2PVendor":"TUTKV2","ProductId":"FB0030","Id":"FB0030-cam","P2PUuid":"UID1","P2PAccessToken":"tok","P2PAccountId":"acc","DeviceName":"Cam"}""", Device::class.java)
        session = P2pSessionFactory.createSession(0, user, device, ttl, prefs, object : P2pEventListener {
            override suspend fun onStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
                statuses.add(status)
            }
        })
        return session
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Gives up after 30 seconds and puts the statuses seen so far in the failure message.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; statuses $statuses" }
            // Idling the main looper lets work queued there run, and the sleep gives other threads
            // time between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aCameraThatCantBeReachedOrAnExpiredTokenFailsTheConnection() {
        StandInCamera.get().setOnline(false)
        open().connect(1)
        // Either failure status is accepted, and Connected must never have appeared.
        waitUntil("a failure") { statuses.any { it == P2PStatus.ConnectFail || it == P2PStatus.ConnectTimeout } }
        assertTrue(P2PStatus.Connected !in statuses)

        session.terminate() // the first session's retries and queued reports would otherwise reach the list below
        shadowOf(Looper.getMainLooper()).idle()
        // The camera is reachable again, so the second failure can only come from the expired
        // token.
        StandInCamera.get().setOnline(true)
        statuses.clear()
        // An expiry one millisecond in the past.
        open(ttl = System.currentTimeMillis() - 1).connect(1)
        waitUntil("the refusal") { statuses.isNotEmpty() }
        // The auth failure must be the very first report, ahead of any other status.
        assertEquals(P2PStatus.ConnectAuthFail, statuses.first())
    }
}
