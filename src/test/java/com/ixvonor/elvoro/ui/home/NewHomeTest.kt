/*
 * Robolectric tests of the new home page, driven through the AppFlowTest helpers: a signed-in
 * account with one camera, view models taken from koin, and a backend that refuses the nanny chat
 * until grantLicence gives the account the nanny plan. The first test calls the view models
 * directly and checks the camera list and the chat's message count, error and loading state. The
 * second launches the whole app with auto-login and works the Compose page through its semantics
 * nodes: it checks the camera row and the chat title, sends two questions, then follows the upload
 * menu to the camera intent.
 */
package com.ixvonor.elvoro.ui.home

import android.Manifest
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.prefs.PreferenceHelper
import com.google.gson.JsonObject
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import com.ixvonor.elvoro.ui.AppFlowTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The new home: the account's cameras in its row, and the nanny chat's question answered by the backend. */
@RunWith(RobolectricTestRunner::class)
class NewHomeTest : AppFlowTest() {
    @Test
    fun theCamerasShowAndTheNannyChatAnswers() {
        withCameras(signedIn(), "FB0030-home")
        val home = koin.get<NewHomeViewModel>()
        // The assertions that follow do not wait, so they rely on cameraList and homeLiveData
        // being filled by the time loadHomeData returns.
        home.loadHomeData()
        assertEquals(listOf("FB0030-home"), home.cameraList.value.map { it.device?.deviceId })
        assertEquals("FB0030-home", home.homeLiveData.value?.device?.deviceId)

        val chat = koin.get<NannyChatViewModel>()
        // Sends through the view model's own input text, images and files, as the input field
        // would, rather than passing the text straight to sendMessage.
        fun ask(text: String) {
            chat.onInputTextChange(text)
            chat.sendMessage(chat.inputText(), chat.selectedImages(), chat.selectedFiles(), "Dialogue Box")
        }
        // Without a licence the backend refuses: the question stays, no answer, the input is free again.
        ask("Are you there?")
        waitUntil("the refusal") { chat.sendError.value != null }
        // One message is only the refused question; no answer was added, and the null loading
        // value means the input is free again.
        assertEquals(1, chat.chatMessages.value.size)
        assertEquals(null, chat.loading.value)

        backend.grantLicence(email, JsonObject().apply { addProperty("Plan", "nanny") }, listOf("nanny"))
        ask("Is my dog calm?")
        // Three messages are the refused question, this question and its answer, so index 2 is the
        // answer.
        waitUntil("the answer") { chat.chatMessages.value.size == 3 }
        val answer = chat.chatMessages.value[2] as NannyChatMessageType.TextMessage
        assertEquals("You asked: \"Is my dog calm?\"", answer.text)
        assertEquals(null, chat.loading.value)
    }

    @Test
    fun theNewHomePageOpensOnTheAccountsCamerasWithTheChat() {
        withCameras(signedIn(), "FB0030-home")
        // The test then waits for newHomeFragment with no sign-in step, so the stored id, password
        // and auto-login must be set before launch().
        koin.get<PreferenceHelper>().run { setUserId(email); setUserPassword(password); setAutoLogin(true) }
        // Set before launch(), since the destination the test waits for is newHomeFragment.
        koin.get<ElvoroAccountManager>().newHomeEnabled = true
        launch()
        waitFor(R.id.newHomeFragment)
        val page = page<NewHomeFragment>()
        waitUntil("the camera row") { page.viewModel.cameraList.value.map { it.device?.deviceId } == listOf("FB0030-home") }
        idle()
        val texts = nodes(page.requireView()).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.toString(), "Elvoro Nanny" in texts)

        // Questions typed into the chat and sent: the backend's answer shows, and the input is free again for the next one.
        backend.grantLicence(email, JsonObject().apply { addProperty("Plan", "nanny") }, listOf("nanny"))
        fun chat() = nodes(page.requireView())
        for (question in listOf("Is my dog calm?", "Did she eat?")) {
            // The nodes are fetched again on each pass, since the page recomposes after each
            // answer.
            val input = chat().first { SemanticsProperties.EditableText in it.config }
            assertFalse(SemanticsProperties.Disabled in input.config)
            // A tap on the field opens the sheet over the page, as typing does.
            input.config[SemanticsActions.OnClick].action!!.invoke()
            input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(question))
            idle()
            // The send button is the node whose only text is ">".
            chat().first { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(">") }.config[SemanticsActions.OnClick].action!!.invoke()
            waitUntil("the answer") {
                (page.requireView() as ViewGroup).getChildAt(0).requestLayout()
                chat().any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "You asked: \"$question\"" } } &&
                    chat().none { SemanticsProperties.EditableText in it.config && SemanticsProperties.Disabled in it.config }
            }
        }

        // The upload menu's take-photo item opens the camera, once its permission is granted.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The "+" button opens the upload menu in a dialog, which is why the take-photo item is
        // looked up in the latest dialog's window and not in the page.
        chat().first { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("+") }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.nanny_chat_menu_take_photo) }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult?.intent?.action)
    }
}
