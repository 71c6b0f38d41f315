/*
 * Renders the chat message list, drives its scrolling, and turns each chat action from the list
 * into tracking and a fragment or view-model call. content() hands the mapped messages to
 * NannyChatList. It then starts coroutine effects that observe scrolling and run one of two scroll
 * launchers. Which launcher runs depends on whether the chat is on its first load: one runs a
 * single time, the other is keyed to the message count. The two remembered counters are shared
 * between the scroll observer and the first-load launcher. handleChatAction is the single
 * dispatcher for list callbacks, and most branches record a tracking event before the action runs.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.data.data_object.nanny_chat.NextAgent
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import home.debug.NannyChatList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NannyChatContent(
    private val listState: LazyListState,
    private val fragment: NewHomeFragment,
    private val messages: State<List<NannyChatMessageType>>,
    private val scope: CoroutineScope,
    private val density: Density,
) {
    @Composable
    fun content() {
        // Both counters start at 1 and survive recomposition through remember; they reset only if
        // this content leaves the composition and comes back.
        val unreadHintIndex = remember { mutableIntStateOf(1) }
        val previousSize = remember { mutableStateOf(1) }
        
        // toNannyList is evaluated on every recomposition, and a second time below for
        // messageCount when the chat is not on its first load.
        NannyChatList(
            messages = fragment.toNannyList(messages),
            listState = listState,
            showUnreadHint = fragment.getNannyChat().showUnreadHint(),
        ) { action ->
            handleChatAction(fragment, action)
        }
        
        // Keyed on listState, so the observer starts once per list state and is cancelled and
        // restarted only if a different LazyListState is passed in.
        LaunchedEffect(listState) {
            NannyScrollObserver(listState, fragment, unreadHintIndex, previousSize, messages)
        }
        
        // isFirstLoad is read during composition; if it changes between recompositions the branch
        // switches and Compose cancels the effect of the branch that left.
        if (fragment.getNannyChat().isFirstLoad()) {
            LaunchedEffect(Unit) {
                ScrollLauncher(scope, listState, density, unreadHintIndex)
            }
        } else {
            val messageCount = fragment.toNannyList(messages).size
            // Keyed on the count, so each change, for example from 5 to 6 messages, cancels the
            // running launcher and starts a new one with the new count.
            LaunchedEffect(messageCount) {
                UnreadScrollLauncher(scope, messageCount, listState, messages)
            }
        }
    }

    companion object {
        /**
         * The read and write helpers delegate to the get and set helpers, which touch intValue or
         * value directly, giving one access path per state type.
         */
        internal fun readIntState(
            state: MutableIntState,
        ): Int {
            return getIntState(state)
        }

        internal fun writeIntState(
            state: MutableIntState,
            value: Int,
        ) {
            setIntState(state, value)
        }

        internal fun readState(
            state: MutableState<Int>,
        ): Int {
            return getState(state)
        }

        internal fun writeState(
            state: MutableState<Int>,
            value: Int,
        ) {
            setState(state, value)
        }

        internal fun getIntState(
            state: MutableIntState,
        ): Int {
            return state.intValue
        }

        internal fun setIntState(
            state: MutableIntState,
            value: Int,
        ) {
            state.intValue = value
        }

        internal fun getState(
            state: MutableState<Int>,
        ): Int {
            return state.value
        }

        internal fun setState(
            state: MutableState<Int>,
            value: Int,
        ) {
            state.value = value
        }

        /**
         * Each branch maps one ChatAction subtype to its effect; trackingInfoOf derives the
         * tracking context from the action's message, and the string literal is the category
         * passed to trackAction.
         */
        internal fun handleChatAction(
            fragment: NewHomeFragment,
            action: NannyChatViewModel.ChatAction,
        ) {
            when (action) {
                is NannyChatViewModel.ChatAction.FeedbackClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Feedback",
                        action.feedback.value,
                    )
                    fragment.getNannyChat().sendFeedback(action.message, action.feedback.value)
                }

                is NannyChatViewModel.ChatAction.ReferenceClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Reference",
                        action.url,
                    )
                    fragment.openLink(action.url)
                }

                is NannyChatViewModel.ChatAction.LinkClick -> {
                    // Plain links open without a tracking event, unlike ReferenceClick, which
                    // records the URL first.
                    fragment.openLink(action.url)
                }

                is NannyChatViewModel.ChatAction.DeeplinkClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Deeplink",
                        action.message.text,
                    )
                    // The deeplink target is the message text itself, opened through the
                    // fragment's session store rather than the chat view model.
                    fragment.sessionStoreFrom().openDeepLink(action.message.text)
                }

                is NannyChatViewModel.ChatAction.CueClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Cue",
                        action.message.text,
                    )
                    // A next agent is attached only when the message names one, always with the
                    // TEXT_TYPING loading style; otherwise nextAgent is null.
                    fragment.getNannyChat().sendMessage(
                        action.message.text,
                        source = "Cue",
                        nextAgent = action.message.nextAgentId?.let {
                            NextAgent(it, NannyChatViewModel.LoadingStyle.TEXT_TYPING.type)
                        },
                        conversationId = action.message.conversationId,
                    )
                }

                is NannyChatViewModel.ChatAction.AttachmentClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Attachment",
                        action.message.text,
                    )
                    fragment.getNannyChat().showFullPage(NannyChatViewModel.FullPageScreen.UPLOAD_MENU)
                }

                is NannyChatViewModel.ChatAction.FollowupClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Followup",
                        action.message.text,
                    )
                    // Follow-ups pass no nextAgent, so the call uses whatever default sendMessage
                    // defines for that parameter.
                    fragment.getNannyChat().sendMessage(
                        action.message.text,
                        source = "Followup",
                        conversationId = action.message.conversationId,
                    )
                }

                is NannyChatViewModel.ChatAction.VideoClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Video",
                        action.video.url,
                    )
                    fragment.playVideo(action.video)
                }

                is NannyChatViewModel.ChatAction.ImageClick -> {
                    // The image is stored in the view model before the fullscreen page is shown,
                    // so that page can read it when it opens.
                    fragment.getNannyChat().setFullscreenImage(action.image)
                    fragment.getNannyChat().showFullPage(NannyChatViewModel.FullPageScreen.IMAGE_FULLSCREEN)
                }

                is NannyChatViewModel.ChatAction.ImageDownloadClick -> {
                    // The callback's needInvalid flag is forwarded unchanged to launchScroll.
                    fragment.getNannyChat().downloadImage(action.image) { needInvalid ->
                        launchScroll(fragment, needInvalid)
                    }
                }

                is NannyChatViewModel.ChatAction.ChoiceClick -> {
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Choice",
                        action.choice.text,
                    )
                    fragment.getNannyChat().sendMessage(
                        action.choice.text,
                        source = "Choice",
                        nextAgent = action.choice.nextAgentId?.let {
                            NextAgent(it, NannyChatViewModel.LoadingStyle.TEXT_TYPING.type)
                        },
                        conversationId = action.message.conversationId,
                    )
                }

                is NannyChatViewModel.ChatAction.OptionClick -> {
                    // Options are tracked under the same Choice category as ChoiceClick, and
                    // tracking happens even when isSendable is false and nothing is sent.
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Choice",
                        action.option.text,
                    )
                    if (action.option.isSendable()) {
                        fragment.getNannyChat().sendMessage(
                            action.option.text,
                            source = "Choice",
                            conversationId = action.message.conversationId,
                        )
                    }
                }

                is NannyChatViewModel.ChatAction.VideoLinkClick -> {
                    // Tracked as Video with the raw URL, like VideoClick, but playback goes by URL
                    // and title instead of a video object.
                    fragment.getNannyChat().trackAction(
                        fragment.getNannyChat().trackingInfoOf(
                            action.message,
                        ),
                        "Video",
                        action.url,
                    )
                    fragment.playVideoUrl(action.url, action.title)
                }
            }
        }

        /**
         * Starts NannyDownloadToast on the main dispatcher in the fragment's lifecycleScope, so it
         * runs on the UI thread whichever thread invoked the download callback, and is cancelled
         * once that lifecycle is destroyed.
         */
        internal fun launchScroll(
            fragment: NewHomeFragment,
            needInvalid: Boolean,
        ) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                NannyDownloadToast(needInvalid, fragment)
            }
        }
    }
}
