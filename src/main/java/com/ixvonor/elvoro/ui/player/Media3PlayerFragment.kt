/*
 * Hosts a Compose player screen that plays a media URL taken from the navigation arguments. It
 * logs start and end analytics events, pairing them through a shared timestamp key. When the URL
 * is null or empty, or the player reports an error, it shows a toast, logs a debug error event and
 * calls handleBackPress. Player state changes reach onPlayerStatus through PlayerSection's
 * callback. The view binding lives in a nullable field that the base class reads through
 * bindingOrNull and writes through setBinding.
 */
package com.ixvonor.elvoro.ui.player

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.ComposeFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import media3player.Media3PlayerFragmentArgs
import media3player.Media3PlayerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import player.PlaybackState
import player.PlayerSection

class Media3PlayerFragment : BaseMVVMFragment<ComposeFragmentBinding>() {

    override val layoutId: Int get() = R.layout.compose_fragment

    private val tag = "Media3PlayerFragment"

    override val viewModel: Media3PlayerViewModel by viewModel()

    /**
     * Backing field for bindingOrNull; it is only assigned through setBinding.
     */
    private var _binding: ComposeFragmentBinding? = null

    private val navArgs: Media3PlayerFragmentArgs by navArgs()

    override fun initViews() {

    }

    override fun initViewModel() {
        // All screen content is set here rather than in initViews, which is empty.
        binding.composeView.setContent {
            // LaunchedEffect keyed on Unit runs once when the content enters composition, not on
            // recomposition. It marks the timestamp that the end event later refers to.
            LaunchedEffect(Unit) {
                EventLogManager.logEventWithOneProperty("Video Playback Started", "Content", navArgs.eventContentValue)
                EventLogManager.markEventTimestamp("Video Playback Started")
            }
            // A missing URL triggers the toast, a debug event recording the raw value, and
            // handleBackPress.
            if (navArgs.mediaUrlValue.isNullOrEmpty()) {
                showErrorToastFor()
                EventLogManager.logEventWithOneProperty("RD_Debug Player Error", "Error Message", "mediaUrl is null or empty: ${navArgs.mediaUrlValue}")
                handleBackPress()
            }
            val mediaUrl = navArgs.mediaUrlValue
            // Only null skips the player; an empty string passes this check and is still handed to
            // PlayerSection.
            if (mediaUrl != null) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.black)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PlayerSection(
                        modifier = Modifier.fillMaxWidth(),
                        url = mediaUrl,
                        playWhenReady = true,
                        onPlayerStateChanged = {
                            onPlayerStatus(it)
                        }
                    )
                }
            }
            // onDispose runs when this content leaves composition, logging the end event with
            // specificTimeStampKey set to the start event's name, so it refers to the timestamp
            // marked at start.
            DisposableEffect(Unit) {
                onDispose {
                    EventLogManager.logEventWithOneProperty("Video Playback Ended", "Content", navArgs.eventContentValue, specificTimeStampKey = "Video Playback Started")
                }
            }
        }
    }

    override fun initListeners() {
    }

    override val bindingOrNull: ComposeFragmentBinding?
        get() = _binding

    override fun setBinding(binding: ComposeFragmentBinding?) {
        _binding = binding
    }

    override fun dismissLoadingView() {
    }

    /**
     * Every state is written to the debug log, but only Error leads to further action; the other
     * branches are empty.
     */
    private fun onPlayerStatus(playbackState: PlaybackState) {
        Logger.debug("$logTag Player status: $playbackState")
        when (playbackState) {
            PlaybackState.Idle -> {

            }

            PlaybackState.Playing -> {

            }

            PlaybackState.Pause -> {

            }

            PlaybackState.ReadyToPlay -> {

            }

            PlaybackState.PlayCompleted -> {

            }

            PlaybackState.Buffering -> {

            }

            is PlaybackState.Error -> {
                // Same handling as a missing URL, with the player's message and error code added
                // to the event.
                showErrorToastFor()
                EventLogManager.logEventWithTwoProperties(
                    "RD_Debug Player Error",
                    "Error Message",
                    playbackState.message, "Error Code", playbackState.errorCode
                )
                handleBackPress()
            }
        }
    }

    private fun showErrorToastFor() {
        Toast.makeText(context, getText(R.string.g_smthing_wrong), Toast.LENGTH_LONG).show()
    }

    /**
     * Prefixes the player status messages written to the debug log.
     */
    override val logTag: String
        get() = tag
}
