/*
 * A full-screen dialog that walks the user through the cloud-recording tabs of the home page, one
 * step at a time, and cannot be cancelled. It draws its own copy of the tabs and a sample event,
 * and it shares the HomeCloudRecordViewModel of the page beneath it. A controller built from the
 * navigation args tracks the steps. Clicks on the tabs, the subtabs, the event card and the
 * confirm button call moveToNextStep. Each value from crTutorialStep, observed in initObservers,
 * runs setViewByStep, which swaps the hint bubbles. A DISMISS step or playing the video closes the
 * dialog.
 */
package com.ixvonor.elvoro.ui.dialog.cr_tutorial

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BaseDialogFragment
import app.databinding.CrTutorialDialogBinding
import app.media.CrEventUtil
import app.navigation.args.TutorialDialogArgs
import app.ui.subtab.SubTabAdapter
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabAdapter
import com.ixvonor.elvoro.util.DeepLinkManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.LocaleSpinnerBinder

class CrTutorialDialog : BaseDialogFragment<CrTutorialDialogBinding>(), LocaleSpinnerBinder {

    // The home page's own recordings model (its tabs and events), from the page the dialog opens over.
    override val viewModel: HomeCloudRecordViewModel by viewModel(ownerProducer = { parentFragmentManager.primaryNavigationFragment ?: requireActivity() })
    private val navArgs by navArgs<TutorialDialogArgs>()
    /**
     * Created on first use, which is the advanceStep call in initViews. After that, every handler
     * works with the same controller instance.
     */
    private val tutorial by lazy {
        createTutorial(navArgs.versionTypeValue)
    }

    override val layoutId: Int = R.layout.dialog_cr_tutorial
    override val screenName: String = "CrTutorialDialog"

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Back presses and outside touches cannot close the dialog. It closes only through the
        // DISMISS step or playCrVideo.
        isCancelable = false

        // The pseudo-locale picker is bound only on non-release builds with the preference on. Its
        // callback re-emits the current step, so the hint texts are read again.
        if (ElvoroApp.buildType != "release" && viewModel.preferenceHelper.isEnablePseudoLocale()) {
            bind(binding.tutorialLayout, viewModel.preferenceHelper, LocaleSpinnerBinder.LocaleCallback { refreshTabs() })
        }

        // The tab lists get their adapters before the controller is asked for its first step.
        initEventTabsUi()
        tutorial.advanceStep()

        // Consume touches so views below don't receive them
        binding.homeScroll.setOnTouchListener { _, _ -> true }

        binding.eventItem.mainCardView.setDebouncedClickListener {
            tutorial.trackEvent("CR Video")
            // Every card click is tracked, but the video starts only when the controller returns a
            // URL.
            if (tutorial.videoUrl() != null) {
                playCrVideo()
            }
        }

