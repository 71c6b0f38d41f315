/*
 * Drives a paged activation onboarding. It builds an ordered list of pages, turns each page into a
 * RecyclerView view holder, and logs tutorial start, swipe and completion events. The init block
 * picks the pages once, from the UI type and the OnboardingManager checks, and every later call
 * reads that pages list. Each page's order value is both its sort key and its view type, so
 * getItemViewType, createViewHolder and bindViewHolder must agree on it. Confirm buttons and the
 * compose CTA all end in completeTutorial, which clears pending steps and preferences before it
 * flags completion.
 */
package com.ixvonor.elvoro.ui.dialog.fn_activation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindingAdapters
import app.databinding.ActivatePageMergeBinding
import app.databinding.ComposeFragmentBinding
import app.databinding.PopupCrOnboardingBinding
import app.databinding.SaIntroPageDogBinding
import app.databinding.SaIntroPageMergeBinding
import app.databinding.ViewActivationPopupSaIntroPageCatBinding
import app.prefs.PreferenceHelper
import app.util.applyColor
import app.util.getStringOrFormat
import app.util.setDebouncedClickListener
import app.util.setGone
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.data.data_enum.ActivateOnBoardingType
import com.ixvonor.elvoro.R
import eventlog.EventLogManager
import home.popups.HomeSuccessPopUps
import logging.Logger

/**
 * Activation onboarding pages with their view holders and tutorial event logging.
 */
