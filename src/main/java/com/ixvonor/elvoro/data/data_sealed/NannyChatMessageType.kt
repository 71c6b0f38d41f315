package com.ixvonor.elvoro.data.data_sealed

import android.net.Uri
import com.ixvonor.elvoro.ui.home.NannyChatViewModel

/** One row of the nanny chat: the user's question or an answer's text. */
sealed class NannyChatMessageType {
    data class QuestionMessage(
        val text: String,
        val choices: List<NannyChatViewModel.Choice>,
        val images: List<Pair<String, Uri?>>
    ) : NannyChatMessageType()

    data class TextMessage(val text: String) : NannyChatMessageType()
}
