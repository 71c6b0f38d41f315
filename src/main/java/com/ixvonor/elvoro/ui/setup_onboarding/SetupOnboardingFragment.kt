/*
 * Runs a device setup tutorial in three steps: a confirm tap reveals a four-page ViewPager2, a
 * completion signal from the page adapter overlays a yes/no question, and a second confirm tap
 * saves completion and opens the live page. The onboardingState field links the choice handlers to
 * the confirm button. It stays READING until Yes or No is tapped, and that choice changes what the
 * next confirm tap does. Analytics marks a timestamp under the name of each later event, tutorial
 * completion and popup click, when the matching start or popup-shown event fires.
 */
package com.ixvonor.elvoro.ui.setup_onboarding

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import eventlog.EventLogManager as Analytics
import com.ixvonor.elvoro.databinding.FragmentSetupOnboardingBinding
import logging.Logger
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import com.ixvonor.elvoro.util.NavControllerFinder
import com.ixvonor.elvoro.util.NavigationHelper
import com.ixvonor.elvoro.util.color
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupOnboardingFragment :
    BaseBindingFragment<FragmentSetupOnboardingBinding>() {
    override var nullableBinding: FragmentSetupOnboardingBinding? = null
    private val navArgs by navArgs<SetupOnboardingFragmentArgs>()
    /**
     * Starts as READING, and only showNoStateInternal and showYesStateInternal change it. Nothing
     * in this class sets it back to READING.
     */
    private var onboardingState = OnboardingState.READING
    override val fragmentName: String = "NameFragment"

    enum class OnboardingState {
        READING,
        SELECT_NO,
        SELECT_YES
    }

    private fun trackTutorialCompletedInternal() {
        Analytics.trackDeviceEvent(
            "Elvoro Tutorial Completed",
            viewModelInstance.petName,
            viewModelInstance.deviceId
        )
    }

    private fun trackPopupClickedInternal(choice: String) {
        Analytics.logEvent(
            "Popup Clicked",
            "Content",
            "Treat Eat Check 0",
            "Event Action",
            choice
        )
    }

    private fun trackPopupShown() {
        Analytics.logEvent(
            "Popup Showed",
            "Content",
            "Treat Eat Check 0"
        )
        // Pairs this event with trackPopupClickedInternal, which logs "Popup Clicked" under the
        // same name that is marked here.
        Analytics.markEventTimestamp("Popup Clicked")
    }

    private fun trackTutorialStartedInternal() {
        Analytics.trackDeviceEvent(
            "Elvoro Tutorial Started",
            viewModelInstance.petName,
            viewModelInstance.deviceId
        )
        // Pairs this event with trackTutorialCompletedInternal, which later fires under the name
        // marked here.
        Analytics.markEventTimestamp("Elvoro Tutorial Completed")
    }

    override val viewModelInstance: OnboardingViewModel by viewModel()

    override val layoutId: Int = R.layout.setup_onboarding_fragment

    override fun onLoadingTimeout() {
        Logger.warn("$fragmentName loadingTimeout")
    }

    override fun onBackPressed() {
        Logger.info("onBackPress()")
    }

    override fun setupBindings() {
        binding.viewModel = viewModelInstance
        Logger.info("index: ${navArgs.index}")
        // Copies the navigation argument into the view model before the views are initialised, so
        // the view model holds the index from then on.
        viewModelInstance.index = navArgs.index
    }

    override fun initViews() {
        // setup viewPager
        val pageAdapter =
            OnboardingPageAdapter(this.lifecycleScope, PAGE_COUNT)
        binding.viewPager.adapter = pageAdapter
        val zoomOutPageTransformer = ZoomOutPageTransformer()
        binding.viewPager.setPageTransformer { page, position ->
            zoomOutPageTransformer.transformPage(
                page,
                position
            )
        }
        binding.clickToPreviousPage.setDebouncedClickListener {
            val currentIndex = binding.viewPager.currentItem
            // Keeps the pager at page 0 or later, so a tap on page 0 does nothing.
            if (currentIndex > 0) {
                binding.viewPager.currentItem = currentIndex - 1
                binding.viewPager.invalidate()
            }
        }
        binding.clickToNextPage.setDebouncedClickListener {
            val currentIndex = binding.viewPager.currentItem
            // With PAGE_COUNT 4, the last valid index is 3, so a tap on page 3 does nothing.
            if (currentIndex < PAGE_COUNT - 1) {
                binding.viewPager.currentItem = currentIndex + 1
                binding.viewPager.invalidate()
            }
        }

        binding.springDotsIndicator.setViewPager2(binding.viewPager)

        binding.confirmBtn.setDebouncedClickListener {
            // In READING, a tap hides the overlay and shows the pager from page 0 with its arrows
            // and dots. After Yes or No, a tap records completion and leaves the screen.
            when (onboardingState) {
                OnboardingState.READING -> {
                    trackTutorialStartedInternal()

                    binding.onboardingLayout.setGone()
                    binding.viewPager.currentItem = 0
                    binding.viewPager.setVisible()
                    binding.clickToPreviousPage.setVisible()
                    binding.clickToNextPage.setVisible()
                    binding.springDotsIndicator.setVisible()
                }
                OnboardingState.SELECT_YES, OnboardingState.SELECT_NO -> {
                    trackTutorialCompletedInternal()

                    // Writes the completion flag and its time to preferences before navigating, so
                    // they are saved even after this fragment is left.
                    viewModelInstance.preferences.setTutorialCompleted(true)
                    viewModelInstance.preferences.setTutorialCompletedTime(System.currentTimeMillis())
                    toLivePage()

                }
            }
        }

        binding.chooseNoImage.setDebouncedClickListener {
            trackPopupClickedInternal("Not yet")
            showNoStateInternal()
        }

        binding.chooseYesImage.setDebouncedClickListener {
            trackPopupClickedInternal("Yes")
            showYesStateInternal()
        }

        // The empty listener makes the overlay clickable, so it takes taps that would otherwise
        // reach the views behind it.
        binding.onboardingLayout.setDebouncedClickListener {
            // do nothing
        }
    }

    private fun showNoStateInternal() {
        onboardingState = OnboardingState.SELECT_NO
        binding.checkGroup.setVisible()
        binding.chooseGroup.setGone()
        // Only the No path disables the pager; the Yes path leaves it enabled.
        binding.viewPager.setEnabled(false)

        binding.title.setText(getText(R.string.setup_onboarding_page_false_title))
        binding.subtitle.setText(getText(R.string.setup_onboarding_page_false_subtitle))
        binding.confirmBtn.setText(getText(R.string.setup_onboarding_got_it))
        binding.image.setImageResource(R.drawable.img_setup_onboarding_no)
    }

    private fun showYesStateInternal() {
        onboardingState = OnboardingState.SELECT_YES
        binding.checkGroup.setVisible()
        binding.chooseGroup.setGone()

        binding.title.setText(getText(R.string.setup_onboarding_page_true_title))
        binding.subtitle.setText(getText(R.string.setup_onboarding_page_true_subtitle))
        binding.confirmBtn.setText(getText(R.string.setup_onboarding_im_ready))
        binding.image.setImageResource(R.drawable.img_setup_onboarding_yes)
    }

    override fun initViewModelObservers() {
        // The cast relies on initViews having installed the adapter first; if the adapter is
        // missing or of another type, the cast throws.
        val pageAdapter = binding.viewPager.adapter as OnboardingPageAdapter
        lifecycleScope.launch(Dispatchers.Main) {
            // Every value emitted by readingCompleted shows the question overlay again and logs
            // another popup-shown event.
            pageAdapter.readingCompleted().asFlow().collect {
                showReadingStateInternal()
            }
        }
    }

    private fun showReadingStateInternal() {
        binding.springDotsIndicator.setGone()
        // Gives the overlay its blurred background before it reappears over the pager.
        binding.onboardingLayout.setBackgroundColor(requireContext().color(R.color.blur_background))
        binding.onboardingLayout.setVisible()
        binding.checkGroup.setGone()
        binding.chooseGroup.setVisible()

        trackPopupShown()
    }

    private fun toLivePage() {
        Logger.debug("toLivePage ${viewModelInstance.deviceId}")
        // A deviceId of -1 means no device is set, so navigation falls back to index 0; for
        // example, -1 leads to toLivePage(index = 0).
        val deviceId: Int = if (viewModelInstance.deviceId != -1) {
            viewModelInstance.deviceId
        } else {
            Logger.info("Go to the first device")
            0
        }
        val action = SetupOnboardingFragmentDirections.toLivePage(index = deviceId)
        // If no NavController is found, navigation is skipped without error and the user stays on
        // this screen.
        NavControllerFinder.find(this)?.let { navController ->
            NavigationHelper.navigate(
                navController,
                R.id.setupOnboardingFragment,
                R.id.liveFragment,
                action
            )
        }
    }

    companion object {
        /**
         * Sets both the adapter's page count and the upper bound for the next-page arrow.
         */
        private const val PAGE_COUNT = 4
    }
}