class FnActivateOnboarding(
    val onboardingManager: OnboardingManager,
    val accountManager: ElvoroAccountManager,
    val preferences: PreferenceHelper,
    private val onBoardingType: AFnActivateOnboarding.ActivateOnBoardingUiType
) : AFnActivateOnboarding() {

    /**
     * Replaced in init by the sorted list; adapter positions and event-log lookups both index into
     * it.
     */
    override var pages: List<Page> = ArrayList()

    init {
        val typePages = onBoardingType.pages
        // Each CR tracking page is added only when the UI type asks for the check and the manager
        // also approves it. Because of short-circuiting, the manager is asked only when the flag
        // is set.
        if (onBoardingType.needCheckDogCrPage && onboardingManager.shouldShowDogCrPage()) {
            typePages.add(Page.CR_TRACKING_DOG)
        }
        if (onBoardingType.needCheckCatCrPage && onboardingManager.shouldShowCatCrPage()) {
            typePages.add(Page.CR_TRACKING_CAT)
        }
        // Sorting by order makes the display position follow order rather than insertion. For
        // example, a CR page appended last still lands before any page with a higher order.
        pages = typePages.sortedWith(PageOrderComparator()).toMutableList()
        Logger.debug("FnActivateOnboarding $onBoardingType $pages")
    }

    /**
     * The steps run in this order so that pending onboarding and preferences are already cleared
     * when completionState becomes true.
     */
    override fun completeTutorial() {
        dismissOnboardingSteps()
        resetActivationPrefs()
        completionState.value = true
    }

    /**
     * The part-one marker is set to 10001 and the page list choice goes back to NONE on every
     * call, whatever the current values are.
     */
    override fun resetActivationPrefs() {
        preferences.saOnboardingPart1Showed =
            10001
        preferences.controlSaPageList = ActivateOnBoardingType.NONE
    }

    /**
     * Each clear runs only when its own pending check holds, so with neither pending nothing is
     * touched.
     */
    override fun dismissOnboardingSteps() {
        if (isDogOnboardingPending()) {
            onboardingManager.clearDogOnboarding()
        }
        if (isCatOnboardingPending()) {
            onboardingManager.clearCatOnboarding()
        }
    }

    /**
     * Returns the analytics label for a page, or null when position is outside pages, such as -1
     * or any index on an empty list. In merge versions, a label containing "CR Tracking" gets
     * "General " in front. A null label fails the contains check through == true and stays null.
     */
    fun getPageEventLog(position: Int): String? {
        return pages.getOrNull(position)?.eventLog
            .let { eventLog ->
                when (onBoardingType.isMergeVersion && eventLog?.contains("CR Tracking") == true) {
                    true -> "General $eventLog"
                    else -> eventLog
                }
            }
    }

    override fun logTutorialStarted() {
        // Reports the first page's label as the trigger condition.
        EventLogManager.logEventWithTwoProperties(
            "Tutorial Started",
            "Content", "Elvoro Nanny",
            "Trigger Condition", getPageEventLog(0)
        )

        // Starts timing for the completion event
        EventLogManager.markEventTimestamp("Tutorial Completed")
    }

    override fun logTutorialCompleted() {
        // Uses pages.lastIndex, which is -1 for an empty list and so yields a null trigger
        // condition.
        EventLogManager.logEventWithTwoProperties(
            "Tutorial Completed",
            "Content", "Elvoro Nanny",
            "Trigger Condition", getPageEventLog(pages.lastIndex)
        )
    }

    override fun onPageSwiped(position: Int) {
        // A currentPosition of -1 means no page has been recorded yet, so the first call only
        // records the position. Later calls log the move from the old page to the new one.
        when (currentPosition) {
            -1 -> {}
            else -> {
                EventLogManager.logEventWithThreeProperties(
                    "Tutorial Swiped",
                    "Content", "Elvoro Nanny",
                    "Trigger Condition", getPageEventLog(currentPosition),
                    "Swipe To", getPageEventLog(position)
                )
            }
        }

        // Must come after the log call, which reads currentPosition as the page being left.
        updateCurrentPosition(position)
        // Restarts the swipe timestamp so that the next swipe event is timed from this one.
        EventLogManager.markEventTimestamp("Tutorial Swiped")
    }

    //region ViewHolder Class
    inner class CrTrackingDogHolder(val binding: PopupCrOnboardingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Loads the dog CR animation through Glide and sets the dog texts. The confirm button is
         * hidden, so this page itself offers no way to finish the tutorial.
         */
        fun bindDogCrPage() = with(binding) {
            val ctx = root.context
            Glide.with(ctx)
                .load(R.drawable.gif_sa_onboarding_cr_page)
                .into(popupCrPageImg)
            popupCrPageTitle.text =
                ctx.getText(R.string.activation_onboarding_autotracking_title_dog)
            crTrackPageDescription.text =
                ctx.getText(R.string.activation_onboarding_autotracking_description_dog)
            crPageConfirmBtn.setGone()
        }

    }

    inner class CrTrackingCatHolder(val binding: PopupCrOnboardingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Uses the same layout as the dog page, but sets the image through
         * BindingAdapters.bindImage with the cat drawable and uses the cat texts. The confirm
         * button is hidden here as well.
         */
        fun bindCatCrPage() = with(binding) {
            val ctx = root.context
            BindingAdapters.bindImage(
                popupCrPageImg,
                com.ixvonor.elvoro.R.drawable.gif_activation_onboarding_cr_page_cat
            )
            popupCrPageTitle.text =
                ctx.getText(R.string.activation_onboarding_autotracking_title_cat)
            crTrackPageDescription.text =
                ctx.getText(R.string.activation_onboarding_autotracking_description_cat)
            crPageConfirmBtn.setGone()
        }

    }

    inner class SaIntroDogHolder(val binding: SaIntroPageDogBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onConfirmClick(v: View) {
            completeTutorial()
        }

        fun bindConfirmButton() = with(binding) {
            // The debounced listener limits repeated taps, and each accepted tap runs
            // completeTutorial.
            saIntroConfirmBtn.setDebouncedClickListener { onConfirmClick(it) }
        }

    }

    inner class SaIntroCatHolder(val binding: ViewActivationPopupSaIntroPageCatBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Public, unlike the matching handlers in the dog and merge holders; it likewise just
         * finishes the tutorial.
         */
        fun onConfirmClick(v: View) {
            completeTutorial()
        }

        fun bindConfirmButton() = with(binding) {
            saIntroConfirmBtn.setDebouncedClickListener { onConfirmClick(it) }
        }

    }

    inner class ActivateMergeHolder(val binding: ActivatePageMergeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads availableFreeTrial once and uses it for the title and, for subscribers, for the
         * description.
         */
        fun bindMergeContent() = with(binding) {
            val availableFreeTrial = preferences.availableFreeTrial
            val context = root.context
            // The title is formatted with the trial value. applyColor then receives the formatted
            // red-description string and the shopping_red colour.
            activateTitle.text = context.getStringOrFormat(
                R.string.activation_onboarding_activation_bubble_merge,
                availableFreeTrial
            ).applyColor(
                context.getStringOrFormat(
                    R.string.activation_onboarding_activation_description_red_merge,
                    availableFreeTrial
                ),
                ContextCompat.getColor(
                    context,
                    R.color.shopping_red
                )
            )
            // Subscribed accounts get the trial-formatted description; all others get the fixed
            // subscriber string, which carries no trial value.
            activateDescription.text = if (accountManager.isSubscribed()) {
                context.getStringOrFormat(
                    R.string.activation_onboarding_activation_description_merge,
                    availableFreeTrial
                )
            } else {
                context.getString(R.string.activation_onboarding_subscriber_activation_description_merge)
            }
        }

    }

    inner class ActivateAiHolder(val binding: ComposeFragmentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindContent() = with(binding) {
            // A new HomeSuccessPopUps is created on each bind.
            val popups = HomeSuccessPopUps()
            composeView.setContent {
                // Read inside the composable content, so the trial value and subscription state
                // are taken at composition time, not at bind time.
                val availableFreeTrial = preferences.availableFreeTrial
                popups.showActivationSuccess(
                    availableFreeTrial,
                    isActivation = accountManager.isSubscribed(),
                    onCtaClick = {
                        completeTutorial()
                    }
                )
            }
        }
    }

    inner class SaIntroMergeHolder(val binding: SaIntroPageMergeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onConfirmClick(v: View) {
            completeTutorial()
        }

        fun bindConfirmButton() = with(binding) {
            saIntroConfirmBtn.setDebouncedClickListener { onConfirmClick(it) }
        }

    }
    //endregion

    //region RecyclerView Adapter
    override fun getItemViewType(position: Int): Int {
        // The page's order doubles as its view type, and createViewHolder maps it back to a
        // holder.
        return pages[position].order
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unmatched view type falls back to the dog intro holder, so an unknown page shows the
        // dog intro with a working confirm button.
        return when (viewType) {
            Page.CR_TRACKING_DOG.order -> CrTrackingDogHolder(
                PopupCrOnboardingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            Page.SA_INTRO_DOG.order -> SaIntroDogHolder(
                SaIntroPageDogBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            Page.CR_TRACKING_CAT.order -> CrTrackingCatHolder(
                PopupCrOnboardingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            Page.SA_INTRO_CAT.order -> SaIntroCatHolder(
                ViewActivationPopupSaIntroPageCatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            Page.ACTIVATE_MERGE.order -> ActivateMergeHolder(
                ActivatePageMergeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            Page.SA_INTRO_MERGE.order -> SaIntroMergeHolder(
                SaIntroPageMergeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            Page.ACTIVATE_AI.order -> ActivateAiHolder(
                ComposeFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> SaIntroDogHolder(
                SaIntroPageDogBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not by position; a holder not listed here is left unbound.
        when (holder) {
            is ActivateMergeHolder -> holder.bindMergeContent()
            is CrTrackingDogHolder -> holder.bindDogCrPage()
            is CrTrackingCatHolder -> holder.bindCatCrPage()
            is SaIntroDogHolder -> holder.bindConfirmButton()
            is SaIntroCatHolder -> holder.bindConfirmButton()
            is SaIntroMergeHolder -> holder.bindConfirmButton()
            is ActivateAiHolder -> holder.bindContent()
        }
    }

    //endregion

    private class PageOrderComparator : Comparator<Page> {

        /**
         * Sorts ascending by order. sortedWith is stable, so pages with equal order keep their
         * insertion sequence.
         */
        override fun compare(page1: Page, page2: Page): Int {
            return page1.order.compareTo(page2.order)
        }
    }
}
