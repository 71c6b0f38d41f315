package com.ixvonor.elvoro.setup

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import bluetooth.SetWifiRequest
import camera.StandInBleCamera
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.BtStatusListener
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep
import com.ixvonor.elvoro.bt.SetupType
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera set-up's Bluetooth side against the stand-in camera (camera.StandInBleCamera) on
 * Robolectric's Bluetooth shadows: the app's BtManager scans, connects through its first-command-set
 * controller, reads the camera's Wi-Fi list and sends the network; a wrong password comes back as
 * the app's wrong-password status, the right one joins the camera to the network.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothSetupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val camera = StandInBleCamera("001122334455", mapOf("Home" to "secret123"))
    private val statuses = CopyOnWriteArrayList<SetupStatus>()
    private val bt = BtManager(context)

    @After
    fun stop() = bt.clear2()

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; statuses $statuses" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Scans until the camera's advertisement is seen, then connects and waits for its Wi-Fi list. */
    private fun connect() {
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device: BluetoothDevice = adapter.getRemoteDevice("00:11:22:33:44:55")
        bt.setupType = SetupType.SETUP_ELVORO
        bt.setCallback(object : BtStatusListener {
            override fun btStatusChange(setupStep: SetupStep, status: SetupStatus, error: String) {
                statuses += status
            }
        })
        bt.scanDevice()
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        waitUntil("scan") { scanner.activeScans.isNotEmpty() }
        scanner.addScanResult(ScanResult(device, ScanRecord.parseFromBytes(camera.advertisement()), -50, 0L))
        waitUntil("camera found") { SetupStatus.BT_SCAN_SUCCESS in statuses }

        bt.connectDevice()
        waitUntil("GATT client") { shadowOf(device).bluetoothGatts.isNotEmpty() }
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(camera.service())
        camera.setNotifier { shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, it) }
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        waitUntil("Wi-Fi list") { bt.controller?.serviceInfo != null }
        assertEquals("001122334455", bt.getDeviceId())
        assertEquals(listOf("Home"), bt.controller?.serviceInfo?.data?.apList?.map { it.ssid })
    }

    private fun setWifi(password: String) {
        statuses.clear()
        bt.setWifi(SetWifiRequest("Home", password, "pwd", 90, "token", "account", "https://api.example"))
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneJoins() {
        connect()
        setWifi("wrong")
        waitUntil("refusal") { SetupStatus.CMD_FAIL_WRONG_PWD in statuses }
        assertNull(camera.joinedNetwork())

        setWifi("secret123")
        waitUntil("join") { SetupStatus.CMD_SUCCESS in statuses }
        assertEquals("Home", camera.joinedNetwork())
    }
}
