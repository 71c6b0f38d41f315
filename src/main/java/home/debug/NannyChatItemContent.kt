/*
 * Turns each chat message into what the lazy chat list shows for it. The list calls invoke with an
 * item index. The class looks up that message and picks a renderer by its subtype. Most renderers
 * are wrapped in a MessageBubble, whose side depends on whether the message came from the AI.
 * Clicks and other user input go back up as NannyChatViewModel.Action values through onAction. The
 * messages and extras lists and the viewModelEvents come from the constructor and are shared by
 * every row.
 */
package home.debug

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable

import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Card
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Choice
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Expanded
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Extras
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.FeedBack
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.FollowUp
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.FollowUpQuestion
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Footer
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Hidden
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.MarkdownAnswer
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Media
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Notice
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Option
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Sticker
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Summary
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType.Typing
import com.ixvonor.elvoro.ui.home.NannyChatViewModel

/**
 * Renders one row of the chat list, dispatched on the [NannyChatMessageType] subtype
 * of the item at the given index.
 */
internal class NannyChatItemContent(
    private val messages: List<NannyChatMessageType>,
    private val enterTransition: EnterTransition,
    private val onAction: (NannyChatViewModel.Action) -> Unit,
    private val viewModelEvents: NannyChatViewModel.Events,
    private val extras: List<MessageAction?>
) {

    /**
     * Index must be a valid position in messages, otherwise the list lookup throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = messages[index]
        // Computed once and passed to every bubble below, so all bubbles of one message sit on the
        // same side; Typing and Hidden ignore it.
        val isFromAI = message.isFromAI()

        // Extras through FeedBack animate in with the enterTransition given to the constructor,
        // Expanded uses its own, and the remaining bubbled types use MessageBubble's default
        // transition.
        when (message) {
            is Extras -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                // Extras gets the whole shared extras list, not just entries tied to this message,
                // so the renderer has to pick the relevant ones itself.
                ExtrasContent(extras, message, viewModelEvents, onAction)
            }

            is FollowUpQuestion -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                QuestionContent(message, viewModelEvents, onAction)
            }

            is FollowUp -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                FollowUpContent(message, viewModelEvents, onAction)
            }

            is Option -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                OptionContent(message, viewModelEvents, onAction)
            }

            is Choice -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                ChoiceContent(message, viewModelEvents, onAction)
            }


            is Notice -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                NoticeContent(message, onAction)
            }

            is FeedBack -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = enterTransition
            ) {
                FeedbackContent(message, onAction)
            }

            is Expanded -> MessageBubble(
                isFromAI = isFromAI,
                enterTransition = expandHorizontally(animationSpec = tween(durationMillis = 300))
            ) {
                // The horizontal expand over 300 ms replaces the constructor-supplied
                // enterTransition for this type only.
                ExpandedContent(message, onAction)
            }

            is MarkdownAnswer -> MessageBubble(
                isFromAI = isFromAI
            ) {
                // The answer text heads the section, and the markdown links and reference links
                // are placed inside it underneath.
                MessageSection(
                    0,
                    text = message.text()
                ) {
                    // Wrapping in SelectionContainer lets the user select and copy the rendered
                    // markdown.
                    SelectionContainer {
                        // Each tapped markdown link is sent as MarkdownLinkClick together with its
                        // message, so the handler knows which answer the link came from.
                        ActionButton(
                            thumbnails = message.markdown(),
                            onClick = { markdownLink ->
                                onAction(NannyChatViewModel.Action.MarkdownLinkClick(message, markdownLink))
                            }
                        )
                    }

                    // With no reference links, no LinkList is composed at all, so no empty list
                    // appears.
                    if (message.refLinks().isNotEmpty()) {
                        LinkList(
                            fileList = message.refLinks(),
                            onClick = { refLink ->
                                onAction(NannyChatViewModel.Action.RefLinkClick(message, refLink))
                            }
                        )
                    }
                }
            }

            is Footer -> MessageBubble(
                isFromAI = isFromAI
            ) {
                FooterContent(message, onAction)
            }

            is Summary -> MessageBubble(
                isFromAI = isFromAI
            ) {
                SummaryContent(message)
            }

            is Card -> MessageBubble(
                isFromAI = isFromAI
            ) {
                CardContent(message, onAction)
            }

            // Sticker is matched by equality rather than by type, and its bubble takes the shared
            // lottie sticker from NannyChatSingletons as content instead of a content lambda.
            Sticker -> MessageBubble(
                isFromAI = isFromAI,
                content = NannyChatSingletons.lottieSticker
            )

            is Typing -> TypingIndicator()

            is Hidden -> {
                // Nothing to render.
            }

            is Media -> {
                // A Media message yields up to three separate bubbles, in the order title,
                // actions, thumbnail. For example, an empty title, two actions and one thumbnail
                // give two bubbles.
                if (message.title().isNotEmpty()) {
                    MessageBubble(
                        isFromAI = isFromAI,
                    ) {
                        TitleContent(message)
                    }
                }

                if (message.actions().isNotEmpty()) {
                    MessageBubble(
                        isFromAI = isFromAI,
                    ) {
                        ActionsContent(message, onAction)
                    }
                }

                if (message.thumbnails().isNotEmpty()) {
                    MessageBubble(
                        isFromAI = isFromAI,
                    ) {
                        if (message.thumbnails().isNotEmpty()) {
                            // Only the first thumbnail is shown, and the message text is passed
                            // along with it.
                            ThumbnailImage(message.thumbnails()[0].e(), message.text())
                        }
                    }
                }
            }
        }
    }
}
