/*
 * Holds the chat's state for a Compose screen and a LiveData observer at once. Messages live in a
 * StateFlow that setMessages and addMessages copy into messagesLiveData, while the input text,
 * layout mode and loading row sit in Compose state. sendMessage empties the input box and hands
 * the question to SendChatQuestionCoroutine. sendQuestion makes the backend call and carries
 * sessionId, agentState, status and history from each answer into the next question. A successful
 * answer appends its texts and clears loading; any failure goes to handleSendError, which clears
 * loading and posts the code.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.FileManager
import app.repository.ElvoroApiService
import app.repository.Result
import com.google.gson.JsonObject
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatConversationHistory
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatQuestion
import com.ixvonor.elvoro.data.data_object.nanny_chat.NextAgent
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import eventlog.EventLogManager
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * The nanny chat on the new home: the messages, the input box and its attachments, and the
 * questions sent to the chat service with the answers that come back.
 */
class NannyChatViewModel(
    val elvoroApi: ElvoroApiService,
    val fileManager: FileManager,
) : ViewModel() {

    val logTag = "NannyChatViewModel"

    enum class NannyChatLayoutMode {
        INIT,
        COLLAPSE,
        EXPAND;

        fun isExpanded() = this == EXPAND
    }

    enum class FullPageScreen { NONE, UPLOAD_MENU, TAKE_PHOTO, IMAGE_FULLSCREEN }

    enum class LoadingStyle(val type: String) {
        TEXT_TYPING("TextTyping"),
        IMAGE_LOADING("ImageLoading")
    }

    enum class InputState { DEFAULT, OPTIONS }

    sealed class Action {
        data object OpenUploadMenu : Action()
        data object Send : Action()
    }

    /** What a question carries besides its text: a link or an attached file. */
    sealed class Choice {
        data class UrlChoice(val url: String) : Choice()
        data class FileChoice(val name: String, val uri: Uri) : Choice()
    }

    /** A picked photo waiting in the input box. */
    data class ImageItem(val name: String, val uri: Uri?)

    sealed class ChatImage {
        data class Image(val uri: String) : ChatImage()
    }

    sealed class ImageDetail {
        data class FromUri(val uri: String) : ImageDetail()
    }

    /**
     * The list is always replaced, never changed in place, and every change is copied to
     * messagesLiveData. Adding an empty list gives an equal list, so the StateFlow stays silent
     * while messagesLiveData still notifies its observers.
     */
    private val _chatMessages = MutableStateFlow<List<NannyChatMessageType>>(emptyList())
    val chatMessages: StateFlow<List<NannyChatMessageType>> = _chatMessages
    val messagesLiveData = MutableLiveData<List<NannyChatMessageType>>()

    private val _fullPageScreen = MutableStateFlow(FullPageScreen.NONE)
    val fullPageScreen: StateFlow<FullPageScreen> = _fullPageScreen

    /** The answer being waited for, shown as a typing or image-loading row; null when none. */
    val loading = mutableStateOf<LoadingStyle?>(null)

    /** The last error code of a question that could not be sent. */
    val sendError = MutableLiveData<String?>()

    /**
     * Read through layoutMode. setLayoutMode also copies each change into chatState.
     */
    private val layoutModeState = mutableStateOf(NannyChatLayoutMode.INIT)
    val layoutMode: NannyChatLayoutMode get() = layoutModeState.value
    var collapsedTopPadding by mutableStateOf(0)
        private set
    var inputText by mutableStateOf("")
        private set
    var inputState by mutableStateOf(InputState.DEFAULT)
        private set
    var isInputFocused by mutableStateOf(false)
        private set
    var listScrollPosition = Pair(0, 0)

    /**
     * Photos waiting in the input box. getRemainingPhotoCount counts from this list: with 4 photos
     * held, 2 of MAX_PHOTOS 6 remain, and with 6 held the attach button is off.
     */
    private val chatItems = mutableListOf<ImageItem>()
    /**
     * Files named and picked for the next question. sendMessage empties both this list and
     * chatItems.
     */
    private val attachedFiles = mutableListOf<Pair<String, Uri>>()

    /**
     * The conversation carried between questions. sendQuestion sends these four values and
     * replaces them only from a successful answer; they start empty.
     */
    private var sessionId = ""
    private var agentState = ""
    private var status = JsonObject()
    private val history = mutableListOf<NannyChatConversationHistory>()

    fun initChat() {
        Logger.info("$logTag initChat()")
        // StartFlowsCoroutine runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch { StartFlowsCoroutine(this@NannyChatViewModel).invoke() }
    }

    fun setMessages(messages: List<NannyChatMessageType>?) {
        _chatMessages.value = messages.orEmpty()
        messagesLiveData.value = _chatMessages.value
    }

    fun addMessages(messages: List<NannyChatMessageType>, checkRating: Boolean = false) {
        _chatMessages.value = _chatMessages.value + messages
        messagesLiveData.value = _chatMessages.value
    }

    private val chatState = MutableLiveData<NannyChatLayoutMode>()

    /** Each change of the chat's layout (opened, collapsed), for the page to react to. */
    fun chatStateChanged(): LiveData<NannyChatLayoutMode> = chatState

    fun onStopped() {
        isInputFocused = false
    }

    fun setLayoutMode(mode: NannyChatLayoutMode) {
        layoutModeState.value = mode
        chatState.value = mode
    }

    fun collapseChat() {
        isInputFocused = false
        setLayoutMode(NannyChatLayoutMode.COLLAPSE)
    }

    fun updateContentHeight(heightDp: Int) {
        collapsedTopPadding = heightDp
    }

    fun showFullPageScreen(screen: FullPageScreen) {
        _fullPageScreen.value = screen
    }

    fun prepareUploadMenu() {
        inputState = InputState.OPTIONS
    }

    fun hideInputOptions() {
        inputState = InputState.DEFAULT
    }

    fun resetInputState() {
        inputState = InputState.DEFAULT
    }

    fun onInputTextChange(text: String) {
        inputText = text
    }

    /**
     * Focusing the input expands the chat; collapseChat drops the focus and collapses it.
     */
    fun onInputFocused() {
        isInputFocused = true
        setLayoutMode(NannyChatLayoutMode.EXPAND)
    }

    fun inputText(): String = inputText

    /**
     * selectedImages and getChatItems return this same list object, not a copy, so callers see
     * later changes, and getChatItems lets them change it.
     */
    fun selectedImages(): List<ImageItem> = chatItems

    fun selectedFiles(): List<Pair<String, Uri>> = attachedFiles

    fun getChatItems(): MutableList<ImageItem> = chatItems

    fun getAttachedFiles(): MutableList<Pair<String, Uri>> = attachedFiles

    fun getFileItemList(context: Context): List<String> = attachedFiles.map { it.first }

    fun getRemainingPhotoCount(): Int = MAX_PHOTOS - chatItems.size

    fun isAttachButtonEnable(): Boolean = getRemainingPhotoCount() > 0

    fun getTitle(): String = "Elvoro Nanny"

    fun isStart(): Boolean = _chatMessages.value.isEmpty()

    /** Input waits while an answer is on its way. */
    fun shouldDisableInput(roughcutList: List<*>): Boolean = loading.value != null

    /**
     * Each image's uri string serves as both its name and its parsed Uri. With replace set, the
     * box is emptied first.
     */
    fun addImages(images: List<ChatImage.Image>, replace: Boolean) {
        if (replace) chatItems.clear()
        images.forEach { chatItems.add(ImageItem(it.uri, Uri.parse(it.uri))) }
    }

    /**
     * Sends the images at once, with no text or files, under the source "Photo Picker". Because it
     * goes through sendMessage, it also empties whatever the input box held.
     */
    fun sendImages(images: List<ImageDetail.FromUri>, fromPicker: Boolean) {
        sendMessage("", images.map { ImageItem(it.uri, Uri.parse(it.uri)) }, emptyList(), "Photo Picker")
    }

    fun sendFile(fileName: String, uri: Uri) {
        attachedFiles.add(fileName to uri)
    }

    /** Sends what the input box holds; the box and its attachments are emptied at once. */
    fun sendMessage(text: String, images: List<ImageItem>, files: List<Pair<String, Uri>>, sourceName: String) {
        // The lists are converted before the box is cleared, because a caller may pass chatItems
        // or attachedFiles themselves, which the clears below would empty.
        val choices = files.map { (name, uri) -> Choice.FileChoice(name, uri) }
        val pairs = images.map { it.name to it.uri }
        inputText = ""
        chatItems.clear()
        attachedFiles.clear()
        viewModelScope.launch {
            SendChatQuestionCoroutine(text, choices, pairs, this@NannyChatViewModel, null, sourceName, "").invoke()
        }
    }

    fun defaultAgentState(): String = agentState

    fun logSendChatQuestion(text: String, choiceCount: Int, imageCount: Int, sourceName: String, agentState: String, sourceDetail: String) {
        EventLogManager.logEvent(
            "Nanny Chat Question Sent",
            "Text Length", text.length,
            "Choice Count", choiceCount,
            "Image Count", imageCount,
            "Source", sourceName,
            "Agent State", agentState,
            "Source Detail", sourceDetail,
        )
    }

    fun showNextAgent(nextAgent: NextAgent) {
        // A loadingType that matches no style falls back to the typing row; for example,
        // "ImageLoading" gives IMAGE_LOADING.
        loading.value = LoadingStyle.entries.firstOrNull { it.type == nextAgent.loadingType } ?: LoadingStyle.TEXT_TYPING
    }

    fun checkFileUploadAndUrl(uris: List<Uri?>): Deferred<Result<List<String>>> =
        viewModelScope.async { CheckFileUploadAndUrlCoroutine(uris, this@NannyChatViewModel).invoke(this) }

    suspend fun uploadFile(url: String, file: File): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher because execute blocks. Any exception from the request becomes
        // false, and so does a response outside the 2xx range.
        runCatching { elvoroApi.uploadLogFile(url, file).execute().isSuccessful }.getOrDefault(false)
    }

    /** The links among the choices; files go up as uploads instead. */
    fun mapChoices(choices: List<Choice>): List<String>? =
        choices.filterIsInstance<Choice.UrlChoice>().map { it.url }.takeIf { it.isNotEmpty() }

    suspend fun sendQuestion(question: NannyChatQuestion, nextAgent: NextAgent) {
        // When the next agent carries an empty state, the state from the last answer is used
        // instead.
        val state = nextAgent.agentState.ifEmpty { agentState }
        when (val result = elvoroApi.sendNannyChatQuestion(question, sessionId, state, status, history.toList())) {
            is Result.Success -> {
                val response = result.value
                // A null body, or one flagged with an error code, leaves all of the conversation
                // state unchanged.
                if (response == null || response.hasErrorCode) {
                    handleSendError(response?.errorCode?.toString(), state)
                    return
                }
                sessionId = response.sessionId
                // The next agent's state, when there is one, takes precedence over the answer's
                // own state.
                agentState = response.nextAgent?.agentState ?: response.agentState
                status = response.status
                // history pairs each question with its answer's messages, and the whole of it is
                // sent as a copy with the next question.
                history.add(NannyChatConversationHistory(question, response.messages))
                loading.value = null
                // Only the answer's texts become chat messages.
                addMessages(response.messages.map { NannyChatMessageType.TextMessage(it.text) })
            }
            is Result.Error -> handleSendError(result.message, state)
        }
    }

    fun handleSendError(message: String?, agentState: String) {
        Logger.warn("$logTag handleSendError() $message, agentState=$agentState")
        loading.value = null
        // Observers receive the code or the message; it is null when the answer's body was null.
        sendError.value = message
    }

    companion object {
        const val MAX_PHOTOS = 6
    }
}
