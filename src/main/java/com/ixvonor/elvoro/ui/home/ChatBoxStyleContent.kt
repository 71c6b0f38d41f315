/*
 * Picks which chat input area to render from the current ChatBoxStyle and routes its clicks to the
 * fragment. A Banner sends its stored custom message when tapped. Suggestions send the tapped text
 * as a chat message together with the keyboard controller. TextInput hands over to the fragment's
 * ChatContent with the caller's inner field. The companion helpers hold the click handling so the
 * composable lambdas stay short.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import home.debug.NannyChatBanner
import home.debug.NannyChatSuggestions

class ChatBoxStyleContent(
    private val chatBoxStyle: NannyChatViewModel.ChatBoxStyle,
    private val fragment: NewHomeFragment,
    private val controller: SoftwareKeyboardController,
) {
    @Composable
    fun chatBoxContent(innerField: @Composable () -> Unit) {
        when (chatBoxStyle) {
            is NannyChatViewModel.ChatBoxStyle.Banner -> {
                NannyChatBanner(
                    identityId = fragment.getNannyChat().identityId(),
                    customMessage = chatBoxStyle.customMessage,
                    hintImageUrl = chatBoxStyle.hintImageUrl,
                ) { handleChatBoxStyle(fragment, chatBoxStyle) }
            }
            is NannyChatViewModel.ChatBoxStyle.Suggestions -> {
                NannyChatSuggestions(suggestions = chatBoxStyle.suggestions) { sendChatText(fragment, controller, it) }
            }
            is NannyChatViewModel.ChatBoxStyle.TextInput -> {
                // innerField is only used in this branch; the Banner and Suggestions styles ignore
                // it.
                fragment.ChatContent(
                    innerField = innerField,
                    controller = controller,
                )
            }
        }
    }

    companion object {
        internal fun handleChatBoxStyle(
            fragment: NewHomeFragment,
            chatBoxStyle: NannyChatViewModel.ChatBoxStyle,
        ) {
            // Callers must pass a Banner; any other style makes this cast throw
            // ClassCastException.
            fragment.sendCustomMessage((chatBoxStyle as NannyChatViewModel.ChatBoxStyle.Banner).customMessage)
        }

        internal fun sendChatText(
            fragment: NewHomeFragment,
            controller: SoftwareKeyboardController,
            value: String,
        ) {
            fragment.sendChatMessage(
                text = value,
                controller = controller,
            )
        }
    }
}
