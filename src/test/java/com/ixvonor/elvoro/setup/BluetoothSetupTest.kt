package com.ixvonor.elvoro.setup

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.ApiServices
import app.prefs.PreferenceHelper
import app.repository.Result
import camera.StandInBleCamera
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.WifiItem
import com.ixvonor.elvoro.device.DefaultDeviceEventListener
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel.SetWifiAction
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import setup2.SetupConnectDeviceViewModel
import stubs.backend.BackendStandIn

/**
 * Job 13: a camera set up over Bluetooth LE through the setup pages' view models, against the stand-in camera
 * (camera.StandInBleCamera) on Robolectric's Bluetooth shadows and the backend stand-in: the chosen type scans and
 * connects, the backend's binding check passes, a wrong Wi-Fi password ends on the wrong-password dialog, and the
 * right one joins the camera to the network and ends once the backend lists the camera.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothSetupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val camera = StandInBleCamera("001122334455", mapOf("Home" to "secret123"))
    private lateinit var backend: BackendStandIn
    private val koin get() = GlobalContext.get()
    private val statuses = CopyOnWriteArrayList<SetupStatus>()

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        // The phone is online.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun stop() {
        koin.get<BtManager>().clear2()
        koin.get<DeviceManager>().reset()
        backend.stop()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; $statuses" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Signed in with no camera yet, as the home page leaves the account. */
    private fun signIn(): User = runBlocking {
        ApiServices.alertApi.registerAccount("pet@owner.example", null, "secret123", null, "en_US")
        val login = ApiServices.alertApi.loginAccount("pet@owner.example", null, "secret123", null, "mobile", null)
        val user = Gson().fromJson((login as Result.Success).value, User::class.java)
        koin.get<ElvoroAccountManager>().user = user
        koin.get<PreferenceHelper>().accountId = user.AccountId
        koin.get<DeviceManager>().init(user, object : DefaultDeviceEventListener() {})
        user
    }

    /** The connect page for the chosen type: it scans, connects to the camera it finds and checks the binding. */
    private fun connect(type: SetupType): List<SetupStatus> {
        val page = koin.get<SetupConnectDeviceViewModel>()
        page.statusLiveData.observeForever { statuses += it.second }
        page.setBtCallback()
        page.setScanType(null, type)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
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
        val user = signIn()
        val statuses = connect(SetupType.SETUP_ELVORO)
        assertEquals(SetupStatus.CHECK_BIND_FREE, statuses.last())
        assertEquals(listOf("Home"), koin.get<BtManager>().controller?.serviceInfo?.data?.apList?.map { it.ssid })

        val page = koin.get<SetupSetWifiViewModel>()
        page.setBtCallback()
        setWifi(page, "wrong", SetWifiAction.ShowWrongPasswordDialog)
        assertNull(camera.joinedNetwork())

        setWifi(page, "secret123", SetWifiAction.Success)
        assertEquals("Home", camera.joinedNetwork())
        val listed = runBlocking { (ApiServices.alertApi.getDevices(user.AccountId, user.CognitoToken) as Result.Success).value!! }
        assertEquals(listOf("001122334455"), listed.getAsJsonArray("DeviceList").map { it.asJsonObject["Id"].asString })
        assertEquals(listOf("001122334455"), koin.get<DeviceManager>().deviceList.map { it.deviceId })
    }
}