        // This button belongs to the completion bubble and advances the controller past the final
        // hint.
        binding.tutorial6ConfirmBtn.setDebouncedClickListener {
            tutorial.moveToNextStep()
        }
    }

    private fun initEventTabsUi() {
        context?.let { context ->
            val mainTabAdapter = MainTabAdapter(context, viewLifecycleOwner, MainTabAdapter.MainTabClickListener {
                tutorial.trackEvent("CR Tab")
                // Asks the home page to open the main event list. The placeholder views are hidden
                // before the step advances.
                viewModel.deepLinkManager.navigationEvents2.value =
                    DeepLinkManager.DeepLinkAction.ShowEventList(TabEventType.MainActivity())
                binding.petDefaultView.setGone()
                binding.homeLiveClDefaultView.setGone()
                tutorial.moveToNextStep()
            })
            val subTabAdapter = SubTabAdapter(context, SubTabAdapter.ClickHandler {
                tutorial.trackEvent("CR Subtab")
                // The subtab to open comes from the controller, not from the item that was
                // clicked.
                val type = tutorial.currentSubTab()
                viewModel.deepLinkManager.navigationEvents2.value =
                    DeepLinkManager.DeepLinkAction.ShowEventList(type, true)
                tutorial.moveToNextStep()
            })

            // Both tab rows refuse horizontal scrolling, so the tabs stay where they were laid
            // out.
            binding.homeCrTabs.rvMainTab.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }
            binding.homeCrTabs.rvSubTab.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }
            binding.homeCrTabs.rvMainTab.adapter = mainTabAdapter
            binding.homeCrTabs.rvSubTab.adapter = subTabAdapter
        }
    }

    override fun initObservers() {
        // Listen main tab event
        viewLifecycleOwner.lifecycleScope.launch {
            // Two collectors read the same tab state while the view is at least STARTED. One
            // submits the lists and the other submits main-tab visibility. Both casts rely on the
            // adapters set in initEventTabsUi.
            viewModel.tabViewState().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { tabs ->
                    (binding.homeCrTabs.rvMainTab.adapter as MainTabAdapter).submitList(tabs.mainTabs())
                    (binding.homeCrTabs.rvSubTab.adapter as SubTabAdapter).submitList(tabs.subTabs())
                }
        }

        // Listen and update main tab visibility
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabViewState().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { visibility ->
                    (binding.homeCrTabs.rvMainTab.adapter as MainTabAdapter).submitVisibility(visibility.mainTabs())
                }
        }

        // Listen to step changes
        viewModel.deepLinkManager.crTutorialStep.observe(viewLifecycleOwner) {
            // Null steps are skipped, so clearing crTutorialStep does not redraw anything.
            if (it != null) {
                Logger.debug(screenName + " show cr tutorialStep= ${it}")
                setViewByStep(it)
            }
        }
    }

    override fun dismissDialog() {}

    override fun setupViews() {}

    /**
     * Builds a CrTutorialStepController from the account manager provided by Koin and the shared
     * view model's deep-link manager and preferences. The type argument appears only in the log
     * line.
     */
    fun createTutorial(type: OnboardingManager.OnboardingUiType): AbstractCrTutorialOnBoarding {
        Logger.debug(screenName + ", initCrTutorialOnBoarding type=${type}")
        return CrTutorialStepController(
            accountManager = get(),
            deepLinkManager = viewModel.deepLinkManager,
            preference = viewModel.preferenceHelper,
        )
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen on a transparent background.
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * The controller handles playback first, then the dialog closes.
     */
    fun playCrVideo() {
        Logger.debug(screenName + " playCrVideo()")
        tutorial.playVideo()
        dismiss()
    }

    /**
     * Re-emits the current step so the views are rebuilt
     */
    private fun refreshTabs() {
        // Assigning the current value back makes LiveData notify its observers again, even though
        // the value is equal. setViewByStep then rebuilds the views for the same step.
        viewModel.deepLinkManager.crTutorialStep.apply {
            value = value
        }
    }

    /**
     * Fills the sample event card for the video step. The subtab row's visibility follows the
     * controller, and the timeline, icon, time and location views are hidden.
     */
    fun bindSoldeNorEvent(item: SoldeNorEvent) {
        if (tutorial.isSubTabVisible()) {
            binding.homeCrTabs.rvSubTab.setVisible()
        } else {
            binding.homeCrTabs.rvSubTab.setGone()
        }

        binding.eventItem.apply {
            groupPhotoLayout.setGone()
            iconImage.setInvisible()
            timeLineView.setInvisible()
            timeText.setInvisible()
            localText.setInvisible()
        }
        binding.eventItem.setEvent(item)
        binding.eventItem.playImage.setVisible()

        context?.let { context ->
            CrEventUtil.loadThumbnail(context, item, binding.eventItem.thumbnailImage)
        }
        // Integer division, so a status of 450000 shows "5s" and 89999 shows "0s".
        binding.eventItem.durationText.text = "${item.status / 90000}s"
        binding.eventItem.titleText.text = context?.getString(CrEventUtil.getEventTitleRes(item.cloudEventType))

        binding.eventItem.root.setVisible()
    }

    /**
     * Each step hides the bubbles of earlier steps and shows its own, taking texts from the
     * controller. Text is set only while the fragment has a context.
     */
    fun setViewByStep(step: AbstractCrTutorialOnBoarding.CrTutorialStep) {
        when (step) {
            AbstractCrTutorialOnBoarding.CrTutorialStep.STEP_1_MAINTAB -> {
                // In the first step the divider and the subtab row are hidden, so only the main
                // tabs and their bubble remain.
                tutorial.showMainTabHint()
                binding.homeCrTabs.eventDivider.setGone()
                binding.homeCrTabs.rvSubTab.setGone()
                context?.let {
                    binding.tutorial1Title.text = tutorial.getHintTitle(it)
                    binding.tutorial1Content.text = tutorial.getHintText(it)
                    binding.maintabHintBubble.setVisible()
                }
            }

            AbstractCrTutorialOnBoarding.CrTutorialStep.STEP_2_SUBTAB -> {
                binding.maintabHintBubble.setGone()
                binding.homeCrTabs.rvMainTab.setInvisible()
                context?.let {
                    binding.tutorial2Content.text = tutorial.getHintText(it)
                }
                // The subtab row and its bubble appear 200 ms after the main tabs are hidden.
                lifecycleScope.launch {
                    delay(200)
                    binding.homeCrTabs.rvSubTab.setVisible()
                    binding.subtabHintBubble.setVisible()
                }
            }

            AbstractCrTutorialOnBoarding.CrTutorialStep.STEP_3_WATCH_VIDEO -> {
                binding.maintabHintBubble.setGone()
                binding.subtabHintBubble.setGone()
                binding.homeCrTabs.mainLayout.setInvisible()
                context?.let {
                    binding.tutorial3Content.text = tutorial.getHintText(it)
                }

                // Without a sample event, neither the card nor the video bubble is shown in this
                // step. When there is one, both appear after 400 ms.
                tutorial.getSoldeNorEvent()?.let {
                    lifecycleScope.launch {
                        delay(400)
                        bindSoldeNorEvent(it)
                        binding.videoHintBubble.setVisible()
                    }
                }
            }

            AbstractCrTutorialOnBoarding.CrTutorialStep.COMPLETE -> {
                // Hides the same placeholder views as a main-tab click, so they are gone even if
                // that click never happened.
                binding.petDefaultView.setGone()
                binding.homeLiveClDefaultView.setGone()
                binding.homeCrTabs.mainLayout.setInvisible()
                context?.let {
                    binding.tutorial6Title.text = tutorial.getHintTitle(it)
                    binding.tutorial6Content.text = tutorial.getHintText(it)
                }
                binding.tutorialCompleteHintBubble.setVisible()
            }

            AbstractCrTutorialOnBoarding.CrTutorialStep.DISMISS -> {
                // The controller's onEnter runs before the dialog closes.
                tutorial.onEnter()
                dismiss()
            }
            else -> {
                /** [other steps] do nothing */
            }
        }
    }
}
