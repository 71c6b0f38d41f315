/*
 * Plays one training video: initViewModel copies the navigation arguments into the view model,
 * builds an ExoPlayer bound to the layout's player view, queues the URI the view model returns,
 * and starts playback while recording a start event. The player reference is shared by the
 * lifecycle callbacks, which pause it in onPause, resume it in onResume and release it in
 * onDestroy after recording an end event. The close button records a removal event and then hands
 * control to the base class's back handling.
 */
package com.ixvonor.elvoro.ui.live_training

import android.net.Uri
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.LiveTrainingFragmentBinding
import logging.Logger
import app.navigation4.LiveTrainingFragmentArgs
import app.navigation4.LiveTrainingViewModel
import app.util.setDebouncedClickListener

class LiveTrainingFragment : BaseMVVMFragment<LiveTrainingFragmentBinding>() {
    private val tag = "LiveTrainingFragment"
    override val logTag: String
        get() = tag
    override val layoutId = R.layout.live_training_fragment
    override val viewModel: LiveTrainingViewModel = LiveTrainingViewModel()
    val args by navArgs<LiveTrainingFragmentArgs>()
    /**
     * Null until initViewModel finds a context, and null again after onDestroy; every use goes
     * through a safe call, so in those windows the calls do nothing.
     */
    private var player: Player? = null

    override fun initViews() {
    }

    override fun initViewModel() {
        Logger.info("$logTag initUI")

        // A missing productId is stored as an empty string rather than null.
        viewModel.mDeviceId = args.productId.orEmpty()
        viewModel.mTrainingVideoUrl = args.videoInfo

        context?.let {
            player = ExoPlayer.Builder(it).build()
            binding.playerView.player = player
            // The URI comes from the view model's getVideoName, which runs after mTrainingVideoUrl
            // is set on the line above.
            val mediaItem = MediaItem.fromUri(Uri.parse(viewModel.getVideoName()))
            player?.run {
                addMediaItem(mediaItem)
                prepare()
                play()
            }
            // Only reached when a context was available, so no start event is recorded if the
            // player was never built.
            viewModel.trackVideoPlaybackStarted()
        }
        // If context was null the player is still null here and no listener is attached.
        player?.addListener(object : Player.Listener {
            @OptIn(UnstableApi::class)
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)

                Logger.info("$logTag playbackState: $state, window index: ${player?.currentWindowIndex}")

                // Every branch only logs; no UI or view model state changes on playback state.
                when (state) {
                    ExoPlayer.STATE_IDLE -> {
                        Logger.info("$logTag loading video idle")
                    }
                    // Buffering (loading) is happening
                    ExoPlayer.STATE_BUFFERING -> {
                        Logger.info("$logTag Loading video buffering")
                    }
                    // Indicates that the player is ready for the video to be played
                    ExoPlayer.STATE_READY -> {
                        Logger.info("$logTag Loading video ready")
                    }
                    // Indicates that the player has completed playing the video
                    ExoPlayer.STATE_ENDED -> {
                        Logger.info("$logTag video play ended")
                    }
                }
            }
        })
        binding.videoCloseBtn.setDebouncedClickListener { onCloseClick(it) }
    }

    override fun initListeners() {
    }

    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    private fun onCloseClick(view: View) {
        // The removal is recorded before leaving, so it is logged even if the back handling tears
        // the fragment down at once.
        viewModel.trackVideoPlaybackRemoved()
        super.handleBackPress()
    }


    override fun onDestroy() {
        viewModel.trackVideoPlaybackEnded()
        // Nulling after release keeps any later safe call from reaching a released player.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        Logger.info("$logTag onPause()")
        // Pausing here and playing again in onResume keeps the video from running while the page
        // is not in the foreground.
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.info("$logTag onResume()")
        player?.play()
    }
}
