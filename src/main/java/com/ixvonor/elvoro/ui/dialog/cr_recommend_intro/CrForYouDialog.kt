/*
 * A full-screen, non-cancelable intro dialog that shows a row of event tabs in FOR_YOU onboarding
 * mode, a summary text and an arrow placed under one tab. initViews sets up the click handlers and
 * the tab strip, fills the text, places the arrow and records that the popup was shown.
 * initObservers then feeds tab lists and tab states from the activity-scoped view model into the
 * strip's adapter. The confirm and skip paths each record their own event, disable the deep link
 * through the presenter and dismiss.
 */
package com.ixvonor.elvoro.ui.dialog.cr_recommend_intro

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BaseDialogFragment
import app.databinding.DialogCrRecommendIntroBinding
import app.media.Utility
import app.tutorial.PetNameTutorial
import app.tutorial.PopupTutorial
import app.util.setDebouncedClickListener
import app.util.setGone
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.LocaleSpinnerBinder

/**
 * Intro dialog that points at the FOR_YOU event tab.
 */
class CrForYouDialog :
    BaseDialogFragment<DialogCrRecommendIntroBinding>(), LocaleSpinnerBinder {


    override val layoutId: Int = R.layout.dialog_cr_recommend_intro
    private val logTag: String = "CrForYouDialog"
    override val screenName get() = logTag

    /**
     * Resolved from the hosting activity's scope, so tab state and helpers come from the same view
     * model instance the activity uses.
     */
    override val viewModel: HomeCloudRecordViewModel by activityViewModel()
    /**
     * Built lazily on first use and then reused, so every tracking call and content build goes to
     * one presenter.
     */
    val presenter by lazy { createPresenter() }

    override fun initViews() {
        // Back presses and outside taps no longer close the dialog, so closing goes through the
        // handlers below, which record the outcome first.
        this.isCancelable = false
        // The pseudo-locale spinner is bound only outside release builds and only when the
        // preference is on; a locale change rebuilds the text and the arrow position.
        if (ElvoroApp.buildType != "release" && viewModel.preferenceHelper().isEnablePseudoLocale()) {
            bind(
                binding.crForYouLayout,
                viewModel.preferenceHelper(),
                LocaleSpinnerBinder.LocaleChangeCallback { refreshSummary() }
            )
        }
        binding.dismissClickSpace.setDebouncedClickListener { skipAndDismiss() }
        binding.confirmBtn.setDebouncedClickListener {
            Logger.debug("$logTag click confirm button")
            confirmAndDismiss()
        }
        // This installs the MainTabAdapter that initObservers later casts, so it must run before
        // collection starts.
        initEventTabsUi()
        updateContent()
        presenter.trackPopupShown()
    }

    override fun initObservers() {
        // Collection pauses below STARTED, and collectLatest drops an in-progress update when a
        // newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabUiState()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->
                    (binding.homeCrTabs.tabRecycler.adapter as MainTabAdapter).submitList(state.tabs)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabStates().tabStates
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { statusMap ->
                    (binding.homeCrTabs.tabRecycler.adapter as MainTabAdapter).updateTabStates(statusMap)
                }
        }
    }

    override fun setupViews() {
    }

    override fun dismissDialog() {
    }

    fun updateLayoutMargins() {
        val layoutParams = binding.hint1RecommendArrow.layoutParams as ConstraintLayout.LayoutParams
        context?.let {
            val basePositionDp = 22f
            val stepSizeDpPerState = 70f
            // The offset is 22dp plus 70dp per entitlement state; for example, state 2 gives 22 +
            // 140 = 162dp as the left margin.
            val topLocation = basePositionDp + presenter.getEntitlementState() * stepSizeDpPerState

            layoutParams.leftMargin = Utility.dpToPixels(topLocation, it).toInt()
        }
        // The params are reassigned even when context is null, which requests a new layout.
        binding.hint1RecommendArrow.layoutParams = layoutParams
    }

    private fun refreshSummary() {
        updateContent()
    }

    private fun initEventTabsUi() {
        val ctx = context ?: return
        val adapter = MainTabAdapter(
            ctx,
            viewLifecycleOwner,
            MainTabAdapter.TabClickListener { skipAndDismiss() },
            MainTabAdapter.OnboardingMode.FOR_YOU
        )
        binding.homeCrTabs.tabRecycler.layoutManager = object : LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false) {
            // Scrolling is disabled so each tab stays at a fixed position that the arrow's stepped
            // offset can line up with.
            override fun canScrollHorizontally(): Boolean = false
        }
        binding.homeCrTabs.tabRecycler.adapter = adapter
        binding.homeCrTabs.tabRecycler.background = ContextCompat.getDrawable(ctx, R.color.transparent)
        // The divider and sub-tab row are hidden, and the transparent background leaves only the
        // main tab row visible over the dialog.
        binding.homeCrTabs.eventDivider.setGone()
        binding.homeCrTabs.rvSubTab.setGone()
    }

    fun updateContent() {
        context?.let { ctx ->
            binding.crIntroStep1RecommendTv.text = presenter.buildContent(ctx)
        }
        // The arrow is repositioned on every content refresh, because both depend on presenter
        // state.
        updateLayoutMargins()
    }

    fun createPresenter(): PopupTutorial =
        PetNameTutorial(
            viewModel.cloudRecordRepository(),
            viewModel.eventTracker(),
            viewModel.preferenceHelper()
        )

    fun confirmAndDismiss() {
        presenter.trackPopupClicked()
        presenter.disableDeepLink()
        // Confirm and skip differ only in which event they record before disabling the deep link.
        dismiss()
    }

    fun skipAndDismiss() {
        presenter.trackPopupDismissed()
        presenter.disableDeepLink()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // This runs once the dialog window exists, making it fill the screen with a
            // transparent background so the layout itself draws the whole overlay.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
