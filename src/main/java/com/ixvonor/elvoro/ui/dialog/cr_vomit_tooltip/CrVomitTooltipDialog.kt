/*
 * Shows a full-screen, transparent tooltip that the user cannot cancel. It displays the event
 * main-tab row in VOMIT_TOOLTIP mode with the tooltip text above it. A VomitTooltipPresenter is
 * built lazily from the activity-shared HomeCloudRecordViewModel, and it supplies both the tabs
 * and the text. initViews builds the tab row, binds the text and only then starts the tutorial.
 * The confirm button is the only exit: it completes onboarding through the presenter and then
 * dismisses. The view binding lives in _binding, which the base class sets through setBinding.
 */
package com.ixvonor.elvoro.ui.dialog.cr_vomit_tooltip

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BaseDialogFragment
import app.databinding.DialogCrVomitTooltipBinding
import app.util.setDebouncedClickListener
import app.util.setGone
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabAdapter
import onboarding.TooltipPresenter
import onboarding.VomitTooltipPresenter
import logging.Logger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.LocaleSpinnerBinder

/**
 * Tooltip dialog for the vomit event tab onboarding.
 */
class CrVomitTooltipDialog : BaseDialogFragment<DialogCrVomitTooltipBinding>(), LocaleSpinnerBinder {
    override val layoutId: Int = R.layout.dialog_cr_vomit_tooltip

    override val screenName: String = "CrVomitTooltipDialog"

    override fun setupViews() = Unit

    /**
     * Scoped to the activity, so deepLinkManager and preferenceHelper are the same instances the
     * host screen uses.
     */
    private val homeViewModel by activityViewModel<HomeCloudRecordViewModel>()

    /**
     * Created on first access, which in initViews is presenter.tabs inside initEventTabsUi. By
     * that point the activity view model is available to createPresenter.
     */
    val presenter: TooltipPresenter by lazy { createPresenter() }

    override val viewModel: HomeCloudRecordViewModel get() = homeViewModel

    override fun initViews() = with(binding) {
        // Back presses and outside taps cannot close the dialog, so completeOnboarding is reached
        // only through the confirm button.
        isCancelable = false

        // The pseudo-locale switcher is bound only on non-release builds when its preference is
        // on. Its callback rebinds the tooltip text in the newly chosen locale.
        if (ElvoroApp.buildType != "release" && viewModel.preferenceHelper.isEnablePseudoLocale()) {
            bind(crVomitTooltipLayout, viewModel.preferenceHelper, LocaleSpinnerBinder.LocaleCallback {
                refreshTooltipText()
            })
        }

        binding.tooltipConfirmBtn.setDebouncedClickListener {
            Logger.debug("$screenName click confirm button")
            dismissTooltip()
        }

        initEventTabsUi()

        // The text is set before startTutorial is called.
        bindTooltipText()
        presenter.startTutorial()
    }

    override fun initObservers() = Unit

    override fun dismissDialog() = Unit

    override fun onStart() {
        super.onStart()
        // Full-size layout plus a transparent background lets the tooltip overlay the whole screen
        // without the default dialog frame.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * accountManager comes from Koin; the other two dependencies come from the shared view model.
     */
    fun createPresenter(): TooltipPresenter = VomitTooltipPresenter(
        accountManager = get(),
        deepLinkManager = viewModel.deepLinkManager,
        preference = viewModel.preferenceHelper,
    )

    private fun initEventTabsUi() {
        // With no context attached, the method returns before building anything, so the tab row
        // stays empty.
        val appContext = context ?: return
        val tabAdapter = MainTabAdapter(
            context = appContext,
            lifecycleOwner = viewLifecycleOwner,
            listener = MainTabAdapter.MainTabClickListener {
            },
            onboardingMode = MainTabAdapter.OnboardingMode.VOMIT_TOOLTIP,
        )
        val tabs = presenter.tabs
        binding.homeCrTabs.rvMainTab.apply {
            // Horizontal scrolling is turned off so the tab row stays fixed under the tooltip.
            layoutManager = object : LinearLayoutManager(appContext, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean = false
            }
            adapter = tabAdapter
            background = ContextCompat.getDrawable(appContext, R.color.transparent)
        }
        // The divider and sub-tab list are hidden, so only the main tabs from the presenter
        // appear.
        binding.homeCrTabs.eventDivider.setGone()
        binding.homeCrTabs.rvSubTab.setGone()
        (binding.homeCrTabs.rvMainTab.adapter as MainTabAdapter).submitList(tabs)
    }

    private fun bindTooltipText() {
        // Without a context, the previously bound text stays in place.
        val safeContext = context ?: return
        binding.tooltipContent.text = presenter.getTooltipText(safeContext)
    }

    private fun refreshTooltipText() {
        bindTooltipText()
    }

    private fun dismissTooltip() {
        // Onboarding is recorded as complete before the dialog closes.
        presenter.completeOnboarding()
        dismiss()
    }

    /**
     * Backing field for nullableBinding; only setBinding assigns it.
     */
    private var _binding: DialogCrVomitTooltipBinding? = null

    override val nullableBinding: DialogCrVomitTooltipBinding? get() = _binding

    override fun setBinding(binding: DialogCrVomitTooltipBinding?) { _binding = binding }
}
