package com.ixvonor.elvoro.setup

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import camera.StandInBleCamera
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel.SetWifiAction
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import setup2.SetupConnectDeviceViewModel

/**
 * Job 13: a camera set up over Bluetooth LE through the setup pages' view models, against the stand-in camera
 * (camera.StandInBleCamera) on Robolectric's Bluetooth shadows and the backend stand-in: the chosen type scans and
 * connects, the backend's binding check passes, a wrong Wi-Fi password ends on the wrong-password dialog, and the
 * right one joins the camera to the network and ends once the backend lists the camera.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothSetupTest : AppFlowTest() {
    private val camera = StandInBleCamera("001122334455", mapOf("Home" to "secret123"))
    private val statuses = CopyOnWriteArrayList<SetupStatus>()

    @After
    fun stopSetup() = koin.get<BtManager>().clear2()

    /** The connect page for the chosen type: it scans, connects to the camera it finds and checks the binding. */
    private fun connect(type: SetupType): List<SetupStatus> {
        val page = koin.get<SetupConnectDeviceViewModel>()
        page.statusLiveData.observeForever { statuses += it.second }
        page.setBtCallback()
        page.setScanType(null, type)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        page.onRetryRequested()
        page.startSetup(0)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        waitUntil("scan") { scanner.activeScans.isNotEmpty() }
        val device: BluetoothDevice = adapter.getRemoteDevice("00:11:22:33:44:55")
        scanner.addScanResult(ScanResult(device, ScanRecord.parseFromBytes(camera.advertisement()), -50, 0L))
        waitUntil("GATT client") { shadowOf(device).bluetoothGatts.isNotEmpty() }
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(camera.service())
        camera.setNotifier { shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, it) }
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        waitUntil("the binding check") { SetupStatus.CHECK_BIND_FREE in statuses || SetupStatus.CHECK_BIND_HAVE_BOUND in statuses }
        return statuses
    }

    private fun setWifi(page: SetupSetWifiViewModel, password: String, until: SetWifiAction) {
        page.setWifiItem(WifiItem("Home", "pwd", 90, password))
        page.startBluetoothSetup()
        waitUntil("$until") { page.setWifiActionLiveData.value == until }
    }

    @Test
    fun theChosenCameraIsSetUpAfterAWrongPasswordAndTheBackendListsIt() {
        // Signed in with no camera yet, as the home page leaves the account.
        val user = signedIn()
        val devices = withCameras(user)
        val statuses = connect(SetupType.SETUP_ELVORO)
        assertEquals(SetupStatus.CHECK_BIND_FREE, statuses.last())
        assertEquals(listOf("Home"), koin.get<BtManager>().controller?.serviceInfo?.data?.apList?.map { it.ssid })

        val page = koin.get<SetupSetWifiViewModel>()
        page.setBtCallback()
        setWifi(page, "wrong", SetWifiAction.ShowWrongPasswordDialog)
        assertNull(camera.joinedNetwork())

        setWifi(page, "secret123", SetWifiAction.Success)
        assertEquals("Home", camera.joinedNetwork())
        assertEquals(listOf("001122334455"), backendDevices(user).map { it.asJsonObject["Id"].asString })
        assertEquals(listOf("001122334455"), devices.deviceList.map { it.deviceId })
    }
}
