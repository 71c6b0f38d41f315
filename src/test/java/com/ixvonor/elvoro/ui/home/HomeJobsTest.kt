package com.ixvonor.elvoro.ui.home

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.ApiServices
import app.prefs.PreferenceHelper
import app.repository.Result
import com.google.gson.Gson
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.device.DefaultDeviceEventListener
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PetProfileStatus
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.SavePetStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel
import com.ixvonor.elvoro.ui.live.LiveViewModel.PlayStatus
import com.tutk.IOTC.StandInCamera
import java.time.Duration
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

/** Jobs 7 and 8 against the backend and camera stand-ins: the home page's cameras, the account's pets and the live page's actions. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var backend: BackendStandIn
    private val app get() = ApplicationProvider.getApplicationContext<ElvoroApp>()
    private val koin get() = GlobalContext.get()
    private val camera get() = StandInCamera.get()

    @Before
    fun start() {
        backend = BackendStandIn().start()
        System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        camera.reset()
    }

    @After
    fun stop() {
        koin.get<DeviceManager>().run { disconnectAll(); reset() }
        backend.stop()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Signs up and in at the backend, as the app's sign-in leaves the account. */
    private fun signIn(): User = runBlocking {
        ApiServices.alertApi.registerAccount("pet@owner.example", null, "secret123", null, "en_US")
        val login = ApiServices.alertApi.loginAccount("pet@owner.example", null, "secret123", null, "mobile", null)
        Gson().fromJson((login as Result.Success).value, User::class.java)
    }.also {
        koin.get<ElvoroAccountManager>().user = it
        koin.get<PreferenceHelper>().accountId = it.AccountId
    }

    private fun backendPetNames(user: User): List<String?> = runBlocking {
        (ApiServices.alertApi.getPetProfile(user.AccountId, user.CognitoToken, 0L) as Result.Success).value!!.petProfiles.orEmpty().map { it.name }
    }

    /** Binds the cameras at the backend and starts the device manager, as sign-in does. */
    private fun bindCameras(user: User, vararg ids: String): DeviceManager {
        runBlocking { ids.forEach { ApiServices.alertApi.addDevice(user.AccountId, user.CognitoToken, it) } }
        return koin.get<DeviceManager>().also { runBlocking { it.init(user, object : DefaultDeviceEventListener() {}) } }
    }

    @Test
    fun homeListsTheAccountsCamerasAndTheirConnections() {
        bindCameras(signIn(), "FB0030-cam1", "MC0010-cam2")
        val home = koin.get<HomeViewModel>()
        home.onViewReady()
        assertEquals(2, home.deviceCount.value)
        assertEquals(setOf("FB0030-cam1", "MC0010-cam2"), home.devices.value!!.filterNotNull().map { it.deviceId }.toSet())
        waitUntil("both connected") { home.statusAndFiles.value!!.take(2).all { it?.first == P2PStatus.Connected } }
    }

    @Test
    fun aPetIsAddedThenEdited() {
        val user = signIn()
        val add = koin.get<PetProfileViewModel>()
        add.setPetProfile(PetProfileStatus.ADD_NEW_PET)
        add.loadPetProfile()
        add.savePetProfile()
        assertEquals(SavePetStatus.NO_PET_NAME, add.getSavePetStatusLiveData().value)
        add.setName("Max")
        add.setWeight("12")
        add.savePetProfile()
        waitUntil("the pet added") { add.getSavePetStatusLiveData().value == SavePetStatus.SAVE_SUCCESS }
        assertEquals(listOf<String?>("Max"), backendPetNames(user))

        val edit = koin.get<PetProfileViewModel>()
        edit.setPetProfile(PetProfileStatus.EDIT_MIDDLE_PET)
        edit.loadPetProfile()
        assertEquals("Max", edit.editablePetItem.value?.name)
        edit.setName("Maxi")
        edit.savePetProfile()
        waitUntil("the pet saved") { edit.getSavePetStatusLiveData().value == SavePetStatus.SAVE_SUCCESS }
        assertEquals(listOf<String?>("Maxi"), backendPetNames(user))
    }

    @Test
    fun liveViewConnectsAndTheCameraTakesTossPanAndTalk() {
        bindCameras(signIn(), "FB0030-cam1")

        val live = koin.get<LiveViewModel>()
        live.initialize()
        live.onLoad(false)
        waitUntil("connected") { live.playStatus().value == PlayStatus.P2P_CONNECTED }
        live.startPlay()
        assertEquals(PlayStatus.SUCCESS, live.playStatus().value)

        live.tossTreat()
        waitUntil("the toss's answer") { live.toastMessage().value == app.getString(R.string.live_treat_tossed) }
        assertEquals(1, camera.treatsTossed())

        live.onNextCameraTouchDown()
        live.onNextCameraTouchUp()
        waitUntil("the turn") { camera.panPosition() > 0 }

        live.onTalkClick()
        waitUntil("talking") { live.getTalkingState().value == true }
        live.onTalkClick()
        waitUntil("talk stopped") { live.getTalkingState().value == false }
    }
}
