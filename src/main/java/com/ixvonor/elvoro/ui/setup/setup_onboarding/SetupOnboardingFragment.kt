/*
 * Runs a setup tutorial as pages in a ViewPager, then a yes/no survey and a result screen, and
 * ends by navigating to the live page. initViews passes the device index and UI type from the nav
 * args to the view model. initViewModel binds the view model's onboarding object to the layout,
 * the pager adapter, the page transformer and the click listeners. initListeners observes that
 * object's LiveData streams for flow state, page-move events, survey answers and swipe permission.
 * Both page-move methods read onboardingAdapter, which is lateinit and assigned only in
 * initViewModel, so that call must come first.
 */
package com.ixvonor.elvoro.ui.setup.setup_onboarding

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.SetupOnboardingFragmentBinding
import logging.Logger
import onboarding4.CardPageTransformer
import onboarding4.SetupOnboardingAdapter
import onboarding4.SetupOnboardingArgs
import onboarding4.SetupOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible

class SetupOnboardingFragment :
    BaseMVVMFragment<SetupOnboardingFragmentBinding>() {

    override var bindingOrNull: SetupOnboardingFragmentBinding? = null

    override val logTag = "SetupOnboardingFragment"

    override val layoutId = R.layout.setup_onboarding_fragment

    /**
     * Supplies deviceIndexValue and onboardingUiType, read in initViews and showResultView.
     */
    val navArgs: SetupOnboardingArgs by navArgs()

    override val viewModel: SetupOnboardingViewModel by viewModel()

    /**
     * Reading this before initViewModel assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var onboardingAdapter: SetupOnboardingAdapter

    /**
     * Only logs the timeout and hides no view.
     */
    override fun dismissLoadingView() {
        Logger.error("$logTag loadingTimeout")
    }

    /**
     * Does nothing unless the onboarding object allows back presses. The back click is tracked
     * only past page 0, but moveToPreviousPage runs on every allowed press, so page 0 stays put
     * while onPageMoved is still reported.
     */
    override fun handleBackPress() {
        with(viewModel.onboarding) {
            if (isBackPressEnabled()) {
                Logger.info("onBackPress()")
                val currentPosition = binding.viewPager.getCurrentItem()
                if (currentPosition > 0) {
                    context?.let {
                        viewModel.trackBackClick(currentPosition, it)
                    }
                }
                moveToPreviousPage()
            }
        }
    }

    override fun initViews() {
        Logger.info("$logTag deviceIndex: ${navArgs.deviceIndexValue}")
        // Stored before any navigation, because navigateToLivePage reads it and treats -1 as
        // unset.
        viewModel.deviceIndex = navArgs.deviceIndexValue
        viewModel.initSetupOnboarding(navArgs.onboardingUiType)
    }

    override fun initViewModel() {
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(viewModel.onboarding.titleResId()),
                )
            }
        )
        with(viewModel.onboarding) {
            binding.setupOnboarding = this
            onboardingAdapter = SetupOnboardingAdapter(this)
            binding.viewPager.adapter = onboardingAdapter

            // Each transform call builds a new CardPageTransformer and hands it the page and its
            // offset.
            if (useCardTransformer()) {
                binding.viewPager.setPageTransformer {
                        page: View, position: Float
                    ->
                    val cardPageTransformer = CardPageTransformer()
                    cardPageTransformer.transformPage(page, position)
                }
            }

            // The yes/no buttons write surveyAnswer, which initListeners observes to finish the
            // flow.
            setupClickListeners()
        }
    }

    override fun initListeners() {
        with(viewModel.onboarding) {
            onboardingState().observe(
                viewLifecycleOwner,
                Observer { state ->
                    state ?: return@Observer
                    Logger.debug("${logTag}, SetupOnboardingState change= $state")
                    // START records that the tutorial began and, when dots are enabled, wires the
                    // indicator to the pager and shows it. SURVEY records the popup, disables the
                    // pager and swaps the dots for the survey group.
                    when (state) {
                        AbstractSetupOnboarding.SetupOnboardingState.START -> {
                            viewModel.trackTutorialStarted()
                            if (showDotsIndicator()) {
                                binding.springDotsIndicator.g(binding.viewPager)
                                binding.springDotsIndicator.setVisible()
                            }
                        }

                        AbstractSetupOnboarding.SetupOnboardingState.SURVEY -> {
                            viewModel.trackPopupShown()
                            binding.viewPager.isEnabled = false
                            showSurveyView()
                        }
                    }
                }
            )

            pagerActionEvent().observe(
                viewLifecycleOwner,
                Observer { actionEvent ->
                    actionEvent ?: return@Observer
                    when (actionEvent) {
                        AbstractSetupOnboarding.PagerActionEvent.TO_NEXT_PAGE -> {
                            moveToNextPage()
                        }

                        AbstractSetupOnboarding.PagerActionEvent.TO_PREVIOUS_PAGE -> {
                            moveToPreviousPage()
                        }
                    }
                }
            )

            // Each non-null answer is tracked, reported back through onSurveyAnswered and then
            // replaced on screen by the result view.
            surveyAnswer().observe(
                viewLifecycleOwner,
                Observer { isYes ->
                    isYes ?: return@Observer
                    viewModel.trackPopupClicked(isYes)
                    viewModel.onboarding.onSurveyAnswered()
                    showResultView()
                }
            )

            pagerUserInputEnabled().observe(
                viewLifecycleOwner,
                Observer { enabled ->
                    enabled ?: return@Observer
                    // Swiping follows the onboarding object, independently of the isEnabled flag
                    // set on SURVEY.
                    binding.viewPager.setUserInputEnabled(enabled)
                }
            )
        }
    }

    /**
     * With currentItem 2 and itemCount 3, nextPage is 3, which is not below 3, so the pager stays
     * on the last page. onPageMoved is still called either way.
     */
    fun moveToNextPage() {
        val nextPage = binding.viewPager.currentItem + 1
        if (nextPage < onboardingAdapter.itemCount) {
            binding.viewPager.currentItem = nextPage
            binding.viewPager.invalidate()
        }
        viewModel.onboarding.onPageMoved()
    }

    fun moveToPreviousPage() {
        val prePage = binding.viewPager.currentItem - 1
        // From page 0 prePage is -1, so the pager stays on page 0.
        if (prePage > -1) {
            binding.viewPager.currentItem = prePage
            binding.viewPager.invalidate()
        }
        viewModel.onboarding.onPageMoved()
    }

    fun showSurveyView() {
        binding.springDotsIndicator.setGone()
        binding.surveyGroup.setVisible()
    }

    fun showResultView() {
        // Detaching the adapter removes the tutorial pages before the result group is shown.
        binding.viewPager.adapter = null
        binding.surveyGroup.setGone()

        binding.resultGroup.setVisible()
        // The subtitle pair is swapped only for CAT_LIKE; other types keep the layout's own
        // visibility.
        if (navArgs.onboardingUiType == OnboardingManager.OnboardingUiType.CAT_LIKE) {
            binding.resultSubtitle.setVisible()
            binding.resultSubtitleForDog.setGone()
        }
    }

    private fun navigateToLivePage() {
        Logger.debug("toLivePage ${viewModel.deviceIndex}")

        // Falls back to the first device when no index is set
        val deviceIndex = if (viewModel.deviceIndex != -1) {
            viewModel.deviceIndex
        } else {
            Logger.info("Go to the first device")
            0
        }
        // Carries the chosen index and marks the entry as coming from setup onboarding.
        val action = SetupOnboardingFragmentDirections.toLivePage(
            deviceIndex = deviceIndex,
            liveEntry = LiveViewEntry.SETUP_ONBOARDING
        )

        // If no NavController is found, the safe call skips navigation and the user stays on the
        // result screen.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.setupOnboardingFragment,
            R.id.liveFragment,
            action
        )
    }

    fun setupClickListeners() {
        with(binding) {
            // Both survey buttons set the value on the main thread, which triggers the
            // surveyAnswer observer straight away.
            chooseNoImage.setDebouncedClickListener {
                viewModel.onboarding.surveyAnswer().setValue(false)
            }

            chooseYesImage.setDebouncedClickListener {
                viewModel.onboarding.surveyAnswer().setValue(true)
            }

            // Completion is tracked before navigating, so it is recorded even when navigation is
            // skipped.
            resultConfirmBtn.setDebouncedClickListener {
                viewModel.trackTutorialCompleted()
                navigateToLivePage()
            }
        }
    }
}
