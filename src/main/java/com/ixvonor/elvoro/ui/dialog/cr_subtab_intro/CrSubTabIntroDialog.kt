/*
 * Shows a full-screen, non-cancelable tutorial dialog that previews the cloud-record sub-event
 * list for either the activity or the barking category, picked from the navigation arguments.
 * Setup runs in a fixed path: window sizing in onStart, then setupViews, which locks touches,
 * sizes the content from a stored height limit, hides every sub-event chip, restyles them and
 * shows only those the account enables, colored by per-index counts from the deep-link manager.
 * The confirm button clears the deep-link popup flag, records the intro as seen and closes the
 * dialog. Outside release builds, a spinner can also switch the pseudo-locale, which closes the
 * dialog too.
 */
package com.ixvonor.elvoro.ui.dialog.cr_subtab_intro

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager as Analytics
import app.databinding.DialogCrSubtabIntroBinding
import app.util.applyColorAndTwoBold as highlightText
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.setDebouncedClickListener
import app.adapters.BaseDialogFragment
import com.ixvonor.elvoro.ui.home.HomeViewModel as ControlViewModel
import app.nav.args.CrSubTabIntroDialogArgs
import app.media.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Both view models are resolved through stateViewModel, and the binding layout reads them as
 * data-binding variables.
 */
class CrSubTabIntroDialog : BaseDialogFragment<DialogCrSubtabIntroBinding>() {


    override val layoutId: Int = R.layout.dialog_cr_subtab_intro
    private val controlViewModel: ControlViewModel by stateViewModel()
    override val viewModel get() = controlViewModel
    private val cloudRecordViewModel: HomeCloudRecordViewModel by stateViewModel()

    private val logTag = "CrSubTabIntroDialog"
    override val screenName get() = logTag
    /**
     * Resolved lazily, so the view model is only reached on first use, during setup or a click.
     */
    private val accountManager by lazy { controlViewModel.accountManager }
    private val deepLinkManager by lazy { controlViewModel.deepLinkManager }

    private val navArgs: CrSubTabIntroDialogArgs by navArgs()

    // False until the locale spinner's first selection, which setting it up reports.
    private var isCancelled = false

    companion object {
        /**
         * ACTION_GOT_IT is the value written to preferences when the user confirms.
         */
        const val ACTION_LATER = 10000
        const val ACTION_GOT_IT = 10001
    }

    override fun initViews() {
        // Binding variables are assigned after the red-dot state is refreshed, so the layout binds
        // to the refreshed state.
        binding.controlViewModel = controlViewModel
        cloudRecordViewModel.redDotManager.refresh()
        binding.cloudRecordViewModel = cloudRecordViewModel

    }

    override fun dismissDialog() {
        TODO("Not yet implemented")
    }

    override fun initObservers() {
    }

