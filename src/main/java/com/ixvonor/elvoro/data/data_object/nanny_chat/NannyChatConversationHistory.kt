package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName as c

/**
 * Pairs one question with all answers given to it, in list order.
 */
data class NannyChatConversationHistory(
    @c("Question") private val question: NannyChatQuestion,
    @c("Answers") private val answer: List<NannyChatMessage>
) {
    val questionItem: NannyChatQuestion
        get() = question

    val answerList: List<NannyChatMessage>
        get() = answer
}
