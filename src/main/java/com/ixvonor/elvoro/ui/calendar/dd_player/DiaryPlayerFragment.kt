/*
 * Plays one diary video and shows a control overlay that hides itself, with all playback driven
 * through a shared DailyDiaryViewModel. initViews creates the player, loads the video named by the
 * navigation arguments and attaches the surface. initViewModel sends button and seek-bar actions
 * to the view model. initListeners writes the view model's status, position and duration back into
 * the views. The seeking flag is shared by the seek-bar callbacks, the position observer and the
 * hide timer, so that a drag blocks both progress updates and auto-hiding.
 */
package com.ixvonor.elvoro.ui.calendar.dd_player

import android.content.res.Configuration
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.databinding.DiaryPlayerFragmentBinding
import logging.Logger
import com.ixvonor.elvoro.util.DelayedRunner
import app.util.findNavControllerOrNull
import app.media.Utility
import navigation2.DiaryPlayerFragmentArgs
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel
import kotlinx.coroutines.Job
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class DiaryPlayerFragment : BaseMVVMFragment<DiaryPlayerFragmentBinding>() {

    override val logTag = "DiaryPlayerFragment"

    private val navArgsLazy = navArgs<DiaryPlayerFragmentArgs>()
    /**
     * Resolved lazily on first read, so the arguments are only looked up once the fragment needs
     * diaryVid.
     */
    private val args: DiaryPlayerFragmentArgs get() = navArgsLazy.value
    override val viewModel: DailyDiaryViewModel by viewModel()


    /**
     * Holds the pending auto-hide so that each interaction can cancel it and start a new one; it
     * is cancelled in onDestroyView so it cannot touch the binding after the view is gone.
     */
    private var hideJob: Job? = null
    /**
     * True only between the start and end of a touch on the seek bar.
     */
    private var seeking = false

    override val layoutId: Int = R.layout.fragment_diary_player

    override fun initViews() {
        binding.setViewModel(viewModel)
        viewModel.backgroundPlay(true)
        // backgroundPlay has already run, but the player is only set up while the fragment is
        // attached to a context.
        context ?: return
        viewModel.initPlayer(requireContext())
        viewModel.loadVideo(args.diaryVid, false)
        viewModel.attachSurface(binding.playerView)

        // Starts the first countdown, so the controls hide three seconds after the screen opens.
        resetTimer()
    }

    override fun initViewModel() {
        Logger.info("${logTag} initUI")

        binding.playBtn.setDebouncedClickListener {
            // Once playback has completed, this button replays: it stops the player and seeks to
            // position 0 instead of calling play.
            if (viewModel.playerStatus.value != DailyDiaryViewModel.PlayerStatus.PLAY_COMPLETED) {
                viewModel.play()
                viewModel.setupMediaControl(0)
            } else {
                Logger.info("${logTag} replay()")
                viewModel.stop()
                viewModel.seek(0L, 0L)
            }
            resetTimer()
        }

        binding.pauseBtn.setDebouncedClickListener {
            if (viewModel.playerStatus.value != DailyDiaryViewModel.PlayerStatus.PLAY_COMPLETED) {
                viewModel.pause()
            }
            // A playback rate of 0 is reported in both branches, even when pause was skipped
            // because playback had completed.
            viewModel.updatePlaybackRate(0)
            resetTimer()
        }

        binding.seekBackwardBtn.setDebouncedClickListener {
            // Rewind is preceded by a stop, while forward below is not.
            viewModel.stop()
            viewModel.rewind()
            resetTimer()
        }

        binding.seekForwardBtn.setDebouncedClickListener {
            viewModel.forward()
            resetTimer()
        }

        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(progressBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Also runs for programmatic progress changes, so the label follows position
                // updates as well as drags.
                binding.playtimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, progress.toLong())
            }

            override fun onStartTrackingTouch(progressBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(progressBar: SeekBar?) {
                // Without a matching start-of-touch, the bar snaps to the full duration; for a
                // duration of 12000 it sets progress to 12000 and formats 12000 ms.
                if (seeking) {
                    viewModel.stop()
                    // A null SeekBar falls back to 0, which seeks to the start.
                    val seek = progressBar?.progress ?: 0
                    viewModel.seek(0L, seek.toLong())
                } else {
                    val seek = viewModel.duration.value ?: 0L
                    binding.progressBar.progress = seek.toInt()
                    binding.playtimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, seek)
                }

                // Cleared so that the position observer updates the bar again and the next timer
                // can hide the controls.
                seeking = false
                resetTimer()
            }
        })

        // A tap anywhere on the main layout shows the controls and restarts the countdown.
        binding.mainLayout.setDebouncedClickListener {
            binding.controlLayout.setVisible()
            resetTimer()
        }

        binding.videoCloseBtn.setDebouncedClickListener {
            handleBackPress()
        }
    }

    override fun initListeners() {
        viewModel.diaryItem.observe(viewLifecycleOwner, Observer { item ->
            item ?: return@Observer
            viewModel.loadVideo(args.diaryVid, false)
        })

        viewModel.playerStatus.observe(viewLifecycleOwner, Observer { status ->
            status ?: return@Observer
            Logger.info("${logTag} player status: $status")
            when (status) {
                DailyDiaryViewModel.PlayerStatus.NO_VIDEO -> {
                }
                DailyDiaryViewModel.PlayerStatus.READY_TO_PLAY -> {
                    viewModel.setupMediaControl(0)
                }
                // A load failure releases the player, shows a toast and leaves this screen.
                DailyDiaryViewModel.PlayerStatus.LOADING_FAIL -> {
                    viewModel.cleanPlayer()
                    showToast(getString(R.string.g_player_loading_video_failed))
                    findNavControllerOrNull()?.navigateUp()
                }
                DailyDiaryViewModel.PlayerStatus.PLAY_COMPLETED -> {
                    viewModel.cleanPlayer()

                    // Clearing the flag here lets the hide timer and position updates work even if
                    // completion arrives during a drag.
                    seeking = false
                }
            }
        })

        viewModel.playbackPosition.observe(viewLifecycleOwner, Observer { position ->
            position ?: return@Observer
            // Position updates are skipped during a drag so they don't pull the thumb away from
            // the user.
            if (!seeking) {
                binding.progressBar.progress = position.toInt()
                binding.playtimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, position.toLong())
            }
        })

        viewModel.duration.observe(viewLifecycleOwner, Observer { duration ->
            duration ?: return@Observer
            // The bar's max is the duration in milliseconds, so progress values are positions in
            // milliseconds; toInt limits this to Int.MAX_VALUE ms.
            binding.progressBar.max = duration.toInt()
            binding.totalTimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, duration.toLong())
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info("${logTag} onConfigurationChanged()")
        val videoLayout = binding.playerView
        // This cast throws ClassCastException unless playerView's parent is a ConstraintLayout.
        val params = videoLayout.layoutParams as ConstraintLayout.LayoutParams

        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Logger.info("change to portrait")
                viewModel.setPortrait(true)
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                // A height of 0 together with the 16:9 ratio makes ConstraintLayout derive the
                // height from the width; a width of 1080 gives a height of about 608.
                params.height = 0
                params.dimensionRatio = "16:9"
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                Logger.info("change to landscape")
                viewModel.setPortrait(false)
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            }
        }
        // Assigning the params again makes the changed size take effect.
        videoLayout.layoutParams = params
    }

    override fun onDestroyView() {
        Logger.info("${logTag} onDestroyView()")
        hideJob?.cancel()
        // cleanPlayer is skipped on completion because the PLAY_COMPLETED observer has already
        // called it.
        if (viewModel.playerStatus.value != DailyDiaryViewModel.PlayerStatus.PLAY_COMPLETED) {
            viewModel.cleanPlayer()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        Logger.info("${logTag} onPause()")
        // Pauses only when the player is actually playing.
        if (viewModel.isPlaying.value == true) {
            viewModel.pause()
            viewModel.updatePlaybackRate(0)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.info("${logTag} onResume()")
        // Playback restarts automatically only while the status is READY_TO_PLAY.
        if (viewModel.playerStatus.value == DailyDiaryViewModel.PlayerStatus.READY_TO_PLAY) {
            viewModel.play()
        }
        viewModel.setupMediaControl(0)
    }

    override fun onStart() {
        // The media controller is reconnected before the base onStart runs.
        viewModel.reconnectMediaController()
        super.onStart()
    }

    override fun onStop() {
        Logger.info("${logTag} onStop(), isPlaying= ${viewModel.isPlaying.value}")
        viewModel.onStop()
        // The player is released on every stop; onStart only reconnects the media controller.
        viewModel.releasePlayer()
        super.onStop()
    }

    // Hides the playback controls after three seconds unless the user is dragging the seek bar.
    private fun resetTimer() {
        hideJob?.cancel()
        // seeking is checked when the timer fires, so a drag still in progress keeps the controls
        // visible until onStopTrackingTouch starts a new timer.
        hideJob = DelayedRunner.runAfter(3000L) {
            if (!seeking) {
                binding.controlLayout.setGone()
            }
        }
    }

    /**
     * This override only logs; it dismisses no view.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
