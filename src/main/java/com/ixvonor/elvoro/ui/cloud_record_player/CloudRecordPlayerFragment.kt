/*
 * Plays a cloud-recorded video for one event and lets the user seek, step between videos, tag,
 * download or delete it, with CloudRecordPlayerViewModel doing the playback work. Navigation args
 * give the event and entry-screen refs, which go to the view model before loadVideo is called.
 * From then on the screen is driven by LiveData observers: READY_TO_PLAY starts playback and
 * enters fullscreen, currentPlayTime moves the seek bar, and PLAY_COMPLETED either moves to the
 * next video or waits for tag input. Lifecycle callbacks pass through to the view model: surface
 * attached on start, pause on pause, play on resume, release when the view is destroyed. The seek
 * listener, the play-time observer and the auto-hide timer all share isSeeking and
 * hideControlsJob.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseTagFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.FullPageContent
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import app.adapters.TagGridAdapter
import app.adapters.ThemeColors
import ui.base.compose_component.ButtonStyle
import ui.base.compose_component.IosLikeBottomSheetMenu
import app.databinding.CloudRecordPlayerFragmentBinding
import app.util.findNavControllerOrNull
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.showToast
import kotlinx.coroutines.Job
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixvonor.elvoro.util.DelayedRunner
import app.media.Utility
import java.util.concurrent.TimeUnit

class CloudRecordPlayerFragment : BaseTagFragment<CloudRecordPlayerFragmentBinding>() {

    /**
     * Backing value for logTag, which begins each log line from this screen.
     */
    private val tag = "CloudRecordPlayerFragment"

    override val logTag: String
        get() = tag
    override val viewModel: CloudRecordPlayerViewModel by viewModel()
    private val args by navArgs<CloudRecordPlayerArgs>()
    private val calendarViewModel: CalendarViewModel by activityViewModel()
    override val layoutId: Int
        get() = R.layout.cloud_record_player_fragment

    /**
     * The pending auto-hide of the controls. It is cancelled before a new one is scheduled and
     * again in onDestroyView, so this fragment has at most one timer pending.
     */
    private var hideControlsJob: Job? = null
    /**
     * Seek bar progress in milliseconds when the current drag began. It is passed with the end
     * position to logSeek and seek.
     */
    private var seekStartProgress: Int = 0
    /**
     * True from the start of a drag until it ends. While true, play-time updates leave the seek
     * bar alone and the auto-hide timer keeps the controls shown. PLAY_COMPLETED also sets it
     * false, which changes how the drag ends.
     */
    private var isSeeking: Boolean = false

    /**
     * The player is stopped and left before the base class handles navigation, so playback does
     * not continue after the screen is popped.
     */
    override fun handleBackPress() {
        viewModel.stopPlayer()
        viewModel.leavePlayer()
        super.handleBackPress()
    }

    /**
     * Fills in the base class's tag fields (context, binding, view model) before anything on the
     * tag panel uses them, then binds both layouts and initializes the view model.
     */
    override fun initViews() {
        tagContext = ElvoroApp.appContext
        tagBinding = binding.tagLayout
        tagViewModel = viewModel
        binding.viewModel = viewModel
        tagBinding.setTag(viewModel)
        tagBinding.setLifecycleOwner(viewLifecycleOwner)
        viewModel.initialize()
    }

    /**
     * Wires every control. Each action on the player also restarts the auto-hide window through
     * showControlsTemporarily.
     */
    override fun initViewModel() {
        super.initViewModel()

        binding.crPlayerBackBtn.setDebouncedClickListener {
            handleBackPress()
        }

        // The menu receives whatever currentEvent() returns. A null event produces empty menu
        // content, so nothing appears.
        binding.crPlayerMenuBtn.setDebouncedClickListener {
            viewModel.onMenuClick()
            showEventMenu(viewModel.currentEvent())
        }

        binding.playBtn.setDebouncedClickListener {
            // The seek bar counts milliseconds, so dividing by 1000 gives whole seconds. For
            // example, progress 65432 sends 65 to play, and pause gets the same conversion.
            viewModel.play(binding.progressBar.progress / 1000)
            showControlsTemporarily()
        }

        binding.pauseBtn.setDebouncedClickListener {
            viewModel.pause(binding.progressBar.progress / 1000)
            showControlsTemporarily()
        }

        binding.seekBackwardBtn.setDebouncedClickListener {
            viewModel.seekBackward()
            showControlsTemporarily()
        }

        binding.seekForwardBtn.setDebouncedClickListener {
            viewModel.seekForward()
            showControlsTemporarily()
        }

        // The up arrow goes to the next video and the down arrow to the previous one. Both do
        // nothing while the loading overlay is showing.
        binding.playerUpArrowBtn.setDebouncedClickListener {
            toNextVideo("next button")
        }

        binding.playerDownArrowBtn.setDebouncedClickListener {
            toPreviousVideo()
        }

        binding.replayBtn.setDebouncedClickListener {
            viewModel.replay()
        }

        // Tapping anywhere on the player shows the controls again and starts a new 3-second
        // countdown to hide them.
        binding.mainLayout.setDebouncedClickListener {
            binding.controlLayout.setVisible()
            showControlsTemporarily()
        }

        // The seek bar holds milliseconds: its max is the total duration and its progress is the
        // play position.
        binding.progressBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Runs on every change, including those set in code by the play-time observer.
                    // The time label therefore follows both playback and the user's drag.
                    binding.playtimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, progress.toLong())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seekStartProgress = binding.progressBar.progress
                    isSeeking = true
                }

                // The else branch runs when PLAY_COMPLETED cleared isSeeking during a drag. In
                // that case the bar snaps back to the end instead of seeking to where it was
                // released.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (isSeeking) {
                        viewModel.logSeek(seekStartProgress, binding.progressBar.progress)
                        // A null SeekBar is treated as a seek to position 0. The start and end
                        // positions are both raw milliseconds, not seconds.
                        viewModel.seek(seekStartProgress, seekBar?.progress ?: 0)
                    } else {
                        setProgressBarToEnd()
                    }
                    isSeeking = false
                    showControlsTemporarily()
                }
            },
        )

        // Runs after the click listeners are set, so the tutorial step can disable the arrow
        // buttons the user would otherwise press.
        setUIForCrTutorialStep()
    }

    override fun initListeners() {
        super.initListeners()

        // Playback state machine from the view model. PLAYING and any status not listed below
        // cause no UI change.
        viewModel.playerStatus.observe(
            viewLifecycleOwner,
            object : Observer<CloudRecordPlayerViewModel.PlayerStatus> {
                override fun onChanged(playerStatus: CloudRecordPlayerViewModel.PlayerStatus) {
                    playerStatus ?: return
                    Logger.info("$logTag player status: $playerStatus")
                    when (playerStatus) {
                        // The player is stopped before the toast and navigating up, so nothing
                        // keeps loading after the screen leaves.
                        CloudRecordPlayerViewModel.PlayerStatus.LOADING_FAIL -> {
                            viewModel.stopPlayer()
                            showToast(getString(R.string.g_player_loading_video_failed))
                            findNavControllerOrNull()?.navigateUp()
                        }

                        // Playback starts as soon as the video is ready, with -1 in place of a
                        // position, and the screen switches to fullscreen.
                        CloudRecordPlayerViewModel.PlayerStatus.READY_TO_PLAY -> {
                            viewModel.play(-1)
                            this@CloudRecordPlayerFragment.enterFullscreen()
                        }

                        CloudRecordPlayerViewModel.PlayerStatus.PLAYING -> {
                        }

                        // isSeeking is cleared first so that a drag still in progress ends by
                        // snapping to the end instead of seeking.
                        CloudRecordPlayerViewModel.PlayerStatus.PLAY_COMPLETED -> {
                            isSeeking = false

                            // Tag changes are checked through the grid adapter only while the grid
                            // is visible; otherwise hasTagChanges gets null.
                            val adapter = if (tagBinding.tagGridView.isVisible) {
                                tagBinding.tagGridView.adapter as TagGridAdapter
                            } else {
                                null
                            }
                            // Moves on to the next video only when no tag changes are pending
                            if (!viewModel.hasTagChanges(adapter) && !tagBinding.tagEditGroup.isVisible) {
                                toNextVideo("play complete")
                            } else {
                                // The tag selection is shown and the controls hidden, and the bar
                                // is pinned to the end so the finished video reads as complete
                                // while the user tags.
                                viewModel.showTagSelection.postValue(true)
                                binding.controlLayout.setGone()
                                setProgressBarToEnd()
                            }
                        }

                        // With no videos the screen only shows a message; it stays open.
                        CloudRecordPlayerViewModel.PlayerStatus.NO_VIDEO -> {
                            showToast(getString(R.string.g_player_empty_video_list))
                        }

                        else -> {}
                    }
                }
            },
        )

        // Download results arrive after the menu has paused playback. Both success cases resume
        // playing, and a failure resumes only after the user taps OK in the dialog.
        viewModel.downloadStatus.observe(
            viewLifecycleOwner,
            object : Observer<CloudRecordPlayerViewModel.DownloadStatus> {
                override fun onChanged(downloadStatus: CloudRecordPlayerViewModel.DownloadStatus) {
                    downloadStatus ?: return
                    Logger.info("download status: $downloadStatus")

                    when (downloadStatus) {
                        CloudRecordPlayerViewModel.DownloadStatus.SUCCESS,
                        CloudRecordPlayerViewModel.DownloadStatus.DOWNLOADED_BEFORE,
                        -> {
                            viewModel.play(-1)
                        }

                        CloudRecordPlayerViewModel.DownloadStatus.FAIL -> {
                            showBasicAlertDialog(
                                getString(R.string.g_connection_fail_msg),
                                getString(R.string.g_connection_fail_title),
                                positiveStr = getString(R.string.g_ok),
                                positiveFunc = { _, _ ->
                                    viewModel.play(-1)
                                },
                            )
                        }
                    }
                }
            },
        )

        // On successful delete, the event is removed from the activity-scoped CalendarViewModel so
        // the calendar no longer lists it, and the player closes.
        viewModel.deleteStatus.observe(
            viewLifecycleOwner,
            object : Observer<CloudRecordPlayerViewModel.DeleteStatus> {
                override fun onChanged(deleteStatus: CloudRecordPlayerViewModel.DeleteStatus) {
                    deleteStatus ?: return
                    Logger.info("$logTag delete status: $deleteStatus")

                    when (deleteStatus) {
                        CloudRecordPlayerViewModel.DeleteStatus.SUCCESS -> {
                            calendarViewModel.removeEvent(viewModel.currentEvent)
                            findNavControllerOrNull()?.navigateUp()
                        }

                        CloudRecordPlayerViewModel.DeleteStatus.FAIL -> {
                            showBasicAlertDialog(
                                getString(R.string.g_connection_fail_msg),
                                getString(R.string.g_connection_fail_title),
                                positiveStr = getString(R.string.g_ok),
                                positiveFunc = { _, _ ->
                                    viewModel.play(-1)
                                },
                            )
                        }
                    }
                }
            },
        )

        // Any non-null value, true or false, leaves the player and navigates up.
        viewModel.exitPlayerEvent.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(doExitPlayer: Boolean) {
                    doExitPlayer ?: return

                    viewModel.leavePlayer()
                    findNavControllerOrNull()?.navigateUp()
                }
            },
        )

        // Position updates are ignored during a drag so the thumb is not pulled away from the
        // user's finger. Otherwise the bar, the label and the video hint all follow the position
        // in milliseconds.
        viewModel.currentPlayTime.observe(
            viewLifecycleOwner,
            object : Observer<Long> {
                override fun onChanged(playTime: Long) {
                    playTime ?: return

                    if (!isSeeking) {
                        val playTimeInt = playTime.toInt()
                        binding.progressBar.progress = playTimeInt
                        binding.playtimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, playTime)
                        updateVideoHint(playTimeInt)
                    }
                }
            },
        )

        // The duration in milliseconds becomes the seek bar's max, narrowed to Int as SeekBar
        // requires. The same value also fills the total-time label.
        viewModel.totalDuration.observe(
            viewLifecycleOwner,
            object : Observer<Long> {
                override fun onChanged(duration: Long) {
                    duration ?: return

                    Logger.info("$logTag Total duration: $duration")
                    binding.progressBar.max = duration.toInt()
                    binding.totalTimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, duration)
                }
            },
        )
    }

    // Hides the controls after 3 seconds unless the user is seeking
    private fun showControlsTemporarily() {
        // The previous timer is cancelled so each interaction restarts the full 3 seconds. For
        // example, taps at 0 s and 2 s hide the controls at 5 s, not at 3 s.
        hideControlsJob?.cancel()
        hideControlsJob = DelayedRunner.runAfter(3000L) {
            if (!isSeeking) {
                binding.controlLayout.setGone()
            }
        }
    }

    /**
     * The view model decides from the position whether the hint shows, and the two hint views
     * always change together. The videoHint view becomes invisible and keeps its space, while the
     * playing tag becomes gone.
     */
    private fun updateVideoHint(playTime: Int) {
        if (viewModel.shouldShowVideoHint(playTime)) {
            binding.autoCalmMusicPlayingTag.visibility = View.VISIBLE
            tagBinding.videoHint.setVisible()
        } else {
            binding.autoCalmMusicPlayingTag.visibility = View.GONE
            tagBinding.videoHint.setInvisible()
        }
    }

    /**
     * The full-page slot is replaced on each call. A non-null event draws the bottom sheet and
     * pauses playback, while null draws nothing, and that is how every button and dismiss closes
     * the menu.
     */
    private fun showEventMenu(event: SoldeNorEvent?) {
        showFullPage(
            FullPageContent {
                if (event != null) {
                    Logger.debug("$logTag downloadDeleteMenuScreen()")
                    viewModel.pause(-1)
                    // Downloads straight away when storage permissions are already held. Otherwise
                    // it requests them, and the permission callback starts the download.
                    val downloadButton = ButtonStyle(
                        text = getString(R.string.cr_event_menu_download),
                        clickAction = {
                            if (arePermissionsGranted(getStoragePermissions())) {
                                viewModel.downloadVideo()
                            } else {
                                permissionLauncher.launch(getStoragePermissions())
                            }
                            showEventMenu(null)
                        },
                    )
                    // Delete closes the menu without resuming playback. The deleteStatus observer
                    // then closes the player or resumes playback after a failure.
                    val deleteButton = ButtonStyle(
                        text = getString(R.string.cr_event_menu_delete),
                        textColor = ThemeColors.lavender,
                        textStyle = TextStyle(
                            fontWeight = FontWeight.Bold,
                        ),
                        clickAction = {
                            viewModel.deleteVideo()
                            showEventMenu(null)
                        },
                    )
                    // Cancel and dismiss both close the menu and resume playback, undoing the
                    // pause from opening it.
                    val cancelButton = ButtonStyle(
                        text = getString(R.string.g_cancel),
                        textStyle = TextStyle(
                            fontWeight = FontWeight.Medium,
                        ),
                        clickAction = {
                            showEventMenu(null)
                            viewModel.play(-1)
                        },
                    )

                    IosLikeBottomSheetMenu(
                        listOf(downloadButton, deleteButton),
                        listOf(cancelButton),
                        dismissOnBackPress = true,
                        onDismiss = {
                            showEventMenu(null)
                            viewModel.play(-1)
                        },
                    )
                }
            },
        )
    }

    /**
     * Registered as a property initializer, so it exists at construction, before the fragment is
     * created, as registerForActivityResult requires. The callback runs downloadVideo.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            createAnyPermissionCallback {
                viewModel.downloadVideo()
            },
        )

    /**
     * After a finished video, sending tags moves on to the next one. In the middle of a video it
     * only shows a thanks message.
     */
    override fun notifyTagSent(whereFrom: String) {
        if (viewModel.playerStatus.value == CloudRecordPlayerViewModel.PlayerStatus.PLAY_COMPLETED) {
            toNextVideo(whereFrom)
        } else {
            showThanksMessage()
        }
    }

    /**
     * This override only logs the loading timeout and leaves the loading view as it is.
     */
    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

    /**
     * A missing duration counts as 0, which moves the bar and label to the start.
     */
    private fun setProgressBarToEnd() {
        Logger.debug("$logTag setProgressBarToEnd(), totalDuration: ${viewModel.totalDuration.value}")
        val totalDuration = viewModel.totalDuration.value ?: 0L
        binding.progressBar.progress = totalDuration.toInt()
        binding.playtimeTextview.text = Utility.formatDuration(TimeUnit.MILLISECONDS, totalDuration)
    }

    /**
     * Passes the current position in milliseconds, not seconds as play and pause receive.
     */
    private fun toNextVideo(whereFrom: String) {
        if (isLoadingShowing()) {
            return
        }
        Logger.info("$logTag toNextVideo(), whereFrom: $whereFrom")
        viewModel.playNext(binding.progressBar.progress)
    }

    private fun toPreviousVideo() {
        if (isLoadingShowing()) {
            return
        }
        Logger.info("$logTag toPreviousVideo()")
        viewModel.playPrevious(binding.progressBar.progress)
    }

    /**
     * The tutorial step is active when crTutorialStep has a value. The menu is then hidden, and
     * both arrows are disabled with image resource 0, which clears their images.
     */
    private fun setUIForCrTutorialStep() {
        Logger.debug("$logTag setUIForCrTutorialStep()")
        if (viewModel.deepLinkManager.crTutorialStep.value != null) {
            binding.crPlayerMenuBtn.setGone()
            binding.playerUpArrowBtn.isEnabled = false
            binding.playerUpArrowBtn.setImageResource(0)
            binding.playerDownArrowBtn.isEnabled = false
            binding.playerDownArrowBtn.setImageResource(0)
        }
    }

    /**
     * Any open menu is closed and playback resumed, because the menu paused it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Logger.info("$logTag onConfigurationChanged()")
        showEventMenu(null)
        viewModel.play(-1)
        // Width and height 0 mean match constraints, which the 16:9 dimensionRatio needs in order
        // to size the player.
        val lp = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
        lp.width = 0
        lp.height = 0
        lp.dimensionRatio = "16:9"
        binding.playerView.layoutParams = lp

        updatePlayingTagMargin(newConfig)

        // Portrait shows the tag panel. Landscape hides it along with the keyboard, leaving only
        // the video.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Logger.info("change to portrait")
                viewModel.onPortrait()
                tagBinding.mainLayout.setVisible()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                Logger.info("change to landscape")
                viewModel.onLandscape()
                tagBinding.mainLayout.setGone()
                hideKeyboard()
            }
        }
    }

    /**
     * Moves the playing tag away from the player's edges, using 20 dp right and 40 dp bottom in
     * landscape and 12 dp and 16 dp in portrait. The dp values are converted to pixels first.
     * Other orientations and a missing context leave the margins as they are.
     */
    private fun updatePlayingTagMargin(newConfig: Configuration) {
        try {
            var leftMargin: Float
            var topMargin: Float
            var rightMargin: Float
            var bottomMargin: Float

            val params = binding.autoCalmMusicPlayingTag.layoutParams as ConstraintLayout.LayoutParams
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    context?.let { ctx ->
                        leftMargin = 0f
                        topMargin = 0f
                        rightMargin = 20f
                        bottomMargin = 40f
                        leftMargin = Utility.dpToPixels(leftMargin, ctx)
                        topMargin = Utility.dpToPixels(topMargin, ctx)
                        rightMargin = Utility.dpToPixels(rightMargin, ctx)
                        bottomMargin = Utility.dpToPixels(bottomMargin, ctx)
                        params.setMargins(
                            leftMargin.toInt(),
                            topMargin.toInt(),
                            rightMargin.toInt(),
                            bottomMargin.toInt(),
                        )
                    }
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    context?.let { ctx ->
                        leftMargin = 0f
                        topMargin = 0f
                        rightMargin = 12f
                        bottomMargin = 16f
                        leftMargin = Utility.dpToPixels(leftMargin, ctx)
                        topMargin = Utility.dpToPixels(topMargin, ctx)
                        rightMargin = Utility.dpToPixels(rightMargin, ctx)
                        bottomMargin = Utility.dpToPixels(bottomMargin, ctx)
                        params.setMargins(
                            leftMargin.toInt(),
                            topMargin.toInt(),
                            rightMargin.toInt(),
                            bottomMargin.toInt(),
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Failures here, such as the layout-params cast, are logged and leave the tag's
            // margins unchanged.
            Logger.warn("$logTag, updatePlayingTagMargin error, $e")
        }
    }

    /**
     * The timer is cancelled before the view goes away because its block touches binding. The
     * player is released here, not in onDestroy.
     */
    override fun onDestroyView() {
        Logger.info("$logTag onDestroy()")
        hideControlsJob?.cancel()
        viewModel.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Logger.info("$logTag onPause()")
        // Playback pauses whenever the fragment leaves the foreground.
        viewModel.pause(-1)
    }

    override fun onResume() {
        super.onResume()
        Logger.info("$logTag onResume()")
        // Fullscreen is entered again on every resume before playback restarts.
        this@CloudRecordPlayerFragment.enterFullscreen()
        viewModel.play(-1)
    }

    override fun onStart() {
        super.onStart()
        Logger.info("$logTag onStart()")
        // The playerView surface is attached on each start, before onFragmentStart notifies the
        // view model.
        viewModel.attachSurface(this@CloudRecordPlayerFragment.binding.playerView)
        viewModel.onFragmentStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onFragmentStop()
        Logger.info("$logTag onStop()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.info("$logTag onViewCreated()")
        // Both refs are set before loadVideo, which starts the flow that ends in READY_TO_PLAY or
        // LOADING_FAIL.
        viewModel.setEventRef(args.eventRef)
        viewModel.setEntryScreenRef(args.entryScreenRef)
        viewModel.loadVideo()
    }
}
