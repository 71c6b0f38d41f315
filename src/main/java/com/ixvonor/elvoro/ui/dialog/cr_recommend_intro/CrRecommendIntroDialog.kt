/*
 * Shows a full-screen, non-cancelable tutorial popup over the cloud-record event category strip,
 * with a greeting built from the stored pet profiles. The base class calls initViews to bind both
 * view models, and setupViews to wire the touch handlers, draw the category strip from the
 * account's reward id counts, log analytics and mark the intro as shown. Every close path except
 * the debug locale switch goes through confirmAndDismiss or dismissWithTracking. Both of those
 * update the shared DeepLinkManager flags before dismissing. The cloud-record view model holds the
 * event counts and the height limit that the layout code reads back.
 */
package com.ixvonor.elvoro.ui.dialog.cr_recommend_intro

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import eventlog.EventLogManager as Analytics
import app.databinding.DialogCrRecommendIntroBinding
import app.util.applyColor as colorize
import app.common.core.extension.fillPlaceholder
import app.util.resolveColor as getColor
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.adapters.BaseDialogFragment
import com.ixvonor.elvoro.MainActivityViewModel as SharedViewModel
import app.media.Utility
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrRecommendIntroDialog : BaseDialogFragment<DialogCrRecommendIntroBinding>() {
    companion object {
        /**
         * DISMISS_REQUEST_CODE is the value setupViews stores through setCrRecommendIntroShowed.
         */
        const val CONFIRM_REQUEST_CODE = 10000
        const val DISMISS_REQUEST_CODE = 10001

        /**
         * A single pet's name goes into the greeting only if it has 1 to 8 characters, so a
         * 9-character name gets the multi-dog text.
         */
        private const val MAX_PET_NAME_LENGTH = 8
    }

    override val layoutId: Int = R.layout.dialog_cr_recommend_intro

    private val sharedViewModel: SharedViewModel by viewModel()
    /**
     * Exposes the same Koin-provided instance to the base class, so both refer to one view model.
     */
    override val viewModel get() = sharedViewModel

    private val cloudRecordViewModel by viewModel<HomeCloudRecordViewModel>()

    private val logTag: String = "CrRecommendIntroDialog"

    // False until the spinner's first selection, which setting it up reports.
    private var isLocaleChangeAllowed = false
    override val screenName get() = logTag

    /**
     * Lazy, so the manager is read from the view model on first use rather than at construction.
     */
    private val accountManager: ElvoroAccountManager by lazy { sharedViewModel.accountManager }
    private val deepLinkManager: DeepLinkManager by lazy { sharedViewModel.deepLinkManager }

    private fun updateContentMargin() { // leave room for the emergency events when they are shown
        // The params object is changed in place and then assigned back so the view picks up the
        // new margin; with no context it is assigned back unchanged.
        val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        context?.let {
            if (accountManager.isEmergencyFeatureEnabled()) {
                // A null rewardIds gives 0, which fails the > 0 test, so the margin is 22 dp. For
                // example, with the feature on and a count of 3 at index 5, the margin is 100 dp.
                val enableEmergencyEvents = (accountManager.rewardIds?.get(5) ?: 0) > 0
                if (enableEmergencyEvents) {
                    params.leftMargin = Utility.dpToPixels(100f, it).toInt()
                } else {
                    params.leftMargin = Utility.dpToPixels(22f, it).toInt()
                }
            } else {
                params.leftMargin = Utility.dpToPixels(22f, it).toInt()
            }
        }
        binding.contentLayout.layoutParams = params
    }

    /**
     * Logs a "Got it" click, then sets the same flags as dismissWithTracking; only the analytics
     * event differs between the two.
     */
    private fun confirmAndDismiss() {
        Analytics.logEvent(
            "Popup Clicked",
            "Content",
            "CR Recommendation Tutorial",
            "Event Action",
            "Got it"
        )
        deepLinkManager.isPopupShown = false
        deepLinkManager.crPageShown = true
        dismiss()
    }

    private fun dismissWithTracking() {
        Analytics.logEvent(
            "Popup Dismissed",
            "Content",
            "CR Recommendation Tutorial"
        )
        deepLinkManager.isPopupShown = false
        deepLinkManager.crPageShown = true
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun renderCrCategories() {
        // Asks the host to show the main recommend tab's event list before the strip is drawn over
        // it.
        deepLinkManager.navigationEvents2.value = DeepLinkManager.DeepLinkAction.ShowEventList(TabEventType.MainRecommend())
        binding.bottomCrList.apply {
            mainLayout.setVisible()
            // Sets the emergency cells' backgrounds, images and text colors to transparent, so the
            // cells keep their slots in the layout without drawing anything.
            context?.let {
                mainLayout.background = ContextCompat.getDrawable(it, R.color.transparent)
                crEmergencyEnableImage.background = ContextCompat.getDrawable(it, R.color.transparent)
                crEmergencyEnableImage.setImageResource(0)
                crEmergencyEnableTextview.setTextColor(getColor(colorRes = R.color.transparent))
                crEmergencyDisableImage.background = ContextCompat.getDrawable(it, R.color.transparent)
                crEmergencyDisableImage.setImageResource(0)
                crEmergencyDisableTextview.setTextColor(getColor(colorRes = R.color.transparent))
            } // clear event list
            subEventScrollview.setGone()
            eventDivider.setGone()
            eventSplitLine.setGone()

            // The emergency cell is shown only when the feature is on and the count at index 5 is
            // above 0, for example 4 gives a count of 4. In the other branches the disable views
            // keep whatever visibility they already had.
            if (accountManager.isEmergencyFeatureEnabled()) {
                val enableEmergencyEvents = (accountManager.rewardIds?.get(5) ?: 0) > 0
                if (enableEmergencyEvents) {
                    crEmergencyEnableImage.setVisible()
                    crEmergencyEnableTextview.setVisible()
                    crEmergencyEnableTextview.count = accountManager.rewardIds?.get(5) ?: 0

                    crEmergencyDisableImage.setGone()
                    crEmergencyDisableTextview.setGone()
                } else {
                    crEmergencyEnableImage.setGone()
                    crEmergencyEnableTextview.setGone()
                }
            } else {
                crEmergencyEnableImage.setGone()
                crEmergencyEnableTextview.setGone()
            } // update emergency events

            crRecommendTextview.setTextColor(getColor(colorRes = R.color.white))
            // With a null rewardIds this whole block is skipped, so the category views keep their
            // layout defaults.
            accountManager.rewardIds?.let { rewardIds ->
                crAllImage.setGone()
                crAllTextview.setGone()

                crBarkingImage.setGone()
                crBarkingTextview.setGone()

                crActivityImage.setGone()
                crActivityTextview.setGone()

                crPersonImage.setGone()
                crPersonTextview.setGone()

                crSelfieImage.setGone()
                crSelfieTextview.setGone()

                // Shows the recommend cell only if recommend is enabled and the count at index 6
                // is positive. For example, 7 sets the count and updateCount then refreshes the
                // label.
                if (deepLinkManager.isRecommendEnabled() && rewardIds[6] > 0) {
                    crRecommendTextview.count = rewardIds[6]
                    crRecommendTextview.updateCount()
                    crRecommendTextview.setVisible()
                    crRecommendImage.setVisible()
                } else {
                    crRecommendTextview.setGone()
                    crRecommendImage.setGone()
                } // update recommend events
            }
        }
        updateContentMargin()
        binding.bottomCrList.root.setVisible()
        updateContentMargin()
    }

    /**
     * Resets the selection and loads the counts before binding, so the layout's binding
     * expressions read the current rewardIds.
     */
    override fun initViews() {
        binding.setSharedViewModel(sharedViewModel)
        cloudRecordViewModel.resetSelection()
        cloudRecordViewModel.setEventCounts(accountManager.rewardIds)
        binding.setCloudRecordViewModel(cloudRecordViewModel)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // The pseudo-locale spinner appears only on non-release builds with the preference
        // switched on.
        if (ElvoroApp.buildType != "release" && sharedViewModel.preferences.isEnablePseudoLocale()) {
            context?.let { context ->
                val spinner = binding.pseudoLocaleSpinner
                spinner.setVisible()
                ArrayAdapter.createFromResource(
                    context,
                    R.array.pseudo_locale,
                    android.R.layout.simple_spinner_item
                )
                    .also { adapter ->
                        spinner.adapter = adapter
                    }

                spinner.setSelection(Utility.getSupportedLocales().indexOf(sharedViewModel.preferences.getPseudoLocale()))

                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Setting the initial selection fires this callback once, and that first
                        // call only arms the flag, so opening the dialog does not apply a locale
                        // and close right away.
                        if (!isLocaleChangeAllowed) {
                            isLocaleChangeAllowed = true
                        } else {
                            Logger.debug("$logTag select pseudo locale in position: $position")
                            // The position indexes getSupportedLocales, so the entries of
                            // R.array.pseudo_locale must be in the same order; a null entry is
                            // ignored.
                            val selected = Utility.getSupportedLocales()[position]
                            selected?.let {
                                Utility.applyPseudoLocale(context, it)
                                sharedViewModel.preferences.setPseudoLocale(it)
                                // Closes without analytics and without setting crPageShown, unlike
                                // the two tracked dismiss paths.
                                deepLinkManager.isPopupShown = false
                                deepLinkManager.uiEvents.value = DeepLinkManager.UiEvent.HideLoading
                                dismiss()
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        return
                    }
                }
            }
        }

        // Back presses and taps outside the window cannot cancel the dialog, so it closes only
        // through the handlers below.
        isCancelable = false // force touch on screen

        updateLayoutSize()

        // Returning true consumes the event. Any touch event, not only a tap, triggers
        // dismissWithTracking.
        binding.outsideTouchArea.setOnTouchListener { _, _ ->
            dismissWithTracking();
            true
        }

        binding.bottomCrList.mainLayout.setOnTouchListener { _, _ ->
            dismissWithTracking();
            true
        }
        // Consumes touches on the scroll view without dismissing, so they are not treated as taps
        // on mainLayout.
        binding.bottomCrList.subEventScrollview.setOnTouchListener { _, _ -> true }

        binding.bottomCrList.crRecommendImage.setDebouncedClickListener {
            dismissWithTracking()
        }

        binding.bottomCrList.crRecommendTextview.setDebouncedClickListener {
            dismissWithTracking()
        }

        binding.crIntroPage1RecommendHintLayout.setDebouncedClickListener {
            dismissWithTracking()
        }
        binding.confirmBtn.setDebouncedClickListener {
            Logger.debug("$logTag click confirm button")

            confirmAndDismiss()
        }

        // Runs after the listeners are set, and uses the current rewardIds.
        renderCrCategories()
        context?.let {
            val pets = sharedViewModel.preferences.getPetProfiles()
            // For example, one pet named "Momo" gets the single-dog text with the name filled in;
            // two pets, or none, get the multi-dog text.
            val greeting = if (pets.size == 1 && pets[0].name.length > 0 && pets[0].name.length <= MAX_PET_NAME_LENGTH) {
                getString(R.string.cr_rec_onboarding_singledog).fillPlaceholder(pets[0].name)
            } else {
                getString(R.string.cr_rec_onboarding_multidogs)
            }

            // Passes the cr_rec_onboarding_color string and the shopping_red color to colorize
            // along with the greeting.
            binding.introText.text = greeting.colorize(
                getString(R.string.cr_rec_onboarding_color), ContextCompat.getColor(it, R.color.shopping_red))
        }

        Analytics.logEvent("Popup Showed", "Content", "CR Recommendation Tutorial")
        // Marks timestamps for the two follow-up events that confirmAndDismiss and
        // dismissWithTracking log.
        Analytics.markEventTimestamp("Popup Clicked")
        Analytics.markEventTimestamp("Popup Dismissed")
        // Records the intro as shown as soon as setup runs, whichever way the dialog is later
        // closed.
        sharedViewModel.preferences.setCrRecommendIntroShowed(DISMISS_REQUEST_CODE)
    }

    private fun updateLayoutSize() {
        // Dispatchers.Main posts the block, so it runs after setupViews returns. If no measure
        // pass has happened yet, the height is 0 and the earlier limit is kept.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.scrollContainer.apply {
                val height = measuredHeight
                Logger.debug("$logTag setLayoutSize() $height")
                if (height > 0) {
                    cloudRecordViewModel.setEventCountLimit(height)
                }
                // For example, a limit of 1200 px minus 56 dp at density 3 (168 px) sets the
                // content height to 1032 px.
                binding.contentScroll.layoutParams.height =  cloudRecordViewModel.getEventCountLimit() - Utility.dpToPixels(56f, requireContext()).toInt()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A full-size transparent window lets the layout's own outsideTouchArea cover the whole
        // screen.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun dismissDialog() {
        TODO("Not yet implemented")
    }

    /**
     * Registers no observers; the dialog reads its state once during setup.
     */
    override fun initObservers() {}
}
