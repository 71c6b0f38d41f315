/*
 * Turns ExoPlayer listener callbacks into PlaybackState values. Changes to isPlaying and to the
 * playback state are written straight into the shared Compose state. Errors are only passed to
 * onStateChanged and are never stored in that state, so the caller decides what to do with them.
 */
package player

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerListener(
    private val state: MutableState<PlaybackState>,
    private val onStateChanged: (PlaybackState) -> Unit,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            state.value = PlaybackState.Playing
        } else if (state.value == PlaybackState.Playing) {
            state.value = PlaybackState.Pause
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Covers the four Player state constants; any other value leaves the state unchanged.
        when (playbackState) {
            Player.STATE_IDLE -> {
                state.value = PlaybackState.Idle
            }

            Player.STATE_READY -> {
                state.value = PlaybackState.ReadyToPlay
            }

            Player.STATE_ENDED -> {
                state.value = PlaybackState.PlayCompleted
            }

            Player.STATE_BUFFERING -> {
                state.value = PlaybackState.Buffering
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // PlaybackException may have no message, so a fixed fallback keeps Error.message non-null.
        val message = error.message ?: "Unknown error"
        onStateChanged(
            PlaybackState.Error(
                errorCode = error.errorCode,
                message = message,
            ),
        )
    }
}
