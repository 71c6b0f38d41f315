/*
 * Shows a strip of seven diary days and a video player for the selected day, with play, pause,
 * seek, share, download and rotation to fullscreen. onViewCreated asks the view model to load
 * diaries, and the diary status observer builds the strip either from the loaded items or from
 * seven placeholder days. refreshWeekdays labels every day and force-selects the last one.
 * selectWeekday stops the old playback, moves the highlight and calls setPlayerUi, which prepares
 * the video; the READY_TO_PLAY status then starts it. The flags isSeeking and isPlayStarted and
 * the pending hideControlsJob are shared between the listeners, the observers and the analytics
 * helpers.
 */
package com.ixvonor.elvoro.ui.fdn

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.R
import eventlog.EventLogManager as Analytics
import com.ixvonor.elvoro.data.data_object.DiariesItem
import app.databinding.FdnFragmentBinding
import app.util.setBackgroundColorCompat as backgroundColor
import app.util.setGone
import app.util.setVisible
import app.util.setDebouncedClickListener
import app.util.getColorCompat
import app.util.showToast as showError
import logging.Logger
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import com.ixvonor.elvoro.ui.fdn.FdnViewModel.DownloadStatus
import com.ixvonor.elvoro.data.data_enum.FileStatus
import com.ixvonor.elvoro.ui.fdn.FdnViewModel.GetDiaryStatus
import com.ixvonor.elvoro.ui.fdn.FdnViewModel.LoadVideoStatus
import com.ixvonor.elvoro.ui.fdn.FdnViewModel.PlayerStatus
import com.ixvonor.elvoro.ui.fdn.FdnViewModel.ShareStatus
import app.media.Utility
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DelayedRunner
import app.media.ShareHelper as ShareUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject

/**
 * The binding lives in currentBinding and reaches the base class only through bindingOrNull and
 * setBinding, so every view access below goes through requireBinding().
 */
class FdnFragment : BaseBindingFragment<FdnFragmentBinding>() {

    override val logTag: String = "FdnFragment"
    /**
     * Written only by setBinding; bindingOrNull returns it as is.
     */
    private var currentBinding: FdnFragmentBinding? = null
    override val viewModel: FdnViewModel by inject()

    /**
     * The pending auto-hide of controlLayout. It is replaced by every scheduleHideControls call
     * and cancelled on portrait switch and in onDestroyView, so an old timer never hides controls
     * the user just revealed.
     */
    private var hideControlsJob: Job? = null
    /**
     * Set by trackPlaybackStarted and cleared by trackPlaybackEnded, so "DD Playback Ended" is
     * logged at most once per started playback, however many paths (stop, timeout, completion, day
     * change) report an end.
     */
    private var isPlayStarted = false
    /**
     * True only while the user drags the seek bar. While it is set, player position updates do not
     * move the bar and the auto-hide timer leaves the controls visible.
     */
    private var isSeeking = false

    override val layoutId: Int = R.layout.fdn_fragment

