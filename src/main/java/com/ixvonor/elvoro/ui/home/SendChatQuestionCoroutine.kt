/*
 * Sends a user question. It shows the question in the chat, picks the agent to display, logs the
 * send and uploads any attached images. It then posts the question with the uploaded URLs or
 * reports the upload failure. The question and loading agent appear before the upload is awaited.
 */
package com.ixvonor.elvoro.ui.home

import android.net.Uri
import app.repository.Result
import com.ixvonor.elvoro.data.data_object.nanny_chat.NannyChatQuestion
import com.ixvonor.elvoro.data.data_object.nanny_chat.NextAgent
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import logging.Logger

class SendChatQuestionCoroutine(
    private val text: String,
    private val choices: List<NannyChatViewModel.Choice>,
    private val images: List<Pair<String, Uri?>>,
    private val viewModel: NannyChatViewModel,
    private val nextAgent: NextAgent?,
    private val sourceName: String,
    private val sourceDetail: String
) {
    suspend operator fun invoke() {
        val newQ = NannyChatMessageType.QuestionMessage(text, choices, images)
        viewModel.addMessages(listOf(newQ), checkRating = true)

        // Without a supplied agent, the default agent state is shown with the text-typing loading
        // style.
        val nextAgent = this.nextAgent ?: NextAgent(
            viewModel.defaultAgentState(),
            NannyChatViewModel.LoadingStyle.TEXT_TYPING.type
        )

        viewModel.logSendChatQuestion(
            text,
            choices.size,
            images.size,
            sourceName,
            nextAgent.agentState,
            sourceDetail
        )

        viewModel.showNextAgent(nextAgent)

        // Only the Uris are uploaded; the String half of each image pair stays in the displayed
        // question alone.
        val uris = images.map { (_, uri) -> uri }

        val deferred = viewModel.checkFileUploadAndUrl(uris)
        // The question is sent only when every upload succeeds; with no images the Success value
        // is null, so urls is null.
        when (val chatUrls = deferred.await()) {
            is Result.Success -> {
                val urls = chatUrls.valueOrNull()
                Logger.info("${viewModel.logTag} checkFileUploadAndUrl() Success, size= ${urls?.size}")
                val question =
                    NannyChatQuestion(text, viewModel.mapChoices(choices), urls)
                viewModel.sendQuestion(question, nextAgent)
            }
            is Result.Error -> {
                Logger.warn("${viewModel.logTag} checkFileUploadAndUrl() Fail, ${chatUrls.message}")
                // The error message carries the code set during upload.
                viewModel.handleSendError(chatUrls.message, nextAgent.agentState)
            }
        }
    }
}
