/*
 * The Compose disposal result for the player: it first detaches the player from the controller and
 * then releases it, so controller commands stop reaching a released player.
 */
package player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * [DisposableEffectResult] for dispose player.
 */
class PlayerDisposable(
    private val controller: MediaPlayerViewController,
    private val player: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        controller.releasePlayer()
        player.release()
    }
}
