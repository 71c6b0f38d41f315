/*
 * Runs a two-step, full-screen onboarding overlay over the home screen. It copies the host's tab
 * state into tab lists that ignore touch and shows one demo event item. A hint bubble is driven by
 * the onboarding object's step LiveData. Each confirm button records the choice and advances the
 * step. The step observer then calls showStep, which swaps the bubbles and, on DISMISS, clears the
 * host's pending flag and closes the dialog. The view model is shared with the host's primary
 * navigation fragment, or with the activity if there is none, so tab state and the pending flag
 * belong to the host.
 */
package com.ixvonor.elvoro.ui.dialog.cr_24hr_disappear

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.adapters.BaseDialogFragment
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabAdapter
import com.ixvonor.elvoro.util.DeepLinkManager
import app.databinding.CrDisappear24hrDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.media.CrEventUtil
import app.media.Utility
import app.nav.args.DisappearDialogArgs
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.subtab.SubTabAdapter
import ui.LocaleSpinnerBinder
import app.util.setGone
import app.util.setInvisible
import app.util.setDebouncedClickListener
import app.util.setVisible

/**
 * A full-screen onboarding dialog for the 24hr event disappearance feature.
 *
 * Step 1: Shows the disappear hint on a demo event item
 * Step 2: Shows the hint for the event kebab menu
 */
