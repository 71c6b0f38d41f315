/*
 * Shows the newest diaries as seven day slots, plays the picked day and saves it to the device.
 * initViews makes the player and initListeners attaches its surface and asks for the diaries.
 * initViewModel turns each loaded list, cut to its last seven, or each error into showWeek.
 * showWeek fills the slots and picks the newest day. pick only shows the cover and its play image,
 * and play hides them and loads the video. The picked diary is kept in selected, so the download
 * button and the permission callback both act on whatever is picked at that moment.
 */
package com.ixvonor.elvoro.ui.diary

import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.DailyDiaryBinding
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The daily diary page: the week's diaries as seven day slots, the picked day's time-lapse in the
 * player, and saving it to the device. Without a licence the backend gives no diaries and the page
 * shows its no-video state.
 */
class DailyDiaryFragment : BaseMVVMFragment<DailyDiaryBinding>() {
    override val logTag: String = "DailyDiaryFragment"
    override val layoutId: Int = R.layout.fragment_daily_diary
    override val viewModel: DailyDiaryViewModel by viewModel()

    /**
     * The diary last picked. It is null until showWeek finds one, so the download button and the
     * play image do nothing before then.
     */
    private var selected: DiariesItem? = null

    /**
     * Registered as a field because activity-result launchers must be registered before the
     * fragment is created. The callback downloads the diary picked when the result arrives, not
     * the one picked when the request was made.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), createAnyPermissionCallback {
            selected?.let { viewModel.downloadEventVideo(it) }
        })

    /**
     * Rebuilt from the binding on each read, so it can be used only while the view exists. Each
     * triple is a slot, its weekday label and its day-of-month label, in slot order.
     */
    private val slots: List<Triple<View, TextView, TextView>>
        get() = with(binding) {
            listOf(
                Triple(weekday1, weekday1Title, weekday1Subtitle), Triple(weekday2, weekday2Title, weekday2Subtitle),
                Triple(weekday3, weekday3Title, weekday3Subtitle), Triple(weekday4, weekday4Title, weekday4Subtitle),
                Triple(weekday5, weekday5Title, weekday5Subtitle), Triple(weekday6, weekday6Title, weekday6Subtitle),
                Triple(weekday7, weekday7Title, weekday7Subtitle),
            )
        }

    override fun initViews() {
        binding.setViewModel(viewModel)
        viewModel.initPlayer(requireContext())
    }

    override fun initViewModel() {
        // The view model sorts the list oldest first, so the last seven are the newest diaries.
        viewModel.diaries.observe(viewLifecycleOwner) { showWeek(it.takeLast(7)) }
        // Any error code empties every slot and shows the no-video state.
        viewModel.diaryError.observe(viewLifecycleOwner) { showWeek(emptyList()) }
        viewModel.downloadStatus.observe(viewLifecycleOwner) {
            // Only FAIL gets a dialog here; DOWNLOADED_BEFORE and SUCCESS show nothing from this
            // observer.
            if (it == DailyDiaryViewModel.DownloadStatus.FAIL) {
                showBasicAlertDialog(getString(R.string.g_connection_fail_msg), getString(R.string.g_connection_fail_title),
                    getString(R.string.g_ok), NoOpDialogClickListener)
            }
        }
    }

    override fun initListeners() {
        binding.playBtn.setDebouncedClickListener { viewModel.play() }
        binding.pauseBtn.setDebouncedClickListener { viewModel.pause() }
        binding.seekBackwardBtn.setDebouncedClickListener { viewModel.rewind() }
        binding.seekForwardBtn.setDebouncedClickListener { viewModel.forward() }
        // The cover's play image loads and plays the picked diary; before a pick it does nothing.
        binding.playerPlayImage.setDebouncedClickListener { selected?.let { play(it) } }
        binding.downloadBtn.setDebouncedClickListener {
            // With nothing picked yet, the button does nothing.
            val diary = selected ?: return@setDebouncedClickListener
            // When the storage permissions are missing, they are requested and the download waits
            // for the launcher's callback.
            if (arePermissionsGranted(getStoragePermissions())) viewModel.downloadEventVideo(diary)
            else permissionLauncher.launch(getStoragePermissions())
        }
        viewModel.attachSurface(binding.playerView)
        viewModel.loadDiaries()
    }

    /** Fills the seven slots, newest last, and picks the newest day. */
    private fun showWeek(week: List<DiariesItem>) {
        val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
        val dateFormat = SimpleDateFormat("d", Locale.getDefault())
        slots.forEachIndexed { index, (slot, title, subtitle) ->
            val diary = week.getOrNull(index - (slots.size - week.size))
            title.text = diary?.let { dayFormat.format(it.date) } ?: ""
            subtitle.text = diary?.let { dateFormat.format(it.date) } ?: ""
            slot.isEnabled = diary != null
            // Empty slots get a listener too, but they are disabled and their lambda has no diary
            // to pick.
            slot.setDebouncedClickListener { diary?.let { pick(it) } }
        }
        binding.mainLayout.setVisible()
        val newest = week.lastOrNull()
        // An empty week hides the player and shows the no-video group instead.
        if (newest == null) {
            binding.playerGroup.setGone()
            binding.doggieDiaryNoVideoGroup.setVisible()
        } else {
            binding.doggieDiaryNoVideoGroup.setGone()
            pick(newest)
        }
    }

    /**
     * Only selects the diary and shows its snapshot as the cover; the video itself is not loaded
     * until the play image is tapped.
     */
    private fun pick(diary: DiariesItem) {
        selected = diary
        binding.playerGroup.setVisible()
        binding.playerTitle.text = diary.diaryDate
        Glide.with(this).load(diary.snapshotUrl).into(binding.playerCoverImage)
        binding.playerCoverImage.setVisible()
        binding.playerPlayImage.setVisible()
    }

    /**
     * Loads with playWhenReady set to true, so playback starts on its own once the player is
     * ready.
     */
    private fun play(diary: DiariesItem) {
        binding.playerCoverImage.setGone()
        binding.playerPlayImage.setGone()
        viewModel.loadVideo(diary, true)
    }

    /**
     * Lets the view model pause first. It keeps playing only when background play is on.
     */
    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    override fun dismissLoadingView() = dismissLoading()
}