    /**
     * Both permissions are checked together before an export and requested together through
     * permissionLauncher when either is missing.
     */
    private val storagePermissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts. The
     * callback reads viewModel.currentDiary when the result arrives, so a day changed while the
     * permission dialog was open is the one exported.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            createAnyPermissionCallback {
                viewModel.exportVideo(viewModel.currentDiary)
            }
        )

    override val bindingOrNull: FdnFragmentBinding? get() = currentBinding
    override fun setBinding(binding: FdnFragmentBinding?) {
        this.currentBinding = binding
    }

    override fun bindViewModel() {
        requireBinding().viewModel = viewModel
    }

    /**
     * Shows the message first, lets the view model handle the timeout, then closes the playback
     * analytics; the ended event is sent only if a start was tracked.
     */
    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
        showError("Network is too slow", true)
        viewModel.onLoadingTimeout()
        trackPlaybackEnded()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info("$logTag onConfigurationChanged()")
        applyOrientationLayout(newConfig.orientation)
    }

    /**
     * The job is cancelled before the view goes away, because its body calls requireBinding().
     */
    override fun onDestroyView() {
        Logger.info("$logTag onDestroyView()")
        hideControlsJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Pauses only when the playing value is exactly true; a null value, before any playback, is
     * skipped.
     */
    override fun onPause() {
        Logger.info("$logTag onPause()")
        if (viewModel.getPlayingLiveData().value == true) {
            viewModel.pause()
        }
        super.onPause()
    }

    /**
     * applyOrientationLayout runs only on a configuration change, so a resume while already in
     * landscape restores fullscreen here before playback is asked to continue.
     */
    override fun onResume() {
        super.onResume()
        Logger.info("$logTag onResume()")

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen()
        }
        viewModel.play()
    }

    /**
     * The surface is handed over on every start because onStop stops playback each time the
     * fragment leaves the screen.
     */
    override fun onStart() {
        super.onStart()
        Logger.info("$logTag onStart()")
        // set player surface
        viewModel.setSurfaceView(requireBinding().playerView)
    }

    /**
     * leaveCurrentDate runs before stopPlayback so the download report and the ended event still
     * refer to the diary and player state being left.
     */
    override fun onStop() {
        Logger.info("$logTag onStop(), isPlaying= ${viewModel.getPlayingLiveData().value}")
        leaveCurrentDate()
        viewModel.stopPlayback()
        super.onStop()
    }

    /**
     * No UI is built here; the strip is built once diaryStatusLiveData reports the result of this
     * load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")

        viewModel.loadDiaries()
    }

    /**
     * Weekday taps pass track = true so only user taps log "DD Calendar Clicked"; refreshWeekdays
     * selects without tracking.
     */
    override fun initViews() {
        requireBinding().weekday1.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.ONE, track = true)
        }
        requireBinding().weekday2.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.TWO, track = true)
        }
        requireBinding().weekday3.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.THREE, track = true)
        }
        requireBinding().weekday4.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.FOUR, track = true)
        }
        requireBinding().weekday5.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.FIVE, track = true)
        }
        requireBinding().weekday6.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.SIX, track = true)
        }
        requireBinding().weekday7.setDebouncedClickListener {
            selectWeekday(WeekdayIndex.SEVEN, track = true)
        }
        // The cover image and the play icon over it both prepare the selected day's video from the
        // start through selectDiary.
        requireBinding().playerCoverImage.setDebouncedClickListener {
            trackVideoClicked()
            selectDiary(viewModel.currentDiary)
        }
        requireBinding().playerPlayImage.setDebouncedClickListener {
            trackVideoClicked()
            selectDiary(viewModel.currentDiary)
        }
        // After PLAY_COMPLETED a tap on play restarts the video, which is not logged as a resume;
        // every control tap restarts the three-second hide window.
        requireBinding().playBtn.setDebouncedClickListener {
            if (viewModel.playerStatusLiveData.value != PlayerStatus.PLAY_COMPLETED) {
                trackPlaybackResumed()
            }
            viewModel.play()
            scheduleHideControls()
        }
        requireBinding().pauseBtn.setDebouncedClickListener {
            if (viewModel.playerStatusLiveData.value != PlayerStatus.PLAY_COMPLETED) {
                trackPlaybackPaused()
            }
            viewModel.pause()
            scheduleHideControls()
        }
        requireBinding().seekBackwardBtn.setDebouncedClickListener {
            viewModel.seekBackward()
            scheduleHideControls()
        }
        requireBinding().seekForwardBtn.setDebouncedClickListener {
            viewModel.seekForward()
            scheduleHideControls()
        }
        requireBinding().seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Runs for user drags and for programmatic progress changes alike, so the time label
            // follows the finger before any seek is sent.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireBinding().tvProgress.text =
                    Utility.formatDuration(TimeUnit.MILLISECONDS, progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            // Seeks to the position where the drag ended only if a drag started; otherwise the bar
            // and label are reset from positionLiveData. isSeeking is cleared afterwards so live
            // updates resume.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (isSeeking) {
                    viewModel.seekTo((seekBar?.progress ?: 0).toLong())
                } else {
                    updateProgressUi()
                }
                isSeeking = false

                scheduleHideControls()
            }
        })
        // Tapping the video reveals the controls only in landscape; in portrait controlLayout
        // stays hidden by applyOrientationLayout.
        requireBinding().playerView.setDebouncedClickListener {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requireBinding().controlLayout.setVisible()
                scheduleHideControls()
            }
        }

        requireBinding().shareBtn.setDebouncedClickListener {
            shareFdnVideo()
        }
        requireBinding().innerShareBtn.setDebouncedClickListener {
            shareFdnVideo()
        }
        // The loading value is false only when the video is not known to be on the device, since
        // setPlayerUi sets it from isVideoCached and a successful download sets it true. A null or
        // true value makes the tap do nothing.
        requireBinding().downloadBtn.setDebouncedClickListener {
            if (viewModel.getLoadingLiveData().value == false) {
                if (arePermissionsGranted(storagePermissions)) {
                    viewModel.exportVideo(viewModel.currentDiary)
                } else {
                    permissionLauncher.launch(storagePermissions)
                }
            }
        }

        // One pet puts its name into the title format, several use the multi-pet title, and an
        // empty list leaves the layout's own title.
        val petProfiles = viewModel.preferences.getPetProfiles()
        if (petProfiles.size == 1) {
            requireBinding().tvPlayerTitle.text = String.format(
                getString(R.string.doggie_diary_player_dog_title),
                petProfiles[0].name
            )
        } else if (petProfiles.size > 1) {
            requireBinding().tvPlayerTitle.text =
                getString(R.string.doggie_diary_player_multi_dogs_title)
        }
    }

    override fun observeViewModel() {
        // Any status other than SUCCESS, including those the when ignores, replaces the items with
        // seven placeholder days, so the strip is always built. mainLayout is shown only once the
        // first status arrives.
        viewModel.diaryStatusLiveData.observe(viewLifecycleOwner) { status ->
            status?.let {
                Logger.info("$logTag getDiaryStatus: $it")

                when (it) {
                    GetDiaryStatus.INVALID_INPUT -> showError("Invalid API input")

                    GetDiaryStatus.NO_BINDING_DEVICE -> showError("No binding device")

                    GetDiaryStatus.NO_LICENSE -> showError("No License")

                    GetDiaryStatus.NETWORK_ERROR -> showError("Network error, please try again later")

                    GetDiaryStatus.UNKNOWN_ERROR -> showError("Unknown error")

                    GetDiaryStatus.SUCCESS -> refreshWeekdays()

                    else -> {}
                }

                if (status != GetDiaryStatus.SUCCESS) {
                    fillLastSevenDays()
                }

                requireBinding().mainLayout.setVisible()
            }
        }

        // Any non-null preparing value counts as a playback start and arms the ended event.
        viewModel.getPreparingStateLiveData().observe(viewLifecycleOwner) { status ->
            status?.let { trackPlaybackStarted() }
        }

        viewModel.playerStatusLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Logger.info("$logTag player status: $it")

                when (it) {
                    PlayerStatus.NO_VIDEO -> showError("Empty video url")

                    // Rotation is unlocked only once a video is ready; every day change and
                    // completion locks portrait again.
                    PlayerStatus.READY_TO_PLAY -> {
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        viewModel.play()
                        requireBinding().playerCoverImage.setGone()
                        requireBinding().playerPlayImage.setGone()
                    }

                    PlayerStatus.LOADING_FAIL -> {
                        trackPlaybackEnded()
                        showError("Loading video failed")
                        selectWeekday(viewModel.weekdayIndex, track = false)
                    }

                    // Completion locks portrait and brings back the cover with a replay or play
                    // icon. isSeeking is cleared so the next auto-hide is not blocked by a drag
                    // that never finished.
                    PlayerStatus.PLAY_COMPLETED -> {
                        trackPlaybackEnded()
                        isSeeking = false
                        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        requireBinding().playerCoverImage.setVisible()
                        requireBinding().playerPlayImage.setVisible()
                        updatePlayIcon(viewModel.currentDiary)
                    }

                    else -> {}
                }
            }
        }

        viewModel.downloadStatusLiveData.observe(viewLifecycleOwner) {
            it?.let {
                Logger.info("$logTag download status: $it")

                when (it) {
                    // true here means the file is already on the device. setPlayerUi sets the same
                    // flag from isVideoCached(), and the download button reacts only while it is
                    // false.
                    DownloadStatus.DOWNLOADED_BEFORE -> viewModel.getLoadingLiveData().value = true
                    // Setting loading back to false after the dialog enables the download button
                    // again for a retry.
                    DownloadStatus.FAIL -> {
                        showBasicAlertDialog(
                            title = getString(R.string.g_connection_fail_title),
                            message = getString(R.string.g_connection_fail_msg),
                            positiveStr = getString(R.string.g_ok),
                            positiveFunc = DialogInterface.OnClickListener { _, _ -> }
                        )
                        viewModel.getLoadingLiveData().value = false
                        trackVideoDownloaded(false)
                    }

                    // A finished download marks the video as on the device, so further download
                    // taps are ignored.
                    DownloadStatus.SUCCESS -> {
                        viewModel.getLoadingLiveData().value = true
                        trackVideoDownloaded(true)
                    }

                    else -> {}
                }
            }
        }

        viewModel.shareStatusLiveData.observe(viewLifecycleOwner) { status ->
            status?.let {
                Logger.info("$logTag share status: $it")

                when (it) {
                    ShareStatus.DOWNLOAD_FAIL -> showError("Download video failed")

                    // Calls shareFdnVideo again after the share-triggered download; it shares only
                    // if the current diary's status is DOWNLOAD_ED, otherwise it asks for another
                    // download.
                    ShareStatus.DOWNLOAD_SUCCESS -> shareFdnVideo()

                    else -> {}
                }
            }
        }

        // Skipped while the user drags, so the bar stays under the finger instead of jumping back
        // to the player position.
        viewModel.seekPositionLiveData.observe(viewLifecycleOwner) {
            it?.let {
                if (!isSeeking) {
                    requireBinding().seekBar.progress = it.toInt()
                    requireBinding().tvProgress.text =
                        Utility.formatDuration(TimeUnit.MILLISECONDS, it)
                }
            }
        }

        // This value sets the bar's maximum and the total label; progress and max are both in
        // milliseconds and are narrowed to Int for the SeekBar.
        viewModel.positionLiveData.observe(viewLifecycleOwner) {
            it?.let {
                requireBinding().seekBar.max = it.toInt()
                requireBinding().tvMax.text = Utility.formatDuration(TimeUnit.MILLISECONDS, it)
            }
        }
    }

    /**
     * Mutates the current ConstraintLayout params of the card and the player and assigns them back
     * at the end, which makes the views lay out again. Portrait insets an elevated, rounded card
     * below the title with the nav bars shown; landscape pins the card to the parent on a black
     * background with the nav bars hidden.
     */
    private fun applyOrientationLayout(orientation: Int) {
        val cardLayoutParam =
            requireBinding().playerBasicBg.layoutParams as ConstraintLayout.LayoutParams

        val videoParams = (requireBinding().playerView.layoutParams as ConstraintLayout.LayoutParams)

        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Logger.info("$logTag change to portrait")
                trackPlaybackRotated(isPortrait = true)

                requireBinding().portraitUiGroup.setVisible()
                requireBinding().playerGroup.setVisible()
                requireBinding().playerImmerseGroup.setGone()
                hideControlsJob?.cancel()
                requireBinding().controlLayout.setGone()

                // currentDiary is read only when there are diary items; with none, the player part
                // of the portrait restore is skipped.
                if (viewModel.accountManager.diaryItems.isNotEmpty()) {
                    val diary = viewModel.currentDiary

                    // show play when selected video has completed
                    if (viewModel.playerStatusLiveData.value == PlayerStatus.PLAY_COMPLETED) {
                        requireBinding().playerCoverImage.setVisible()
                        requireBinding().playerPlayImage.setVisible()
                        updatePlayIcon(diary)
                    }

                    if (hasVideo(diary)) {
                        requireBinding().doggieDiaryTitle.setVisible()
                    }
                }

                // background color
                context?.let {
                    // The 16 dp top and side margins and the 10 dp elevation and radius are
                    // converted to pixels with the current context; all of these are set to zero
                    // in the landscape branch.
                    requireBinding().mainLayout.backgroundColor(it, R.color.app_bg_color)

                    // margins on all sides but the bottom
                    cardLayoutParam.setMargins(
                        Utility.dpToPixels(16f, it).toInt(),
                        Utility.dpToPixels(16f, it).toInt(),
                        Utility.dpToPixels(16f, it).toInt(),
                        0
                    )

                    // shadow
                    requireBinding().playerBasicBg.cardElevation = Utility.dpToPixels(10f, it)
                    requireBinding().playerBasicBg.radius = Utility.dpToPixels(10f, it)
                }

                // update layout params
                cardLayoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                cardLayoutParam.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                // Clears the parent constraints set by the landscape branch; without this the card
                // would stay pinned to the parent after rotating back.
                cardLayoutParam.topToTop = ConstraintLayout.LayoutParams.UNSET
                cardLayoutParam.startToStart = ConstraintLayout.LayoutParams.UNSET
                cardLayoutParam.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                cardLayoutParam.endToEnd = ConstraintLayout.LayoutParams.UNSET
                cardLayoutParam.topToBottom = requireBinding().doggieDiaryTitle.id

                // player view
                videoParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                // Height 0 lets the 16:9 ratio derive the height from the width: a 1080 px wide
                // player becomes 1080 * 9 / 16 = 607.5, about 608 px tall.
                videoParams.height = 0
                videoParams.dimensionRatio = "16:9"

                // show nav
                viewModel.deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.SetToolbar(true)
                viewModel.deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.SetBottomNavigation(true)

                exitFullscreen()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                Logger.info("$logTag change to landscape")
                trackPlaybackRotated(isPortrait = false)

                requireBinding().portraitUiGroup.setGone()
                requireBinding().playerGroup.setGone()
                requireBinding().playerImmerseGroup.setVisible()
                requireBinding().doggieDiaryTitle.setGone()

                // background color
                context?.let {
                    requireBinding().mainLayout.backgroundColor(it, R.color.black)
                }

                // remove margin
                cardLayoutParam.width = 0
                cardLayoutParam.height = 0
                cardLayoutParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                cardLayoutParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                cardLayoutParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                cardLayoutParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                cardLayoutParam.dimensionRatio = "16:9"
                cardLayoutParam.setMargins(0, 0, 0, 0)

                // video params
                videoParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                videoParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT

                // remove shadow
                requireBinding().playerBasicBg.cardElevation = 0f
                requireBinding().playerBasicBg.radius = 0f

                // hide nav
                viewModel.deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.SetToolbar(false)
                viewModel.deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.SetBottomNavigation(false)

                enterFullscreen()
            }
        }
        // update layout
        requireBinding().playerBasicBg.layoutParams = cardLayoutParam
        requireBinding().playerView.layoutParams = videoParams
    }

    /**
     * If the current diary is still downloading, reports it as continuing in the background with a
     * 0 value. The ended event is skipped after completion because the completion observer already
     * sent it.
     */
    private fun leaveCurrentDate() {
        Logger.debug("$logTag leaveCurrentDate()")
        if (viewModel.accountManager.diaryItems.isNotEmpty()) {
            if (viewModel.currentDiary.fileStatus == FileStatus.DOWNLOAD_ING) {
                viewModel.reportLoadResult(
                    viewModel.currentDiary.dateString,
                    LoadVideoStatus.BACKGROUND_CONTINUE,
                    0
                )
            }
        }
        if (viewModel.playerStatusLiveData.value != PlayerStatus.PLAY_COMPLETED) {
            trackPlaybackEnded()
        }
    }

    /**
     * Only the newest three-second timer can hide the controls. If a drag is in progress when it
     * fires, the controls stay until the next scheduleHideControls call.
     */
    private fun scheduleHideControls() {
        hideControlsJob?.cancel()
        hideControlsJob = DelayedRunner.runAfter(3000L) {
            if (!isSeeking) {
                requireBinding().controlLayout.setGone()
            }
        }
    }

    /**
     * deleteOtherFile receives the createAt of the current diary before the given diary is
     * prepared; every caller here passes currentDiary itself.
     */
    private fun selectDiary(diary: DiariesItem) {
        viewModel.deleteOtherFile(viewModel.currentDiary.createAt)
        viewModel.prepareVideo(diary)
    }

    /**
     * Does nothing unless the index changes or force is set. The old highlight is cleared using
     * the old weekdayIndex before it is overwritten, and the old day is closed (dialogs, download
     * report, playback, portrait lock) before the new one is set up. The body runs only while a
     * context is attached.
     */
    private fun selectWeekday(
        index: WeekdayIndex,
        track: Boolean = false,
        force: Boolean = false
    ) {
        Logger.info("$logTag selectWeekday(), index: $index")

        if (viewModel.weekdayIndex != index || force) {

            dismissBasicAlertDialog()
            dismissCustomDialog()
            leaveCurrentDate()

            viewModel.stopPlayback()
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            context?.let {
                // reset selected bg
                when (viewModel.weekdayIndex) {
                    WeekdayIndex.ONE -> requireBinding().weekday1.backgroundColor(
                        it,
                        R.color.transparent
                    )

                    WeekdayIndex.TWO -> requireBinding().weekday2.backgroundColor(
                        it,
                        R.color.transparent
                    )

                    WeekdayIndex.THREE -> requireBinding().weekday3.backgroundColor(
                        it,
                        R.color.transparent
                    )

                    WeekdayIndex.FOUR -> requireBinding().weekday4.backgroundColor(
                        it,
                        R.color.transparent
                    )

                    WeekdayIndex.FIVE -> requireBinding().weekday5.backgroundColor(
                        it,
                        R.color.transparent
                    )

                    WeekdayIndex.SIX -> requireBinding().weekday6.backgroundColor(
                        it,
                        R.color.transparent
                    )

                    WeekdayIndex.SEVEN -> requireBinding().weekday7.backgroundColor(
                        it,
                        R.color.transparent
                    )
                }

                // find diary
                val diary = when (index) {
                    WeekdayIndex.ONE -> {
                        viewModel.accountManager.diaryItems[0].apply {
                            requireBinding().weekday1.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }

                    WeekdayIndex.TWO -> {
                        viewModel.accountManager.diaryItems[1].apply {
                            requireBinding().weekday2.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }

                    WeekdayIndex.THREE -> {
                        viewModel.accountManager.diaryItems[2].apply {
                            requireBinding().weekday3.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }

                    WeekdayIndex.FOUR -> {
                        viewModel.accountManager.diaryItems[3].apply {
                            requireBinding().weekday4.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }

                    WeekdayIndex.FIVE -> {
                        viewModel.accountManager.diaryItems[4].apply {
                            requireBinding().weekday5.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }

                    WeekdayIndex.SIX -> {
                        viewModel.accountManager.diaryItems[5].apply {
                            requireBinding().weekday6.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }

                    WeekdayIndex.SEVEN -> {
                        viewModel.accountManager.diaryItems[6].apply {
                            requireBinding().weekday7.background =
                                ContextCompat.getDrawable(it, R.drawable.bg_solid_oval)
                        }
                    }
                }

                // Updated before tracking and setPlayerUi so both see the newly selected day
                // through the view model.
                viewModel.weekdayIndex = index

                if (track) {
                    trackCalendarClicked()
                }

                // The header shows the full month name and four-digit year of the selected day in
                // the device locale.
                requireBinding().tvDate.text =
                    SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(diary.createAt)

                // player
                setPlayerUi(it, diary)
            }
        }
    }

    /**
     * Both the flag and a non-empty URL are required: a diary flagged as having video but with an
     * empty URL is shown as a day without video.
     */
    private fun hasVideo(diary: DiariesItem) = diary.hasVideo && diary.videoUrl.isNotEmpty()

    /**
     * The replay icon is shown when the view model already contains the diary, otherwise the play
     * icon; the context check only skips the update when detached.
     */
    private fun updatePlayIcon(diary: DiariesItem) {
        context?.let {
            if (viewModel.containsDiary(diary)) {
                requireBinding().playerPlayImage.setImageResource(R.drawable.ic_player_replay)
            } else {
                requireBinding().playerPlayImage.setImageResource(R.drawable.ic_play_live)
            }
        }
    }

    /**
     * The length label formats the current diary's duration as "%ss", so 30 becomes "30s". A day
     * with video shows the card and thumbnail and starts preparing at once, and playback then
     * begins on READY_TO_PLAY. A day without video hides the player and shows the no-video group
     * without preparing anything.
     */
    private fun setPlayerUi(context: Context, diary: DiariesItem) {
        Logger.info("$logTag setPlayerUI()")
        requireBinding().tvLengthIv.text = String.format("%ss", viewModel.currentDiary.duration)

        // video
        if (hasVideo(diary)) {
            requireBinding().doggieDiaryTitle.setVisible()
            requireBinding().playerBasicBg.setVisible()
            requireBinding().doggieDiaryNoVideoGroup.setGone()

            // show thumbnail
            requireBinding().let {
                // Disk and memory caching are both off, so the thumbnail is fetched again on every
                // day change; black is shown until it loads.
                Glide.with(context)
                    .load(viewModel.fileManager.getThumbnailUrl(diary))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(ColorDrawable(getColorCompat(context, R.color.black)))
                    .into(it.playerCoverImage)
            }
            requireBinding().playerCoverImage.setVisible()
            requireBinding().playerPlayImage.setVisible()
            updatePlayIcon(diary)

            // This flag gates the download button: true, cached, makes download taps do nothing.
            viewModel.getLoadingLiveData().value = viewModel.fileManager.isVideoCached(diary.dateString)

            // download video
            selectDiary(viewModel.currentDiary)
        } else {
            requireBinding().doggieDiaryTitle.setGone()

            // video
            requireBinding().playerBasicBg.setGone()
            requireBinding().doggieDiaryNoVideoGroup.setVisible()

            // thumbnail
            requireBinding().playerCoverImage.setGone()
            requireBinding().playerPlayImage.setGone()
        }
    }

    /**
     * Used when a touch on the seek bar ends without a drag, to undo any progress shown during the
     * touch.
     */
    private fun updateProgressUi() {
        val progress = viewModel.positionLiveData.value ?: 0L

        requireBinding().seekBar.progress = progress.toInt()
        requireBinding().tvProgress.text =
            Utility.formatDuration(TimeUnit.MILLISECONDS, progress)
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so the short-name array is indexed with it minus 1: a
     * Wednesday gives 4 and reads entry 3. Days with video get dark text at full alpha, others
     * light text at half alpha.
     */
    private fun setWeekdayDateUi(date: Date, hasVideo: Boolean, index: WeekdayIndex) {
        Logger.info("$logTag setWeekdayDateUI(), date: $date, hasVideo: $hasVideo, index: $index")

        val calendar = Calendar.getInstance()
        calendar.time = date

        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val weekDaysArray = resources.getStringArray(R.array.week_days_short)
        val weekDay = weekDaysArray[dayOfWeek - 1]
        // This local date shadows the parameter and holds the day of the month as an Int, for
        // example 14, which becomes the subtitle.
        val date = calendar.get(Calendar.DAY_OF_MONTH)

        val tvWeekDay: TextView
        val tvDate: TextView
        when (index) {
            WeekdayIndex.ONE -> {
                requireBinding().weekday1Title.text = weekDay
                requireBinding().weekday1Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday1Title
                tvDate = requireBinding().weekday1Subtitle
            }

            WeekdayIndex.TWO -> {
                requireBinding().weekday2Title.text = weekDay
                requireBinding().weekday2Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday2Title
                tvDate = requireBinding().weekday2Subtitle
            }

            WeekdayIndex.THREE -> {
                requireBinding().weekday3Title.text = weekDay
                requireBinding().weekday3Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday3Title
                tvDate = requireBinding().weekday3Subtitle
            }

            WeekdayIndex.FOUR -> {
                requireBinding().weekday4Title.text = weekDay
                requireBinding().weekday4Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday4Title
                tvDate = requireBinding().weekday4Subtitle
            }

            WeekdayIndex.FIVE -> {
                requireBinding().weekday5Title.text = weekDay
                requireBinding().weekday5Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday5Title
                tvDate = requireBinding().weekday5Subtitle
            }

            WeekdayIndex.SIX -> {
                requireBinding().weekday6Title.text = weekDay
                requireBinding().weekday6Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday6Title
                tvDate = requireBinding().weekday6Subtitle
            }

            WeekdayIndex.SEVEN -> {
                requireBinding().weekday7Title.text = weekDay
                requireBinding().weekday7Subtitle.text = date.toString()
                tvWeekDay = requireBinding().weekday7Title
                tvDate = requireBinding().weekday7Subtitle
            }
        }

        context?.let {
            if (hasVideo) {
                tvWeekDay.setTextColor(getColorCompat(it, R.color.app_dark_text))
                tvDate.setTextColor(getColorCompat(it, R.color.app_dark_text))
                tvWeekDay.alpha = 1f
                tvDate.alpha = 1f
            } else {
                tvWeekDay.setTextColor(getColorCompat(it, R.color.app_light_text))
                tvDate.setTextColor(getColorCompat(it, R.color.app_light_text))
                tvWeekDay.alpha = 0.5f
                tvDate.alpha = 0.5f
            }
        }
    }

    /**
     * The local URI is looked up first but used only when the file status is DOWNLOAD_ED.
     * Otherwise a share download is requested, and the share status observer calls this method
     * again on DOWNLOAD_SUCCESS.
     */
    private fun shareFdnVideo() {
        Logger.info("$logTag shareFdnVideo() ${viewModel.currentDiary.date}")

        // check need to download
        val uri = viewModel.fileManager.getLocalVideoUri(viewModel.currentDiary.dateString)
        if (viewModel.currentDiary.fileStatus == FileStatus.DOWNLOAD_ED) {
            Logger.info("$logTag file downloaded, start share, uri: $uri")

            trackVideoShared()

            ShareUtil.shareVideo(uri, context)
        } else {
            Logger.info("$logTag file not downloaded")
            // download first, sharing follows on success
            viewModel.prepareShareVideo(viewModel.currentDiary)
        }
    }

    /**
     * Clears the list held by accountManager in place, so every reader of diaryItems sees the
     * placeholders. It then adds seven days from six days ago to today: if today is the 10th, the
     * items are the 4th through the 10th, in order.
     */
    private fun fillLastSevenDays() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val diaryItems = viewModel.accountManager.diaryItems
        diaryItems.clear()

        // start 6 days before today
        calendar.add(Calendar.DAY_OF_YEAR, -6)
        repeat(7) {
            diaryItems.add(
                DiariesItem(
                    date = calendar.time
                )
            )
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        refreshWeekdays()
    }

    /**
     * Each item is labelled at its list position, with fromValue turning the position into the
     * strip slot. SEVEN is then selected with force, so the last item is shown and its player set
     * up even when SEVEN was already selected.
     */
    private fun refreshWeekdays() {
        viewModel.accountManager.diaryItems.forEachIndexed { index, item ->
            setWeekdayDateUi(item.createAt, hasVideo = hasVideo(item), WeekdayIndex.fromValue(index))
        }
        selectWeekday(WeekdayIndex.SEVEN, force = true)
    }

    private fun trackCalendarClicked() {
        Analytics.logEvent("DD Calendar Clicked", "DD Date", viewModel.currentDiary.date)
    }

    /**
     * Returns early unless a start was tracked, then clears the flag before logging, so a second
     * call does nothing until the next start.
     */
    private fun trackPlaybackEnded() {
        Logger.info("$logTag isPlayStart: $isPlayStarted")
        // disabled duplicate track end
        if (!isPlayStarted) return
        isPlayStarted = false

        Analytics.logEvent("DD Playback Ended", "DD Date", viewModel.currentDiary.date)
    }

    /**
     * The seek bar holds milliseconds, so integer division by 1000 gives whole seconds: 12750
     * becomes 12.
     */
    private fun trackPlaybackPaused() {
        Analytics.logEvent(
            "DD Playback Paused",
            "DD Date",
            viewModel.currentDiary.date,
            "Position",
            requireBinding().seekBar.progress / 1000
        )
    }

    private fun trackPlaybackResumed() {
        Analytics.logEvent(
            "DD Playback Resumed",
            "DD Date",
            viewModel.currentDiary.date,
            "Position",
            requireBinding().seekBar.progress / 1000
        )
    }

    /**
     * Skipped when there are no diary items, since currentDiary is read for the event.
     */
    private fun trackPlaybackRotated(isPortrait: Boolean) {
        if (viewModel.accountManager.diaryItems.isEmpty()) return
        Analytics.logEvent(
            "DD Playback Rotated",
            "DD Date",
            viewModel.currentDiary.date,
            "Rotation",
            if (isPortrait) "Portrait" else "Landscape"
        )
    }

    /**
     * Marks both timed events right after the start event, so their durations are measured from
     * this start.
     */
    private fun trackPlaybackStarted() {
        isPlayStarted = true
        Analytics.setUserProperty("Last DD Playback", Utility.getCurrentDateTimeString())
        Analytics.logEvent("DD Playback Started", "DD Date", viewModel.currentDiary.date)

        // reset timed events
        Analytics.markEventTimestamp("DD Playback Loaded")
        Analytics.markEventTimestamp("DD Playback Ended")
    }

    private fun trackVideoClicked() {
        Analytics.logEvent(
            "DD Video Clicked",
            "DD Date",
            viewModel.currentDiary.date,
            "Video Length",
            viewModel.currentDiary.duration
        )
    }

    /**
     * The result is logged for the diary current when the status arrives, which may differ from
     * the one whose download was started.
     */
    private fun trackVideoDownloaded(isSuccess: Boolean) {
        val result = if (isSuccess) "Success" else "Fail"

        Analytics.logEvent(
            "DD Video Downloaded",
            "DD Date",
            viewModel.currentDiary.date,
            "Result",
            result
        )
    }

    private fun trackVideoShared() {
        Analytics.logEvent("DD Video Shared", "DD Date", viewModel.currentDiary.date)
    }

    /**
     * value is both the position in diaryItems and the weekday view number minus one: ONE is index
     * 0 and weekday1, SEVEN is index 6 and weekday7.
     */
    enum class WeekdayIndex(val value: Int) {
        ONE(0),
        TWO(1),
        THREE(2),
        FOUR(3),
        FIVE(4),
        SIX(5),
        SEVEN(6);

        companion object {
            /**
             * Any value outside 0 to 6, such as 7 or -1, falls back to ONE.
             */
            fun fromValue(value: Int): WeekdayIndex = values().find { it.value == value } ?: ONE
        }
    }
}