internal class Cr24HrDisappearDialog :
    BaseDialogFragment<CrDisappear24hrDialogBinding>(),
    LocaleSpinnerBinder {

    override val layoutId = R.layout.dialog_cr_24hr_disappear
    override val screenName = "Cr24HrDisappearDialog"
    /**
     * The host screen's instance (the home page it opens over), so this dialog shows its tabs
     * state and clears the pending flag on dismiss.
     */
    override val viewModel by viewModel<HomeCloudRecordViewModel>(
        ownerProducer = { parentFragmentManager.primaryNavigationFragment ?: requireActivity() }
    )

    /**
     * Nav arguments supply the onboarding UI type, the demo event and the vertical shift for the
     * demo view.
     */
    private val args by navArgs<DisappearDialogArgs>()
    /**
     * Lazy, so the arguments and the host view model are read only on first use, after the
     * fragment is attached.
     */
    private val onBoarding: AbstractCr24HrDisappearOnBoarding by lazy {
        createOnBoarding(args.versionType)
    }
    private val demoEvent by lazy {
        args.demoEvent
    }

    override fun setupViews() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Back presses and outside touches cannot close the dialog, so it closes only when the
        // DISMISS step is reached.
        isCancelable = false

        // Developer only, for testing pseudo-locale text
        if (ElvoroApp.buildType != "release" &&
            viewModel.preferenceHelper.isEnablePseudoLocale()
        ) {
            bind(
                binding.crDisappearLayout,
                viewModel.preferenceHelper,
                LocaleSpinnerBinder.LocaleCallback {
                    // Re-emits the current step so the step's text is loaded again under the
                    // changed locale.
                    refreshTabs()
                }
            )
        }

        setupTabs()

        // Step 1 OK button
        binding.crDisappear1ConfirmBtn.setDebouncedClickListener {
            // Records the choice before advancing, so the step observer runs after the
            // confirmation is stored.
            onBoarding.confirm("OK")
            onBoarding.nextStep()
        }

        // Step 2 confirm button
        binding.crDisappear2ConfirmBtn.setDebouncedClickListener {
            onBoarding.confirmStep2()
            onBoarding.nextStep()
        }

        // Applies the host-supplied offset so the demo item lines up with the real list under the
        // overlay.
        setDemoViewPosition(args.shiftBannerHeight)
    }

    override fun initObservers() {
        // Collection stops while the view is below STARTED and resumes when it is started again.
        // collectLatest drops an older tab state if a newer one arrives before it is handled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabViewState()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { uiState ->
                    (binding.homeCrTabs.rvMainTab.adapter as MainTabAdapter)
                        .submitList(uiState.mainTabs())

                    (binding.homeCrTabs.rvSubTab.adapter as SubTabAdapter)
                        .submitList(uiState.subTabs())
                    binding.homeCrTabs.rvSubTab.apply {
                        // With no sub tabs, the sub-tab row is removed from the layout instead of
                        // being left empty.
                        when (uiState.subTabs().isNotEmpty()) {
                            true -> setVisible()
                            else -> setGone()
                        }
                    }
                }
        }

        // A null step is ignored. Every non-null value, including a repeated one, reruns showStep.
        onBoarding.stepLiveData.observe(viewLifecycleOwner) { step ->
            step?.run {
                Logger.debug("$screenName show cr 24hr disappear onboarding step= $this")
                showStep(this)
            }
        }
    }

    /**
     * Left empty. The dialog is closed by the DISMISS branch of showStep.
     */
    override fun dismissDialog() {}

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created. Full size and a transparent
        // background let the overlay's own layout cover the host screen.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * The first dependency is resolved from Koin. The rest come from the shared host view model.
     */
    private fun createOnBoarding(type: OnboardingManager.OnboardingUiType): AbstractCr24HrDisappearOnBoarding {
        // The UI type does not select the implementation here
        return Cr24HrDisappearSunnyOnBoarding(
            get(),
            viewModel.deepLinkManager,
            viewModel.preferenceHelper
        )
    }

    private fun setupTabs() {
        context?.run {
            val mainTabAdapter = MainTabAdapter(
                context = this,
                lifecycleOwner = viewLifecycleOwner,
                listener = MainTabAdapter.MainTabClickListener { }
            )
            val subTabAdapter = SubTabAdapter(
                context = this,
                onClickListener = SubTabAdapter.ClickHandler { }
            )
            binding.homeCrTabs.rvMainTab.adapter = mainTabAdapter
            binding.homeCrTabs.rvSubTab.adapter = subTabAdapter
            // Consume all touch events so the demo tabs cannot be used
            binding.homeCrTabs.rvMainTab.setOnTouchListener { _, _ -> true }
            binding.homeCrTabs.rvSubTab.setOnTouchListener { _, _ -> true }
        }
    }

    private fun showStep(step: AbstractCr24HrDisappearOnBoarding.Cr24HrDisappearStep) {
        when (step) {
            // Hint 1: disappear hint on the demo item
            AbstractCr24HrDisappearOnBoarding.Cr24HrDisappearStep.STEP_1_DISAPPEAR_HINT -> {
                // Reaching this branch again, for example through refreshTabs, calls start and
                // rebinds the demo item again.
                onBoarding.start()
                bindEventItem()

                // Posts a ShowEventList action on the host's deep-link manager, which is shared
                // through the view model.
                viewModel.deepLinkManager.navigationEvents2.value = DeepLinkManager.DeepLinkAction.ShowEventList()

                context?.let {
                    // The text and the bubble are updated only while a context is available.
                    binding.crDisappear1Content.text = onBoarding.getHintText(it)
                    binding.crVideoDisappearHintBubble.setVisible()
                }
            }

            // Hint 2: kebab menu
            AbstractCr24HrDisappearOnBoarding.Cr24HrDisappearStep.STEP_2_KEBAB_MENU -> {
                binding.crVideoDisappearHintBubble.setGone()

                context?.let {
                    binding.crDisappear2Content.text = onBoarding.getHintText(it)
                    // Hidden only inside the context block, together with the new text, so content
                    // and item state change together.
                    hideEventItem()
                    binding.crVideoMenuHintBubble.setVisible()
                }
            }

            AbstractCr24HrDisappearOnBoarding.Cr24HrDisappearStep.DISMISS -> {
                // The onboarding's dismiss handling runs, then the host's pending flag is cleared,
                // then the dialog closes.
                onBoarding.onDismiss()
                viewModel.clearCr24HrPending()
                dismiss()
            }
        }
    }

    private fun hideEventItem() {
        // Invisible rather than gone keeps each view's space, so the layout does not shift when
        // the hint image appears in the item's place.
        binding.eventItemBackground.setInvisible()

        binding.eventItem.iconImage.setInvisible()
        binding.eventItem.timeLineView.setInvisible()
        binding.eventItem.timeText.setInvisible()
        binding.eventItem.localText.setInvisible()
        binding.eventItem.mainCardView.setInvisible()
        binding.eventItem.hintImage.setVisible()
    }

    private fun bindEventItem() {
        // Bind the demo event to the event item view
        binding.eventItem.setEvent(demoEvent)
        // The status is divided by 90_000; for example, a status of 450_000 is shown as "5s".
        binding.eventItem.durationText.text = "${demoEvent.status / 90_000}s"
        binding.eventItem.titleText.text = getString(CrEventUtil.getEventTitleRes(demoEvent.cloudEventType))
        // The timestamp is divided by 1000 before formatting, so 1_700_000_123_456 is passed as
        // 1_700_000_123.
        binding.eventItem.timeText.text = Utility.formatTimeOfDay(demoEvent.timestamp.div(1000))
        binding.eventItem.localText.text = demoEvent.note
        binding.eventItem.playImage.setVisible()
        binding.eventItem.groupPhotoLayout.setGone()
        CrEventUtil.bindEventIcon(demoEvent, view = binding.eventItem.iconImage)

        context?.let { context ->
            CrEventUtil.loadThumbnail(context, demoEvent, binding.eventItem.thumbnailImage)
        }
    }

    // Force refresh UI to apply pseudo-locale
    private fun refreshTabs() {
        val stepLiveData = onBoarding.stepLiveData
        // Assigning the current value back makes LiveData notify the step observer again without
        // changing the step.
        stepLiveData.value = stepLiveData.value
    }

    // Shift the demo view by the given top margin
    private fun setDemoViewPosition(heightId: Int) {
        // Zero means no shift, and the constraints are left as laid out.
        if (heightId != 0) {
            // Uses the fragment's lifecycle scope on the main thread. The constraints are cloned
            // from the layout, the barrier's top margin is changed, and the set is applied back.
            lifecycleScope.launch(Dispatchers.Main) {
                val set = ConstraintSet()
                set.clone(binding.crDisappearLayout)
                set.setMargin(binding.demoViewBarrier.id, ConstraintSet.TOP, heightId)
                set.applyTo(binding.crDisappearLayout)
            }
        }
    }
}