    /**
     * Stretches the dialog window to the whole screen with a transparent background, so the layout
     * draws its own backdrop instead of the default dialog frame.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun setupViews() {
        // Pseudo-locale picker, offered outside release builds only
        if (ElvoroApp.buildType != "release") {
            // Both the build type and the pseudo-locale preference must allow it; otherwise the
            // spinner keeps its layout visibility.
            controlViewModel.preferences.let {
                if (it.isEnablePseudoLocale()) {
                    context?.let { ctx ->
                        binding.pseudoLocaleSpinner.setVisible()
                        binding.pseudoLocaleSpinner.apply {
                            // The selection is set before the listener is attached, so that call
                            // does not go through the handler below.
                            adapter = ArrayAdapter.createFromResource(
                                ctx,
                                R.array.pseudo_locale,
                                android.R.layout.simple_spinner_item
                            )
                            // The order of R.array.pseudo_locale must match
                            // Utility.getSupportedLocales(), because one index is used for both
                            // lists.
                            setSelection(Utility.getSupportedLocales().indexOf(it.getPseudoLocale()))
                        }

                        binding.pseudoLocaleSpinner.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // The first selection callback only arms the listener
                                    if (!isCancelled) {
                                        isCancelled = true
                                        return
                                    }

                                    Logger.debug("$logTag select pseudo locale in position: $position")
                                    // Position indexes the supported-locale list directly; a null
                                    // entry there is ignored and the dialog stays open.
                                    val selectedLocale = Utility.getSupportedLocales()[position]

                                    if (selectedLocale != null) {
                                        // The new locale is applied and saved first, then the
                                        // deep-link popup state is cleared, and only then is the
                                        // dialog closed.
                                        Utility.applyPseudoLocale(ctx, selectedLocale)
                                        controlViewModel.preferences
                                            .setPseudoLocale(selectedLocale)
                                        deepLinkManager.isPopupShown = false
                                        deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.HideLoading
                                        this@CrSubTabIntroDialog.dismiss()
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {
                                }
                            }
                    }
                }
            }
        }

        // With cancel off, back presses and outside taps do nothing, so only the confirm button or
        // a locale pick closes the dialog.
        isCancelable = false
        updateLayoutSize()
        // Each listener returns true and consumes the touches that reach it, so the sample list
        // only illustrates and cannot be scrolled or tapped.
        binding.rootLayout.setOnTouchListener { _, _ -> true }
        binding.bottomCrList.mainLayout.setOnTouchListener { _, _ -> true }
        binding.bottomCrList.subEventScrollview.setOnTouchListener { _, _ -> true }
        // The clear, save, dismiss, flag order means the popup flag is reset before the dialog
        // leaves and the CR page is marked as shown afterwards.
        binding.confirmBtn.setDebouncedClickListener {
            Logger.debug("$logTag click confirm button")
            Analytics.logEvent(
                "Popup Clicked",
                "Content",
                "CR Subtab Tutorial",
                "Event Action",
                "Got it"
            )

            deepLinkManager.isPopupShown = false
            controlViewModel.preferences.setCrSubTabIntroShowed(ACTION_GOT_IT)
            dismiss()
            deepLinkManager.crPageShown = true
        }

        setupSubEventLayout()

        // The hint string gets one substring colored with shopping_red and two substrings passed
        // as bold parts; without a context the layout's text is kept.
        context?.let {
            binding.hintText.text =
                getString(R.string.cr_intro_page1_subtab_short_hint_content).highlightText(
                    getString(R.string.cr_intro_page1_subtab_short_hint_content_color),
                    ContextCompat.getColor(
                        it,
                        R.color.shopping_red
                    ),
                    getString(R.string.cr_intro_page1_subtab_hint_content_bold_1),
                    getString(R.string.cr_intro_page1_subtab_hint_content_bold_2),
                )
        }

        // Logs that the popup was shown and marks a timestamp under the same event name the
        // confirm click logs later.
        Analytics.logEvent("Popup Showed", "Content", "CR Subtab Tutorial")
        Analytics.markEventTimestamp("Popup Clicked")
    }

    private fun setupSubEventLayout() {
        // The main list is made invisible rather than gone, so it still takes its space while only
        // the sub-event row shows.
        binding.bottomCrList.mainLayout.setInvisible()
        binding.bottomCrList.subEventScrollview.setVisible()
        binding.bottomCrList.eventDivider.setGone()

        // When the deep-link manager holds no counts, nothing is hidden or restyled and the chips
        // keep their inflated state.
        val counts = deepLinkManager.deviceIndexes
        if (counts != null) {
            hideAllSubEvents()
            resetSubEventBackgrounds()
            // Only the activity or the barking category is shown here; the emergency branch below
            // is never chosen from this dialog.
            if (navArgs.isActivityEvent()) {
                EventType.TYPE_ACTIVITY_ALL.let {
                    showEventsForType(it, counts)
                    highlightEventType(it)
                }
            } else {
                EventType.TYPE_BARKING_ALL.let {
                    showEventsForType(it, counts)
                    highlightEventType(it)
                }
            }
        }

        binding.bottomCrList.root.setVisible()
    }

    /**
     * Hides every chip, filled and empty variant alike, so the showEventsForType call that follows
     * alone decides what appears.
     */
    private fun hideAllSubEvents() {
        binding.bottomCrList.apply {
            subeventEmergencyAll.setGone()
            subeventEmergencySmoke.setGone()
            subeventEmergencySmokeEmpty.setGone()
            subeventEmergencyGlassBreak.setGone()
            subeventEmergencyGlassBreakEmpty.setGone()
            subeventEmergencyEarthquake.setGone()
            subeventEmergencyEarthquakeEmpty.setGone()

            subeventBarkingAll.setGone()
            subeventBarkingBarking.setGone()
            subeventBarkingBarkingEmpty.setGone()
            subeventBarkingCrying.setGone()
            subeventBarkingCryingEmpty.setGone()
            subeventBarkingHowling.setGone()
            subeventBarkingHowlingEmpty.setGone()
            subeventBarkingContinuous.setGone()
            subeventBarkingContinuousEmpty.setGone()

            subeventActivityAll.setGone()
            subeventActivityActivity.setGone()
            subeventActivityActivityEmpty.setGone()
            subeventActivityEat.setGone()
            subeventActivityEatEmpty.setGone()
            subeventActivityRun.setGone()
            subeventActivityRunEmpty.setGone()
            subeventActivityPeePoo.setGone()
            subeventActivityPeePooEmpty.setGone()

        }
    }

