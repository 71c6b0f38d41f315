package com.ixvonor.elvoro.setup

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiServices
import app.repository.Result
import camera.StandInBleCamera
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.bt.BtManager
import com.ixvonor.elvoro.bt.SetupType
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.AppFlowTest
import com.ixvonor.elvoro.ui.setup.setup_already_bound.SetupAlreadyBoundFragment
import com.ixvonor.elvoro.ui.setup.setup_choose.SetupChooseFragment
import com.ixvonor.elvoro.ui.setup.setup_enter_wifi_pwd.SetupEnterWifiPwdFragment
import com.ixvonor.elvoro.ui.setup.setup_get_start.SetupGetStartFragment
import com.ixvonor.elvoro.ui.setup.setup_other_wifi.SetupOtherWifiFragment
import com.ixvonor.elvoro.ui.setup.setup_remind_adapter.SetupAdapterFragment
import com.ixvonor.elvoro.ui.setup.setup_select_wifi.SetupSelectWifiFragment
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiFragment
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiViewModel.SetWifiAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 13 from the app's start: an account with no camera is sent to the setup's choice of type; the chosen camera
 * (camera.StandInBleCamera, on Robolectric's Bluetooth shadows) is found, connected and checked free at the backend
 * stand-in, its Wi-Fi list chosen from, and the password sent: a wrong one ends on the wrong-password dialog, whose
 * try-again goes back to the list, from where a retry (over a new link, the network typed on the other-network page)
 * joins; the right one joins the camera to the network, and the backend lists the camera. A Mini, offered to an
 * account with its feature, is first reminded of its adapter. A camera bound to another account ends on the already-bound page, whose "no" logs out an account
 * without cameras.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothSetupTest : AppFlowTest() {
    private val camera = StandInBleCamera("001122334455", mapOf("Home" to "secret123"))
    private lateinit var device: BluetoothDevice
    private var links = 0

    @After
    fun stopSetup() = koin.get<BtManager>().clear2()

    /** Signed in with no camera (Bluetooth and location on; the account's [features] given at the backend), on the setup's choice of type. */
    private fun toChoice(features: List<String> = emptyList()): DeviceManager {
        val devices = withCameras(signedIn())
        if (features.isNotEmpty()) backend.grantLicence(email, JsonObject(), features)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        launch()
        signIn()
        waitFor(R.id.setupChooseFragment)
        return devices
    }

    /** Signed in, the setup's first pages to the camera's Wi-Fi list (or [endsOn]): the camera is scanned, connected and checked at the backend. */
    private fun toWifiList(endsOn: Int = R.id.setupSelectWifiFragment): DeviceManager {
        val devices = toChoice()
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        assertEquals(View.GONE, page<SetupChooseFragment>().binding.chooseMini.visibility)
        page<SetupChooseFragment>().binding.chooseElvoro2.performClick()
        waitFor(R.id.setupGetStartFragment)
        page<SetupGetStartFragment>().binding.startContinueBtn.performClick()
        waitFor(R.id.setupConnectDeviceFragment)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        waitUntil("scan") { scanner.activeScans.isNotEmpty() }
        device = adapter.getRemoteDevice("00:11:22:33:44:55")
        scanner.addScanResult(ScanResult(device, ScanRecord.parseFromBytes(camera.advertisement()), -50, 0L))
        connect()
        waitFor(endsOn)
        return devices
    }

    /** The camera answers the app's next GATT client: its service found, its notices handed on, the link up. */
    private fun connect() {
        waitUntil("GATT client") { shadowOf(device).bluetoothGatts.size > links }
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.last()
        links = shadowOf(device).bluetoothGatts.size
        shadowOf(gatt).addDiscoverableService(camera.service())
        camera.setNotifier { shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, it) }
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
    }

    /** The list's only network, its password typed in and sent; the set-Wi-Fi page's outcome. */
    private fun setWifi(password: String, until: SetWifiAction): SetupSetWifiFragment {
        page<SetupSelectWifiFragment>().binding.wifiListRecycler.getChildAt(0).performClick()
        waitFor(R.id.setupEnterWifiPwdFragment)
        page<SetupEnterWifiPwdFragment>().binding.run {
            passwordEditText.setText(password)
            continueButton.performClick()
        }
        return outcome(until)
    }

    private fun outcome(until: SetWifiAction): SetupSetWifiFragment {
        waitFor(R.id.setupSetWifiFragment)
        val page = page<SetupSetWifiFragment>()
        waitUntil("$until") { page.viewModel.setWifiActionLiveData.value == until }
        return page
    }

    private fun backendDevices() = backendDevices(koin.get<ElvoroAccountManager>().user!!)

    @Test
    fun aWrongPasswordShowsItsDialogAndGoesBackToTheListWhereARetryOverANewLinkJoins() {
        toWifiList()
        setWifi("wrong", SetWifiAction.ShowWrongPasswordDialog)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.try_again_btn)!!.performClick()
        waitFor(R.id.setupSelectWifiFragment)
        assertNull(camera.joinedNetwork())
        // The retry names the network by hand, on the other-network page; the set-Wi-Fi page had closed the link.
        page<SetupSelectWifiFragment>().binding.otherNetworkLayout.performClick()
        waitFor(R.id.setupOtherWifiFragment)
        page<SetupOtherWifiFragment>().binding.run {
            ssidEditText.setText("Home")
            passwordEditText.setText("secret123")
            continueButton.performClick()
        }
        waitFor(R.id.setupSetWifiFragment)
        connect()
        outcome(SetWifiAction.Success)
        assertEquals("Home", camera.joinedNetwork())
    }

    @Test
    fun aMiniIsOfferedToAnAccountWithItsFeatureAndFirstRemindedOfItsAdapter() {
        toChoice(features = listOf("Minicam"))
        assertEquals(View.VISIBLE, page<SetupChooseFragment>().binding.chooseMini.visibility)
        page<SetupChooseFragment>().binding.chooseMini.performClick()
        waitFor(R.id.setupAdapterFragment)
        idle()
        val next = app.getString(R.string.next)
        nodes(page<SetupAdapterFragment>().requireView()).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == next } == true }
            .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(R.id.setupGetStartFragment)
        assertEquals(SetupType.SETUP_MINICAM, page<SetupGetStartFragment>().requireArguments()["setupType"])
    }

    @Test
    fun aCameraBoundToAnotherAccountEndsOnTheAlreadyBoundPageWhoseNoLogsOutAnAccountWithoutCameras() {
        runBlocking {
            val other = (ApiServices.alertApi.registerAccount("other@owner.example", null, password, null, "en_US") as Result.Success).value!!
            ApiServices.alertApi.addDevice(other["AccountId"].asString, other["CognitoToken"].asString, "001122334455")
        }
        toWifiList(endsOn = R.id.setupAlreadyBoundFragment)
        assertEquals(0, backendDevices().size())
        page<SetupAlreadyBoundFragment>().binding.negativeButton.performClick()
        waitFor(R.id.loginBeforeFragment)
    }

    @Test
    fun theChosenCameraIsSetUpAndTheBackendListsIt() {
        val devices = toWifiList()
        assertEquals(listOf("Home"), koin.get<BtManager>().controller?.serviceInfo?.data?.apList?.map { it.ssid })
        setWifi("secret123", SetWifiAction.Success).binding.nextBtn.performClick()
        waitFor(R.id.nameFragment)
        assertEquals("Home", camera.joinedNetwork())
        assertEquals(listOf("001122334455"), backendDevices().map { it.asJsonObject["Id"].asString })
        assertEquals(listOf("001122334455"), devices.deviceList.map { it.deviceId })
    }
}
