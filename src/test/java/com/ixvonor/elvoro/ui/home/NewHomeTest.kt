package com.ixvonor.elvoro.ui.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The new home: the account's cameras in its row, and the nanny chat's question answered by the backend. */
@RunWith(RobolectricTestRunner::class)
class NewHomeTest : AppFlowTest() {
    @Test
    fun theCamerasShowAndTheNannyChatAnswers() {
        withCameras(signedIn(), "FB0030-home")
        val home = koin.get<NewHomeViewModel>()
        home.loadHomeData()
        assertEquals(listOf("FB0030-home"), home.cameraList.value.map { it.device?.deviceId })
        assertEquals("FB0030-home", home.homeLiveData.value?.device?.deviceId)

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

        backend.grantLicence(email, JsonObject().apply { addProperty("Plan", "nanny") }, listOf("nanny"))
        ask("Is my dog calm?")
        waitUntil("the answer") { chat.chatMessages.value.size == 3 }
        val answer = chat.chatMessages.value[2] as NannyChatMessageType.TextMessage
        assertEquals("You asked: \"Is my dog calm?\"", answer.text)
        assertEquals(null, chat.loading.value)
    }

    @Test
    fun theNewHomePageOpensOnTheAccountsCamerasWithTheChat() {
        withCameras(signedIn(), "FB0030-home")
        koin.get<PreferenceHelper>().run { setUserId(email); setUserPassword(password); setAutoLogin(true) }
        koin.get<ElvoroAccountManager>().newHomeEnabled = true
        launch()
        waitFor(R.id.newHomeFragment)
        val page = page<NewHomeFragment>()
        waitUntil("the camera row") { page.viewModel.cameraList.value.map { it.device?.deviceId } == listOf("FB0030-home") }
        idle()
        val texts = nodes(page.requireView()).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.toString(), "Elvoro Nanny" in texts)
    }
}