    /**
     * Walks only the direct TextView children of the sub-event layout; a view tagged "empty" in
     * the layout gets the no-event shape, any other gets the colored shape, and all lose bold.
     */
    private fun resetSubEventBackgrounds() {
        context?.let { ctx ->
            binding.bottomCrList.subEventLayout.children.forEach { view ->
                if (view is TextView) {
                    view.setTypeface(null, Typeface.NORMAL)
                    view.background = if (view.tag == "empty") {
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.img_shp_round_no_event_btn
                        )
                    } else {
                        AppCompatResources.getDrawable(
                            ctx,
                            R.drawable.img_shp_round_color_btn
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps the current typeface family and adds bold; after the reset above that is the default
     * family in bold.
     */
    private fun applySelectedStyle(view: TextView) {
        context?.let { ctx ->
            view.setTypeface(view.typeface, Typeface.BOLD)
            view.background = AppCompatResources.getDrawable(ctx, R.drawable.img_shp_round_btn)
        }
    }

    /**
     * Styles the one chip matching the given type as selected; types with no chip here fall to the
     * empty branch and leave every chip unselected.
     */
    private fun highlightEventType(eventType: EventType) {
        binding.bottomCrList.apply {
            when (eventType) {
                EventType.TYPE_EMERGENCY_ALL -> applySelectedStyle(subeventEmergencyAll)

                EventType.SUBTYPE_EMERGENCY_SMOKE -> applySelectedStyle(subeventEmergencySmoke)
                EventType.SUBTYPE_EMERGENCY_GLASS -> applySelectedStyle(subeventEmergencyGlassBreak)
                EventType.SUBTYPE_EMERGENCY_EARTHQUAKE -> applySelectedStyle(subeventEmergencyEarthquake)

                EventType.TYPE_BARKING_ALL -> applySelectedStyle(subeventBarkingAll)
                EventType.SUBTYPE_BARKING_BARKING -> applySelectedStyle(subeventBarkingBarking)
                EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING -> applySelectedStyle(
                    subeventBarkingContinuous
                )

                EventType.SUBTYPE_BARKING_CRYING -> applySelectedStyle(subeventBarkingCrying)
                EventType.SUBTYPE_BARKING_HOWLING -> applySelectedStyle(subeventBarkingHowling)

                EventType.TYPE_ACTIVITY_ALL -> applySelectedStyle(subeventActivityAll)
                EventType.SUBTYPE_ACTIVITY_ACTIVITY -> applySelectedStyle(subeventActivityActivity)
                EventType.SUBTYPE_ACTIVITY_EATING -> applySelectedStyle(subeventActivityEat)
                EventType.SUBTYPE_ACTIVITY_RUNNING -> applySelectedStyle(subeventActivityRun)
                EventType.SUBTYPE_ACTIVITY_PEE_POO -> applySelectedStyle(subeventActivityPeePoo)

                else -> { /* nothing */ }
            }
        }
    }

    /**
     * Reads counts at indexes 0 to 13, so the array must hold at least 14 entries for the activity
     * branch; each category shows its "all" chip plus, per enabled sub-type, either the filled
     * chip when its count is above zero or the empty chip.
     */
    private fun showEventsForType(type: EventType, counts: IntArray) {
        binding.bottomCrList.apply {
            // Barking needs the feature on and counts[4] above zero; for example counts[4]=3,
            // counts[5]=0 and counts[6]=2 with continuous barking on shows the barking-all chip,
            // the empty barking chip and the filled continuous chip.
            if (type.type == EventType.TYPE_BARKING_ALL.type
                && accountManager.isBarkingFeatureEnabled()
                && counts[4] > 0//eventIndexBarkingAll
            ) {
                subeventBarkingAll.setVisible()

                if (counts[5] > 0) {//eventIndexBarkingBarking
                    subeventBarkingBarking.setVisible()
                } else {
                    subeventBarkingBarkingEmpty.setVisible()
                }

                if (accountManager.isContinuousBarkingEnabled) {
                    if (counts[6] > 0) {//eventIndexBarkingContinuousBarking
                        subeventBarkingContinuous.setVisible()
                    } else {
                        subeventBarkingContinuousEmpty.setVisible()
                    }
                }

                if (accountManager.isCryingEnabled) {
                    if (counts[7] > 0) {//eventIndexBarkingCrying
                        subeventBarkingCrying.setVisible()
                    } else {
                        subeventBarkingCryingEmpty.setVisible()
                    }
                }

                if (accountManager.isHowlingEnabled) {
                    if (counts[8] > 0) {//eventIndexBarkingHowling
                        subeventBarkingHowling.setVisible()
                    } else {
                        subeventBarkingHowlingEmpty.setVisible()
                    }
                }
            } else if (type.type == EventType.TYPE_EMERGENCY_ALL.type
                && accountManager.isEarthquakeOrGlassEnabled()
                && counts[0] > 0//eventIndexEmergencyAll
            ) {
                subeventEmergencyAll.setVisible()

                if (accountManager.isHomeEmergencyEnabled) {
                    if (counts[1] > 0) {//eventIndexEmergencySmoke
                        subeventEmergencySmoke.setVisible()
                    } else {
                        subeventEmergencySmokeEmpty.setVisible()
                    }
                }

                if (accountManager.isGlassBreakingEnabled) {
                    if (counts[2] > 0) {//eventIndexEmergencyGlassBreak
                        subeventEmergencyGlassBreak.setVisible()
                    } else {
                        subeventEmergencyGlassBreakEmpty.setVisible()
                    }
                }

                if (accountManager.isEarthquakeEnabled) {
                    if (counts[3] > 0) {//eventIndexEmergencyEarthquake
                        subeventEmergencyEarthquake.setVisible()
                    } else {
                        subeventEmergencyEarthquakeEmpty.setVisible()
                    }
                }
            } else if (type.type == EventType.TYPE_ACTIVITY_ALL.type
                && accountManager.isCrLabelEnabled
                && counts[9] > 0//eventIndexActivityAll
            ) {
                // Unlike the other categories, the four activity sub-types are shown without any
                // per-feature account check once the category passes.
                subeventActivityAll.setVisible()

                if (counts[10] > 0) {//eventIndexActivityActivity
                    subeventActivityActivity.setVisible()
                } else {
                    subeventActivityActivityEmpty.setVisible()
                }

                if (counts[11] > 0) {//eventIndexActivityEat
                    subeventActivityEat.setVisible()
                } else {
                    subeventActivityEatEmpty.setVisible()
                }

                if (counts[12] > 0) {//eventIndexActivityRun
                    subeventActivityRun.setVisible()
                } else {
                    subeventActivityRunEmpty.setVisible()
                }

                if (counts[13] > 0) {//eventIndexActivityPeePoo
                    subeventActivityPeePoo.setVisible()
                } else {
                    subeventActivityPeePooEmpty.setVisible()
                }
            } else {
                // No chip fits, so the scroll view and divider are removed and the list root later
                // shows without sub-events.
                binding.bottomCrList.subEventScrollview.setGone()
                binding.bottomCrList.eventDivider.setGone()
            }


        }
    }

    /**
     * Runs as a main-thread coroutine tied to the fragment lifecycle, so the height is read when
     * it starts rather than during setupViews.
     */
    private fun updateLayoutSize() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.layoutRoot.measuredHeight.let { size ->
                Logger.debug("$logTag setLayoutSize() $size")

                // A height of zero, such as before the first measure, leaves the previously stored
                // limit in place.
                if (size > 0) {
                    cloudRecordViewModel.setEventCountLimit(size)
                }

                // Content height is the stored limit minus 56dp.
                binding.contentLayout.layoutParams.let { params ->
                    params.height =
                        cloudRecordViewModel.getEventCountLimit() - requireContext().run {
                            Utility.dpToPixels(56f, this).toInt()
                        }
                }
            }
        }
    }
}
