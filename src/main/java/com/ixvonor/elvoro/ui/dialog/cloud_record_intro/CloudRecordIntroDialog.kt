/*
 * Runs a step-by-step cloud-record tutorial as a full-screen, non-cancelable overlay whose layout
 * mirrors the home screen's event tabs and event cell. CloudRecordIntroViewModel owns the current
 * step, and initObservers passes every step change to showStepHint, which swaps the hint layouts
 * and binds a sample event. Click handlers call advanceStep only when the step they belong to is
 * current. DeepLinkManager carries state across dismissals: the step to resume, the start time,
 * the event to play, and flags the host reads. HomeCloudRecordViewModel performs the real download
 * or delete in STEP_4, and its result observers move the tutorial on.
 */
package com.ixvonor.elvoro.ui.dialog.cloud_record_intro

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import eventlog.EventLogManager as Analytics
import lib.app.common.databinding.DialogCloudRecordIntroBinding
import lib.app.common.extension.colorOf
import app.util.setGone
import lib.app.common.extension.highlightAndBoldText
import lib.app.common.extension.highlightText
import lib.app.common.extension.highlightTwoTexts
import app.util.setInvisible
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.adapters.BaseDialogFragment
import app.media.Utility
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class CloudRecordIntroDialog : BaseDialogFragment<DialogCloudRecordIntroBinding>() {

    override val layoutId: Int
        get() = R.layout.dialog_cloud_record_intro
    /**
     * Injected by Koin; holds the step state and the account, deep-link and preference objects
     * this dialog reads.
     */
    override val viewModel: CloudRecordIntroViewModel by viewModel()
    /**
     * Scoped to this dialog; its download and delete results drive STEP_4.
     */
    private val homeViewModel: HomeCloudRecordViewModel by viewModel()
    /**
     * Read from the view model on first use. Its feature flags and per-type counts decide which
     * tabs, sub-tabs and titles appear.
     */
    private val accountManager by lazy {
        viewModel.accountManager
    }
    /**
     * Shared with the host screen, so values written here outlive this dialog, for example the
     * step to resume and the tutorial start time.
     */
    private val deepLinkManager by lazy {
        viewModel.deepLinkManager
    }
    private val logTag: String
        get() = "CloudRecordIntroDialog"
    override val screenName get() = logTag

    override fun initViews() {
        binding.setViewModel(viewModel)
        // The red-dot state is refreshed before the home view model is bound, so the first binding
        // sees fresh values.
        homeViewModel.redDotManager.refresh()
        binding.setHomeViewModel(homeViewModel)
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists: full size with a transparent background,
        // so the tutorial layout covers the whole screen.
        dialog?.also { dialog ->
            val window = dialog.window
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun setupViews() {
        // The pseudo-locale picker appears only in non-release builds with the preference switched
        // on.
        if (ElvoroApp.buildType != "release" && viewModel.preference.isPseudoLocaleEnabled) {
            context?.apply {
                binding.pseudoLocaleSpinner.setVisible()
                val adapter =
                    ArrayAdapter.createFromResource(this,
                        R.array.pseudo_locale,
                        android.R.layout.simple_spinner_item)
                binding.pseudoLocaleSpinner.adapter = adapter
                // The spinner starts at the stored locale's position in the supported list, so the
                // array resource and that list must stay in the same order.
                binding.pseudoLocaleSpinner.setSelection(Utility.getSupportedLocales().indexOf(viewModel.preference.pseudoLocale))
                binding.pseudoLocaleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // The first callback comes from setSelection() and is skipped
                        if (!isSelectionReady) {
                            isSelectionReady = true
                            return
                        }

                        Logger.debug("$logTag select pseudo locale in position: $position")
                        // Choosing a locale applies and stores it, clears the saved step and popup
                        // flag, hides the host's loading and closes the tutorial. With the step
                        // cleared, the next opening starts again from STEP_1.
                        Utility.getSupportedLocales()[position]?.let {
                            Utility.applyPseudoLocale(this@apply, it)
                            viewModel.preference.pseudoLocale = it
                            deepLinkManager.cloudRecordIntroStep = null
                            deepLinkManager.inPopupFlow = false
                            deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.HideLoading
                            dismiss()
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }
        }

        // Back presses and outside taps cannot close the dialog, so it closes only through a path
        // that calls dismiss.
        this@CloudRecordIntroDialog.isCancelable = false
        updateLayoutSize()

        // These listeners return true, so touches that no child takes stop at the container, the
        // tab row or the sub-tab scroll area; only views with their own click listeners react.
        binding.dialogContainer.setOnTouchListener { v, event ->
            consumeBindingTouch(v, event)
        }
        binding.bottomCrList.mainLayout.setOnTouchListener { v, event ->
            consumeBottomListTouch(v, event)
        }
        binding.bottomCrList.subEventScrollview.setOnTouchListener { v, event ->
            consumeSubEventTouch(v, event)
        }

        // Every tab image leads to onCrTabSelected, which acts only in STEP_1. The sub-tab row
        // leads to goToStep2, which acts only in STEP_1_EXTEND.
        binding.bottomCrList.run {
            crEmergencyEnableImage.setDebouncedClickListener { onCrTabSelected() }
            crRecommendImage.setDebouncedClickListener { onCrTabSelected() }
            crAllImage.setDebouncedClickListener { onCrTabSelected() }
            crBarkingImage.setDebouncedClickListener { onCrTabSelected() }
            crActivityImage.setDebouncedClickListener { onCrTabSelected() }
            crPersonImage.setDebouncedClickListener { onCrTabSelected() }
            crSelfieImage.setDebouncedClickListener { onCrTabSelected() }
            subEventLayout.setDebouncedClickListener { goToStep2(true) }
        }

        // The thumbnail plays the sample video only in STEP_2; taps at other steps are ignored.
        binding.eventItem.eventThumbnailImage.setDebouncedClickListener {
            if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_2) {
                // Video Length uses whole-number division; for example, a duration of 450000 gives
                // 5. An empty label is sent as null.
                viewModel.soldeNorEvent?.let { event ->
                    Analytics.logEvent("Homepage CR Video Clicked",
                        mapOf<String, Any?>("Event Type" to "Dog Activity",
                            "Event Label" to if (event.eventType.mixpanelEventLabel.isNotEmpty()) event.eventType.mixpanelEventLabel else null,
                            "Event ID" to event.eventId,
                            "Video Length" to event.duration / 90000,
                            "Tab" to Analytics.getTabName(event.eventType),
                            "Subtab" to Analytics.getSubtabName(event.eventType)))
                }
                // playCrVideo dismisses the dialog, so the click is tracked first.
                trackTutorialClick("CR Video")
                playCrVideo()
            }
        }

        // The menu hint opens the edit menu only in STEP_3, moving the tutorial to STEP_4.
        binding.eventItem.crIntroMenuHintImage.setDebouncedClickListener {
            if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_3) {
                trackTutorialClick("Kebab Menu")
                viewModel.advanceStep()
            }
        }

        // With a sample event, download is requested and the step advances later from the
        // downloadStatus observer. With no event, the tutorial advances at once.
        binding.crEditLayout.downloadBtn.setDebouncedClickListener {
            binding.crEditLayout.root.setInvisible()
            trackTutorialClick("Download")
            val event = viewModel.soldeNorEvent
            if (event != null) {
                showLoading()
                homeViewModel.downloadVideo(event)
            } else {
                viewModel.advanceStep()
            }
        }

        // Same pattern as download: the delete result arrives through deleteSuccessChannel or
        // deleteFailChannel, and those advance the step.
        binding.crEditLayout.deleteBtn.setDebouncedClickListener {
            binding.crEditLayout.root.setInvisible()
            trackTutorialClick("Delete")
            val event = viewModel.soldeNorEvent
            if (event != null) {
                showLoading()
                homeViewModel.deleteEvent(event)
            } else {
                viewModel.advanceStep()
            }
        }

        // Cancel makes no request and advances straight to STEP_5.
        binding.crEditLayout.cancelBtn.setDebouncedClickListener {
            binding.crEditLayout.root.setInvisible()
            trackTutorialClick("Cancel")
            viewModel.advanceStep()
        }

        // Confirm acts only in STEP_5. The DISMISS step that follows records completion and closes
        // the dialog.
        binding.crStep6ConfirmBtn.setDebouncedClickListener {
            if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_5) {
                viewModel.advanceStep()
            }
        }

        // Runs only when no step is saved, which is a fresh start. Reopening after playCrVideo
        // keeps the saved STEP_2 and the original start time, which the completion event uses for
        // its duration.
        if (deepLinkManager.cloudRecordIntroStep == null) {
            deepLinkManager.cloudRecordIntroStep = CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_1
            deepLinkManager.pendingTimestamp = System.currentTimeMillis()
            Analytics.logEvent("CR Tutorial Started")
            Analytics.markEventTimestamp("CR Tutorial Clicked")
        }
    }

    // Picks the first stored event that matches the type the tutorial shows
    private fun findStepEvent(): SoldeNorEvent? {
        return if (accountManager.isCrLabelEnabled) {
            var pendingIndices = deepLinkManager.pendingDeviceIndices
            if (pendingIndices == null) {
                // With no pending indices, a zero-filled array of 14 is passed, matching slots 0
                // to 13 that showSubEventsFor reads.
                pendingIndices = IntArray(14)
            }
            val eventType: EventType = DateFormatter.pickEventType(true, pendingIndices)
            var result: SoldeNorEvent? = null
            for (event in accountManager.soldeNorEvents) {
                if (event.eventType == eventType) {
                    result = event
                    break
                }
            }
            result
        } else {
            var result: SoldeNorEvent? = null
            for (event in accountManager.soldeNorEvents) {
                // === on enum constants compares the same single instances, so it behaves like ==.
                if (event.eventType === EventType.TYPE_ACTIVITY_ALL
                    || event.eventType === EventType.SUBTYPE_ACTIVITY_ACTIVITY
                    || event.eventType === EventType.SUBTYPE_ACTIVITY_EATING
                    || event.eventType === EventType.SUBTYPE_ACTIVITY_RUNNING
                    || event.eventType === EventType.SUBTYPE_ACTIVITY_PEE_POO) {
                    result = event
                    break
                }
            }
            result
        }
    }

    /**
     * Acts only in STEP_1_EXTEND and only when pending indices exist. Without them the tap does
     * nothing and the step stays.
     */
    private fun goToStep2(isDialog: Boolean) {
        if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_1_EXTEND) {
            deepLinkManager.pendingDeviceIndices?.let { pendingIndices ->
                val eventType: EventType = DateFormatter.pickEventType(isDialog, pendingIndices)
                Logger.debug("$logTag goToStep2(), eventType: $eventType")
                trackTutorialClick("CR Subtab")
                // Sends the host to the event list of the picked type, then hides the pet and live
                // views and advances to STEP_2.
                deepLinkManager.uiActions.value =
                    DeepLinkManager.DeepLinkAction.ShowEventList(eventType, true)
                binding.petView.setGone()
                binding.homeLiveCl.setGone()
                viewModel.advanceStep()
            }
        }
    }

    /**
     * Loads the sample thumbnail into the cell with a placeholder. Both listener methods return
     * false, so Glide still applies the result or error to the view. isThumbnailLoaded is set only
     * on success.
     */
    private fun loadThumbnail(context: Context, event: SoldeNorEvent) {
        Glide.with(context).load(event.thumbnailUrl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                Logger.error("$logTag thumbnail onLoadFailed, $e")
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                Logger.verbose("$logTag load CR thumbnail success")
                event.isThumbnailLoaded = true
                return false
            }
        }).placeholder(R.drawable.img_cr_event_activity_placeholder_elvoro)
            .into(binding.eventItem.eventThumbnailImage)
    }

    /**
     * Maps an event type to the title resource shown on the sample cell. Eat, run and potty get
     * their own titles only when labels are enabled, otherwise the activity title; for example,
     * SUBTYPE_ACTIVITY_RUNNING with labels off gives cr_event_title_activity. Any type not listed,
     * including continuous barking, falls to the barking title.
     */
    private fun getStringEvent(eventType: EventType): Int {
        val isCrLabelEnabled = accountManager.isCrLabelEnabled
        return when (eventType) {
            EventType.TYPE_PERSON -> R.string.cr_event_title_person
            EventType.TYPE_SELFIE -> R.string.cr_event_title_selfie
            EventType.TYPE_ACTIVITY_ALL,
            EventType.SUBTYPE_ACTIVITY_ACTIVITY -> R.string.cr_event_title_activity
            EventType.SUBTYPE_ACTIVITY_EATING ->
                if (isCrLabelEnabled) R.string.cr_event_title_eat else R.string.cr_event_title_activity
            EventType.SUBTYPE_ACTIVITY_RUNNING ->
                if (isCrLabelEnabled) R.string.cr_event_title_run else R.string.cr_event_title_activity
            EventType.SUBTYPE_ACTIVITY_PEE_POO ->
                if (isCrLabelEnabled) R.string.cr_event_title_potty else R.string.cr_event_title_activity
            EventType.SUBTYPE_EMERGENCY_SMOKE -> R.string.cr_event_title_smoke_alarm_detected
            EventType.SUBTYPE_EMERGENCY_GLASS -> R.string.cr_event_title_glass_breaking
            EventType.SUBTYPE_EMERGENCY_EARTHQUAKE -> R.string.cr_event_title_earthquake
            EventType.SUBTYPE_BARKING_CRYING -> R.string.cr_event_title_crying
            EventType.SUBTYPE_BARKING_HOWLING -> R.string.cr_event_title_howling
            else -> R.string.cr_event_title_barking
        }
    }

    // Consumes every touch on this area
    private fun consumeSubEventTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    // Consumes every touch on this area
    private fun consumeBottomListTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    // Consumes every touch on this area
    private fun consumeBindingTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Acts only in STEP_1: logs the tab click, makes the host show the activity-all list and hides
     * the pet and live views. It then advances to STEP_1_EXTEND when labels are enabled, or to
     * STEP_2 otherwise.
     */
    private fun onCrTabSelected() {
        if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_1) {
            Analytics.logEvent("Homepage CR Tab Clicked",
                "Tab",
                "Dog Activity",
                "Red Dot",
                "True")

            deepLinkManager.uiActions.value =
                DeepLinkManager.DeepLinkAction.ShowEventList(EventType.TYPE_ACTIVITY_ALL)
            binding.petView.setGone()
            binding.homeLiveCl.setGone()

            trackTutorialClick("CR Tab")
            viewModel.advanceStep()
        }
    }

    /**
     * Logs each tutorial click with its action name, then marks the timestamp for that event name
     * again, as setupViews does when the tutorial starts.
     */
    private fun trackTutorialClick(eventAction: String) {
        Analytics.logEventWithOneProperty("CR Tutorial Clicked", "Event Action", eventAction)
        Analytics.markEventTimestamp("CR Tutorial Clicked")
    }

    /**
     * Hides both the normal and the Empty variant of every sub-tab, so showSubEventsFor can then
     * show exactly one of each pair.
     */
    private fun hideAllSubEvents() {
        binding.bottomCrList.subeventEmergencyAll.setGone()

        binding.bottomCrList.subeventEmergencySmoke.setGone()
        binding.bottomCrList.subeventEmergencySmokeEmpty.setGone()

        binding.bottomCrList.subeventEmergencyGlassBreak.setGone()
        binding.bottomCrList.subeventEmergencyGlassBreakEmpty.setGone()

        binding.bottomCrList.subeventEmergencyEarthquake.setGone()
        binding.bottomCrList.subeventEmergencyEarthquakeEmpty.setGone()

        binding.bottomCrList.subeventBarkingAll.setGone()

        binding.bottomCrList.subeventBarkingBarking.setGone()
        binding.bottomCrList.subeventBarkingBarkingEmpty.setGone()

        binding.bottomCrList.subeventBarkingCrying.setGone()
        binding.bottomCrList.subeventBarkingCryingEmpty.setGone()

        binding.bottomCrList.subeventBarkingHowling.setGone()
        binding.bottomCrList.subeventBarkingHowlingEmpty.setGone()

        binding.bottomCrList.subeventBarkingContinuous.setGone()
        binding.bottomCrList.subeventBarkingContinuousEmpty.setGone()

        binding.bottomCrList.subeventActivityAll.setGone()

        binding.bottomCrList.subeventActivityActivity.setGone()
        binding.bottomCrList.subeventActivityActivityEmpty.setGone()

        binding.bottomCrList.subeventActivityEat.setGone()
        binding.bottomCrList.subeventActivityEatEmpty.setGone()

        binding.bottomCrList.subeventActivityRun.setGone()
        binding.bottomCrList.subeventActivityRunEmpty.setGone()

        binding.bottomCrList.subeventActivityPeePoo.setGone()
        binding.bottomCrList.subeventActivityPeePooEmpty.setGone()
    }

    /**
     * Does nothing once the fragment has no context, since the drawable needs one.
     */
    private fun highlightSubEvent(subEvent: TextView) {
        context?.let {
            subEvent.setTypeface(subEvent.typeface, Typeface.BOLD)
            //Make the selected title bold and change its background
            subEvent.background =
                AppCompatResources.getDrawable(it, R.drawable.img_shp_round_btn)
        }
    }

    /**
     * Returns every TextView in the sub-tab row to normal weight. Views tagged "empty" get the
     * no-event background and the rest get the coloured one; non-TextView children are left as
     * they are.
     */
    private fun resetSubEventButtons() {
        context?.let {
            for (child in binding.bottomCrList.subEventLayout.children) {
                if (child is TextView) {
                    child.setTypeface(null, Typeface.NORMAL)
                    //Reset the background
                    var id: Int = R.drawable.img_shp_round_color_btn
                    if (child.tag == "empty") id = R.drawable.img_shp_round_no_event_btn
                    child.background = AppCompatResources.getDrawable(it, id)
                }
            }
        }
    }

    /**
     * Bolds the sub-tab that matches the type; types without a sub-tab stay unhighlighted.
     */
    private fun highlightSubtab(eventType: EventType) {
        when (eventType) {
            EventType.TYPE_ACTIVITY_ALL -> {
                highlightSubEvent(binding.bottomCrList.subeventActivityAll)
            }

            EventType.TYPE_BARKING_ALL -> {
                highlightSubEvent(binding.bottomCrList.subeventBarkingAll)
            }

            EventType.TYPE_EMERGENCY_ALL -> {
                highlightSubEvent(binding.bottomCrList.subeventEmergencyAll)
            }

            EventType.SUBTYPE_ACTIVITY_ACTIVITY -> {
                highlightSubEvent(binding.bottomCrList.subeventActivityActivity)
            }

            EventType.SUBTYPE_ACTIVITY_EATING -> {
                highlightSubEvent(binding.bottomCrList.subeventActivityEat)
            }

            EventType.SUBTYPE_ACTIVITY_RUNNING -> {
                highlightSubEvent(binding.bottomCrList.subeventActivityRun)
            }

            EventType.SUBTYPE_ACTIVITY_PEE_POO -> {
                highlightSubEvent(binding.bottomCrList.subeventActivityPeePoo)
            }

            EventType.SUBTYPE_EMERGENCY_SMOKE -> {
                highlightSubEvent(binding.bottomCrList.subeventEmergencySmoke)
            }

            EventType.SUBTYPE_EMERGENCY_GLASS -> {
                highlightSubEvent(binding.bottomCrList.subeventEmergencyGlassBreak)
            }

            EventType.SUBTYPE_EMERGENCY_EARTHQUAKE -> {
                highlightSubEvent(binding.bottomCrList.subeventEmergencyEarthquake)
            }

            EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING -> {
                highlightSubEvent(binding.bottomCrList.subeventBarkingContinuous)
            }

            EventType.SUBTYPE_BARKING_CRYING -> {
                highlightSubEvent(binding.bottomCrList.subeventBarkingCrying)
            }

            EventType.SUBTYPE_BARKING_HOWLING -> {
                highlightSubEvent(binding.bottomCrList.subeventBarkingHowling)
            }

            EventType.SUBTYPE_BARKING_BARKING -> {
                highlightSubEvent(binding.bottomCrList.subeventBarkingBarking)
            }

            else -> {}
        }
    }

    /**
     * Switches the bottom list from the tab row to the sub-tab row. The sub-tabs are rebuilt for
     * the activity category only when pending indices exist; the list root is made visible either
     * way.
     */
    private fun showSubEvents() {
        binding.bottomCrList.mainLayout.setInvisible()
        binding.bottomCrList.subEventScrollview.setVisible()
        binding.bottomCrList.eventDivider.setGone()
        deepLinkManager.pendingDeviceIndices?.let { pendingIndices ->
            hideAllSubEvents()

            // The reset runs after hiding and before showing, so the bold text and background from
            // highlightSubtab land on a plain row.
            resetSubEventButtons()
            val eventType: EventType = EventType.TYPE_ACTIVITY_ALL
            showSubEventsFor(eventType, pendingIndices)
            highlightSubtab(eventType)
        }
        binding.bottomCrList.root.setVisible()
    }

    /**
     * Slots in indices: 0 to 3 are emergency total, smoke, glass and earthquake; 4 to 8 are
     * barking total, barking, continuous, crying and howling; 9 to 13 are activity total,
     * activity, eat, run and potty. A category shows only if its flag is on and its total slot is
     * positive. Each sub-tab then shows its normal view for a positive slot or its Empty view for
     * zero; for example, activity with indices[9] = 2 and indices[11] = 0 shows Activity All and
     * the Empty eat tab.
     */
    private fun showSubEventsFor(eventType: EventType, indices: IntArray) {
        // Types are compared by their type field, so any constant sharing the category's type
        // value takes this branch.
        if (eventType.type == EventType.TYPE_BARKING_ALL.type
            && accountManager.isBarkingFeatureEnabled
            && indices[4] > 0
        ) {
            binding.bottomCrList.subeventBarkingAll.setVisible()
            if (indices[5] > 0) {
                binding.bottomCrList.subeventBarkingBarking.setVisible()
            } else {
                binding.bottomCrList.subeventBarkingBarkingEmpty.setVisible()
            }
            if (accountManager.isContinuousBarkingEnabled) {
                if (indices[6] > 0) {
                    binding.bottomCrList.subeventBarkingContinuous.setVisible()
                } else {
                    binding.bottomCrList.subeventBarkingContinuousEmpty.setVisible()
                }
            }
            if (accountManager.isCryingEnabled) {
                if (indices[7] > 0) {
                    binding.bottomCrList.subeventBarkingCrying.setVisible()
                } else {
                    binding.bottomCrList.subeventBarkingCryingEmpty.setVisible()
                }
            }
            if (accountManager.isHowlingEnabled) {
                if (indices[8] > 0) {
                    binding.bottomCrList.subeventBarkingHowling.setVisible()
                } else {
                    binding.bottomCrList.subeventBarkingHowlingEmpty.setVisible()
                }
            }
        } else if (eventType.type == EventType.TYPE_EMERGENCY_ALL.type
            && accountManager.isEarthquakeOrGlassEnabled
            && indices[0] > 0
        ) {
            binding.bottomCrList.subeventEmergencyAll.setVisible()
            if (accountManager.isHomeEmergencyEnabled) {
                if (indices[1] > 0) {
                    binding.bottomCrList.subeventEmergencySmoke.setVisible()
                } else {
                    binding.bottomCrList.subeventEmergencySmokeEmpty.setVisible()
                }
            }
            if (accountManager.isGlassBreakingEnabled) {
                if (indices[2] > 0) {
                    binding.bottomCrList.subeventEmergencyGlassBreak.setVisible()
                } else {
                    binding.bottomCrList.subeventEmergencyGlassBreakEmpty.setVisible()
                }
            }
            if (accountManager.isEarthquakeEnabled) {
                if (indices[3] > 0) {
                    binding.bottomCrList.subeventEmergencyEarthquake.setVisible()
                } else {
                    binding.bottomCrList.subeventEmergencyEarthquakeEmpty.setVisible()
                }
            }
        } else if (eventType.type == EventType.TYPE_ACTIVITY_ALL.type && accountManager.isCrLabelEnabled
            && indices[9] > 0
        ) {
            binding.bottomCrList.subeventActivityAll.setVisible()
            if (indices[10] > 0) {
                binding.bottomCrList.subeventActivityActivity.setVisible()
            } else {
                binding.bottomCrList.subeventActivityActivityEmpty.setVisible()
            }
            if (indices[11] > 0) {
                binding.bottomCrList.subeventActivityEat.setVisible()
            } else {
                binding.bottomCrList.subeventActivityEatEmpty.setVisible()
            }
            if (indices[12] > 0) {
                binding.bottomCrList.subeventActivityRun.setVisible()
            } else {
                binding.bottomCrList.subeventActivityRunEmpty.setVisible()
            }
            if (indices[13] > 0) {
                binding.bottomCrList.subeventActivityPeePoo.setVisible()
            } else {
                binding.bottomCrList.subeventActivityPeePooEmpty.setVisible()
            }
        } else {
            //Keep sub events hidden if the category is disabled or has no events
            binding.bottomCrList.subEventScrollview.setGone()
            binding.bottomCrList.eventDivider.setGone()
        }
    }

    /**
     * Saves STEP_2 and the sample event in deepLinkManager, then closes the dialog.
     * CloudRecordIntroViewModel's init reads that step back when the dialog is created again.
     */
    private fun playCrVideo() {
        Logger.debug("$logTag playCrVideo()")
        deepLinkManager.cloudRecordIntroStep = CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_2
        deepLinkManager.pendingSoldeNorEvent = viewModel.soldeNorEvent
        dismiss()
    }

    private fun hideMenuHint() {
        binding.eventItem.crIntroMenuHintImage.setGone()
    }

    /**
     * Sizes the event list from the content height. The coroutine is posted to the main
     * dispatcher, so measuredHeight is read after setupViews returns, and a height of 0 keeps the
     * earlier eventCountLimit. The list height is that value minus 56 dp in pixels; for example,
     * 1200 px minus 168 px at a density of 3 gives 1032.
     */
    private fun updateLayoutSize() {
        lifecycleScope.launch(Dispatchers.Main) {
            val mainHeight = binding.contentLayout.measuredHeight
            Logger.debug("$logTag setLayoutSize() $mainHeight")
            if (mainHeight > 0) homeViewModel.eventCountLimit = mainHeight
            val params = binding.eventListLayout.layoutParams
            params.height = homeViewModel.eventCountLimit - Utility.dpToPixels(56f, requireContext())
                .toInt()
        }
    }

    /**
     * Fills the tab row from accountManager.rewardIds: slot 0 is all, 1 barking, 2 activity, 3
     * person, 4 selfie, 5 emergency and 6 recommend. Tabs other than All get a count and are
     * enabled only for a positive slot. The sub-tab scroll area and divider start hidden.
     */
    private fun updateEventsUi() {
        binding.bottomCrList.let {
            it.subEventScrollview.setGone()
            it.eventDivider.setGone()

            // The elvis operator binds tighter than the comparison, so a null rewardIds array
            // reads as 0 and hides the emergency tab.
            if (accountManager.isEmergencyFeatureEnabled
                && accountManager.rewardIds?.get(5)
                    ?: 0 > 0
            ) {
                it.crEmergencyEnableImage.setVisible()
                it.crEmergencyEnableTextview.setVisible()
                it.crEmergencyEnableTextview.setCount(accountManager.rewardIds?.get(5) ?: 0)
                it.crEmergencyDisableImage.setGone()
                it.crEmergencyDisableTextview.setGone()
            } else {
                it.crEmergencyEnableImage.setGone()
                it.crEmergencyEnableTextview.setGone()
            }

            // The activity text starts white and turns dark only when the activity count is
            // positive.
            it.crActivityTextview.setTextColor(colorOf(colorRes = R.color.white))
            accountManager.rewardIds?.let { rewards ->
                it.crAllTextview.setCount(rewards[0])
                it.crAllTextview.updateCount()
                it.crAllImage.setEnabled(true)

                if (rewards[1] > 0) {
                    it.crBarkingTextview.setCount(rewards[1])
                    it.crBarkingTextview.updateCount()
                    it.crBarkingImage.setEnabled(true)
                }

                if (rewards[2] > 0) {
                    it.crActivityTextview.setCount(rewards[2])
                    it.crActivityTextview.updateCount()
                    it.crActivityTextview.setTextColor(colorOf(colorRes = R.color.app_dark_text))
                    it.crActivityImage.setEnabled(true)
                }

                if (rewards[3] > 0) {
                    it.crPersonTextview.setCount(rewards[3])
                    it.crPersonTextview.updateCount()
                    it.crPersonImage.setEnabled(true)
                }

                if (rewards[4] > 0) {
                    it.crSelfieTextview.setCount(rewards[4])
                    it.crSelfieTextview.updateCount()
                    it.crSelfieImage.setEnabled(true)
                }

                // Recommend needs both the deep-link flag and a positive count; otherwise it is
                // removed from the row.
                if (deepLinkManager.isRecommendEnabled && rewards[6] > 0) {
                    it.crRecommendTextview.setCount(rewards[6])
                    it.crRecommendTextview.updateCount()
                    it.crRecommendTextview.setVisible()
                    it.crRecommendImage.setVisible()
                } else {
                    it.crRecommendTextview.setGone()
                    it.crRecommendImage.setGone()
                }
            }

            // Red-dot observation is tied to this dialog's lifecycleScope.
            it.homeViewModel?.redDotManager?.startObserving(lifecycleScope)

            it.root.setVisible()
        }
    }

    /**
     * Applies one step's layout. Each branch hides the hints of the step before it and shows its
     * own, so steps are expected in the order advanceStep produces. The final else branch handles
     * DISMISS.
     */
    private fun showStepHint(step: CloudRecordIntroViewModel.CloudRecordIntroStep) {
        when (step) {
            CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_1 -> {
                //Step 1: introduce the CR tabs
                binding.crIntroPage1HintLayout.setVisible()
                // STEP_1 fills the tab row and hides the sample cell until a later step binds one.
                updateEventsUi()
                bindEventItem(null)
                context?.let { context ->
                    binding.crIntroPage1HintContent.text =
                        highlightText(getString(R.string.cr_intro_page1_joy_hint_content),
                            getString(R.string.cr_intro_page1_joy_hint_content_color),
                            ContextCompat.getColor(context, R.color.shopping_red))
                }
            }
            CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_1_EXTEND -> {
                //Step 1 extended: introduce the sub tabs of CR
                binding.crIntroPage1HintLayout.setGone()
                binding.crIntroPage1SubtabHintLayout.setVisible()
                // Swaps the tab row for the activity sub-tabs that the user taps to continue.
                showSubEvents()
                bindEventItem(null)
                context?.let { context ->
                    binding.crIntroPage1SubtabHintContent.text = highlightAndBoldText(
                        getString(R.string.cr_intro_page1_subtab_hint_content),
                        getString(R.string.cr_intro_page1_subtab_hint_content_color),
                        ContextCompat.getColor(context, R.color.shopping_red),
                        getString(R.string.cr_intro_page1_subtab_hint_content_bold_1),
                        getString(R.string.cr_intro_page1_subtab_hint_content_bold_2))
                }
            }
            CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_2 -> {
                //Step 2: introduce CR cell and play CR
                binding.crIntroPage1HintLayout.setGone()
                binding.crIntroPage1SubtabHintLayout.setGone()
                binding.crIntroPage2HintLayout.setVisible()
                binding.bottomCrList.root.setInvisible()
                // soldeNorEvent is set right away, or to null when no event matches, and the
                // item is bound 300 ms later. A null here makes download and delete skip their
                // requests in STEP_4.
                viewModel.soldeNorEvent =
                    findStepEvent()?.also { event ->
                        lifecycleScope.launch {
                            delay(300L)
                            bindEventItem(event)
                        }
                    }
                context?.let { context ->
                    binding.crIntroPage2HintContent.text = highlightText(
                        getString(R.string.cr_intro_page2_hint_content),
                        getString(R.string.cr_intro_page2_hint_content_color),
                        ContextCompat.getColor(context, R.color.shopping_red))
                }
            }
            CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_3 -> {
                //Step 3: introduce CR cell and menu button
                binding.crIntroPage1HintLayout.setGone()
                binding.crIntroPage2HintLayout.setGone()
                binding.crIntroPage3HintLayout.setVisible()
                binding.petView.setGone()
                binding.homeLiveCl.setGone()
                binding.bottomCrList.root.setInvisible()
                // Uses the same 300 ms delay as STEP_2, but the cell is redrawn by
                // bindEventThumbnail, so only the title and menu hint remain visible.
                viewModel.soldeNorEvent =
                    findStepEvent()?.also { event ->
                        lifecycleScope.launch {
                            delay(300L)
                            bindEventThumbnail(event)
                        }
                    }
                context?.let { context ->
                    binding.crIntroPage4HintContent.text = highlightTwoTexts(
                        getString(R.string.cr_intro_page4_hint_content),
                        getString(R.string.cr_intro_page4_hint_content_color_1),
                        ContextCompat.getColor(context, R.color.shopping_red),
                        getString(R.string.cr_intro_page4_hint_content_color_2),
                        ContextCompat.getColor(context, R.color.shopping_red)
                    )
                }
            }
            // STEP_4 opens the download, delete and cancel menu, and each of those hides the menu
            // when tapped.
            CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_4 -> {
                //Step 4: introduce menu items and perform actions
                binding.crIntroPage3HintLayout.setGone()
                hideMenuHint()
                binding.crEditLayout.root.setVisible()
            }
            // STEP_5 removes the sample cell and shows the closing confirm hint.
            CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_5 -> {
                binding.eventItem.root.setInvisible()
                binding.crIntroStep6HintLayout.setVisible()
            }
            else -> {
                //Remember this tutorial completed after last step
                viewModel.preference.crIntroVersion = TUTORIAL_COMPLETE_ID
                if (accountManager.isCrLabelEnabled) {
                    viewModel.preference.crLabelIntroVersion = TUTORIAL_COMPLETE_ID
                }
                // The duration is in seconds since pendingTimestamp; for example, 42500 ms gives
                // 42.5.
                Analytics.logEventWithOneProperty("CR Tutorial Completed",
                    "\$duration",
                    (System.currentTimeMillis() - deepLinkManager.pendingTimestamp) / 1000.0f)
                // The deep-link state is cleared so the next tutorial begins fresh, and
                // crPageShown is set before closing.
                deepLinkManager.inPopupFlow = false
                deepLinkManager.cloudRecordIntroStep = null
                deepLinkManager.crPageShown = true
                dismiss()
            }
        }
    }

    /**
     * Binds the full sample cell, or hides it for null. The duration text uses the same
     * whole-number division as the analytics event; for example, 270000 gives "3s". The sub-tab
     * area is shown only when labels are enabled.
     */
    private fun bindEventItem(event: SoldeNorEvent?) {
        if (event == null) {
            binding.eventItem.root.setInvisible()
        } else {
            if (accountManager.isCrLabelEnabled) {
                binding.bottomCrList.subEventScrollview.setVisible()
            } else {
                binding.bottomCrList.subEventScrollview.setGone()
            }

            event.isSelected = false
            binding.eventItem.run {
                setEvent(event)
                eventFirstItemEmptyView.setVisible()
                eventItemCl.setVisible()
                eventGroupPhotoLl.setGone()
                eventHeaderLl.setVisible()
                eventGroupHeaderTv.setGone()
                eventPlayImage.setVisible()
                loadThumbnail(requireContext(), event)
                groupHeaderLl.setGone()
                eventIconImage.setInvisible()
                eventTimeLineView.setInvisible()
                eventTimeTextview.setInvisible()
                eventLocalTextview.setInvisible()
                eventDurationTextview.text = "${event.duration / 90000}s"
                root.setVisible()
            }
            // The title is set and isThumbnailLoaded cleared only while a context exists.
            context?.let {
                binding.eventItem.eventTitleTextview.text = it.getString(getStringEvent(event.eventType))
                event.isThumbnailLoaded = false
            }
        }
    }

    /**
     * The STEP_3 variant hides the thumbnail, header and time fields and makes the card
     * transparent with no elevation, so the title and the menu hint stand out over the backdrop. A
     * null event hides the cell.
     */
    private fun bindEventThumbnail(event: SoldeNorEvent?) {
        if (event == null) {
            binding.eventItem.root.setInvisible()
            return
        }
        event.isSelected = false
        if (accountManager.isCrLabelEnabled) {
            binding.bottomCrList.subEventScrollview.setVisible()
        } else {
            binding.bottomCrList.subEventScrollview.setGone()
        }
        binding.eventItem.eventHeaderLl.setGone()
        binding.eventItem.eventGroupHeaderTv.setGone()
        binding.eventItem.eventGroupPhotoLl.setGone()
        binding.eventItem.eventThumbnailImage.setInvisible()
        binding.eventItem.eventShadowView.setInvisible()
        binding.eventItem.groupHeaderLl.setGone()
        binding.eventItem.groupMsgTv.setGone()
        binding.eventItem.eventPlayImage.setInvisible()
        binding.eventItem.eventIconImage.setInvisible()
        binding.eventItem.eventTimeLineView.setInvisible()
        binding.eventItem.eventTimeTextview.setInvisible()
        binding.eventItem.eventLocalTextview.setInvisible()
        context?.let { context ->
            binding.eventItem.eventCardView.setCardBackgroundColor(ContextCompat.getColor(context,
                R.color.transparent))
            binding.eventItem.eventCardView.cardElevation = 0f
        }
        binding.eventItem.crIntroMenuHintImage.setVisible()
        binding.eventItem.root.setVisible()
        context?.let {
            binding.eventItem.eventTitleTextview.text = it.getString(getStringEvent(event.eventType))
            event.isThumbnailLoaded = false
        }
    }

    /**
     * Overrides the base dialog hook. In STEP_4 it shows a connection-failure message whose OK
     * advances the step; in other steps it does nothing.
     */
    override fun dismissDialog() {
        if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_4) {
            showMessageDialog(getString(R.string.g_connection_fail_msg),
                getString(R.string.g_connection_fail_title),
                getString(R.string.g_ok),
                DialogInterface.OnClickListener { dialog, which -> viewModel.advanceStep() })
        }
    }

    override fun initObservers() {
        // showStepHint draws every non-null step change, including the first value set in the view
        // model's init.
        viewModel.stepLiveData.observe(viewLifecycleOwner) {
            it?.let { step ->
                Logger.debug("$logTag introduceStep() $step")
                showStepHint(step)
            }
        }

        // Success and DOWNLOADED_BEFORE advance only in STEP_4, through runWhenResumed. FAIL
        // always hides loading and shows a message whose OK advances the step. Other statuses are
        // ignored.
        homeViewModel.downloadStatus.observe(viewLifecycleOwner) {
            it?.let { status: HomeCloudRecordViewModel.DownloadStatus ->
                when (status) {
                    HomeCloudRecordViewModel.DownloadStatus.DOWNLOADED_BEFORE,
                    HomeCloudRecordViewModel.DownloadStatus.SUCCESS -> {
                        if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_4) {
                            runWhenResumed {
                                hideLoading()
                                viewModel.advanceStep()
                            }
                        }
                    }
                    HomeCloudRecordViewModel.DownloadStatus.FAIL -> {
                        hideLoading()
                        showMessageDialog(getString(R.string.g_connection_fail_msg),
                            getString(R.string.g_connection_fail_title),
                            getString(R.string.g_ok),
                            DialogInterface.OnClickListener { dialog, which -> viewModel.advanceStep() })
                    }
                    else -> {}
                }
            }
        }

        // A delete success advances only in STEP_4, through runWhenResumed like a download
        // success.
        homeViewModel.deleteSuccessChannel.observe(viewLifecycleOwner) {
            it?.let {
                if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_4) {
                    runWhenResumed {
                        hideLoading()
                        viewModel.advanceStep()
                    }
                }
            }
        }

        // A delete failure is shown only in STEP_4, and its OK advances the tutorial as a success
        // would.
        homeViewModel.deleteFailChannel.observe(viewLifecycleOwner) {
            it?.let {
                if (viewModel.stepLiveData.value == CloudRecordIntroViewModel.CloudRecordIntroStep.STEP_4) {
                    hideLoading()
                    showMessageDialog(getString(R.string.g_connection_fail_msg),
                        getString(R.string.g_connection_fail_title),
                        getString(R.string.g_ok),
                        DialogInterface.OnClickListener { dialog, which -> viewModel.advanceStep() })
                }
            }
        }
    }

    companion object {
        const val TUTORIAL_SKIP_ID = 10000
        /**
         * Written to the intro version preferences when the DISMISS step is reached.
         */
        const val TUTORIAL_COMPLETE_ID = 10001
    }

    // Each of these moves the intro on to its next step
    inner class AdvanceStepAction: () -> Unit {
        override fun invoke() {
            viewModel.advanceStep()
        }
    }

    inner class NextStepAction: () -> Unit {
        override fun invoke() {
            viewModel.advanceStep()
        }
    }

    inner class NextStepClickListener: DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            viewModel.advanceStep()
        }
    }

    inner class ConfirmClickListener(): DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface?, p1: Int) {
            viewModel.advanceStep()
        }
    }
}
