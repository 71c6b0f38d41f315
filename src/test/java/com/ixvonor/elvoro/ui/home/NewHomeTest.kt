package com.ixvonor.elvoro.ui.home

import android.os.Looper
import app.api.ApiServices
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** The new home: the account's cameras in its row, and the nanny chat's question answered by the backend. */
@RunWith(RobolectricTestRunner::class)
class NewHomeTest {
    companion object {
        private val backend = BackendStandIn().start()

        @BeforeClass @JvmStatic
        fun pointAtBackend() {
            System.setProperty(AppConfig.API_URL_PROPERTY, backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theCamerasShowAndTheNannyChatAnswers() = runBlocking {
        val koin = GlobalContext.get()
        val accountManager = koin.get<ElvoroAccountManager>()
        // Signed up at the backend; the repository's own sign-up also reports to Crashlytics, which isn't set up here.
        val signUp = ApiServices.alertApi.registerAccount("owner@example.com", null, "secret-1", null, "en_US")
        val user = Gson().fromJson(signUp.valueOrNull(), User::class.java).also { accountManager.user = it }
        ApiServices.alertApi.addDevice(user.AccountId, user.CognitoToken, "FB0030-home")

        val deviceManager = koin.get<DeviceManager>()
        deviceManager.init(user, object : BaseViewModel() { override val tag = "test" })
        try {
            val home = koin.get<NewHomeViewModel>()
            home.loadHomeData()
            assertEquals(listOf("FB0030-home"), home.cameraList.value.map { it.device?.deviceId })
            assertEquals("FB0030-home", home.homeLiveData.value?.device?.deviceId)
        } finally {
            deviceManager.reset()
        }

        val chat = koin.get<NannyChatViewModel>()
        fun ask(text: String) {
            chat.onInputTextChange(text)
            chat.sendMessage(chat.inputText(), chat.selectedImages(), chat.selectedFiles(), "Dialogue Box")
        }
        // Without a licence the backend refuses: the question stays, no answer, the input is free again.
        ask("Are you there?")
        waitUntil("the refusal") { chat.sendError.value != null }
        assertEquals(1, chat.chatMessages.value.size)
        assertEquals(null, chat.loading.value)

        backend.grantLicence("owner@example.com", JsonObject().apply { addProperty("Plan", "nanny") }, listOf("nanny"))
        ask("Is my dog calm?")
        waitUntil("the answer") { chat.chatMessages.value.size == 3 }
        val answer = chat.chatMessages.value[2] as NannyChatMessageType.TextMessage
        assertEquals("You asked: \"Is my dog calm?\"", answer.text)
        assertEquals(null, chat.loading.value)
    }
}
