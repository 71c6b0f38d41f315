/*
 * Pairs one asked question with the list of answers given to it, read from the Question and
 * Answers keys.
 */
package com.ixvonor.elvoro.data.data_object.nanny_chat

import com.google.gson.annotations.SerializedName

data class NannyChatConversationHistory(
    @SerializedName("Question") private val question: NannyChatQuestion,
    @SerializedName("Answers") private val answer: List<NannyChatMessage>
) {
    val questionItem: NannyChatQuestion
        get() = question

    val answerList: List<NannyChatMessage>
        get() = answer
}
