/*
 * Drives a seven-page cat onboarding walkthrough inside a RecyclerView-backed pager, mapping each
 * step index (0 to 6) to its image, title, subtitle and button resources. Page position equals
 * step index, so bindViewHolder sends position 0 to an intro layout and every later position to a
 * numbered step with a progress bar and an "n / 6" label. Continue clicks on numbered steps log a
 * tutorial event, then either ask the pager for the next page or, on the final step, turn paging
 * off and switch the shared onboarding state to SURVEY. markOnboardingComplete records when the
 * cat flow finished and sets its completion flag.
 */
package com.ixvonor.elvoro.ui.setup.setup_onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.adapters.bindImage
import app.adapters.bindTextResource

import app.databinding.SetupOnboardingItemCatBinding

import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R

import eventlog.EventLogManager

import app.util.getEnglishString
import app.util.setDebouncedClickListener

/**
 * deviceIndex is only read when the continue handler passes it on to trackTutorialClick, which
 * forwards it to the event logger.
 */
class CatSetupOnboarding(val onboardingManager: OnboardingManager, val deviceIndex: Int) : AbstractSetupOnboarding() {

    override var skipIntro: Boolean = false
    override var showSurvey: Boolean = false
    override var allowBack: Boolean = true
    override var pagerEnabled: Boolean = true
    /**
     * Counts the intro step 0 plus steps 1 to 6, so the last index is stepCount - 1 = 6; progress,
     * label and the survey hand-off all depend on that.
     */
    override var stepCount: Int = 7
    override val navTitleRes: Int
        get() = R.string.setup_onboarding_nav_title_cat
    /**
     * These English names become the "Content" value of tutorial click events; step 0 and any
     * index outside 1 to 6 give an empty string.
     */
    override fun getStepName(step: Int): String {
        if (step == 1) return "Place Elvoro"
        if (step == 2) return "Prepare Items"
        if (step == 3) return "Play with Cat"
        if (step == 4) return "Insert Wand"
        if (step == 5) return "Sticky Pads"
        if (step == 6) return "Toss Treat"
        return ""
    }

    /**
     * Step 2 has no entry here and gets 0; its two animations are supplied as binding variables in
     * bindViewHolder instead.
     */
    override fun getStepImageRes(step: Int): Int {
        if (step == 0) return R.drawable.gif_setup_onboarding_step0_cat
        if (step == 1) return R.drawable.gif_setup_onboarding_step1_cat
        if (step == 3) return R.drawable.gif_setup_onboarding_step3_cat
        if (step == 4) return R.drawable.gif_setup_onboarding_step4_cat
        if (step == 5) return R.drawable.gif_setup_onboarding_step5_cat
        if (step == 6) return R.drawable.gif_setup_onboarding_step6_cat
        return 0
    }

    /**
     * Title and subtitle lookups cover steps 0 to 6, with step 0 using the start strings; any
     * other index yields 0.
     */
    override fun getStepTitleRes(step: Int): Int {
        if (step == 1) return R.string.setup_onboarding_page_1_title_cat
        if (step == 2) return R.string.setup_onboarding_page_2_title_cat
        if (step == 3) return R.string.setup_onboarding_page_3_title_cat
        if (step == 4) return R.string.setup_onboarding_page_4_title_cat
        if (step == 5) return R.string.setup_onboarding_page_5_title_cat
        if (step == 6) return R.string.setup_onboarding_page_6_title_cat
        if (step == 0) return R.string.setup_onboarding_start_title_cat
        return 0
    }

    override fun getStepSubtitleRes(step: Int): Int {
        if (step == 1) return R.string.setup_onboarding_page_1_subtitle_cat
        if (step == 2) return R.string.setup_onboarding_page_2_subtitle_cat
        if (step == 3) return R.string.setup_onboarding_page_3_subtitle_cat
        if (step == 4) return R.string.setup_onboarding_page_4_subtitle_cat
        if (step == 5) return R.string.setup_onboarding_page_5_subtitle_cat
        if (step == 6) return R.string.setup_onboarding_page_6_subtitle_cat
        if (step == 0) return R.string.setup_onboarding_start_subtitle_cat
        return 0

    }

    /**
     * This and the next three lookups pick between the done and not-done variants of the result
     * page from isSetupDone alone.
     */
    override fun getPageTitleRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.string.setup_onboarding_page_true_title_cat
        }
        return R.string.setup_onboarding_page_false_title_cat
    }

    override fun getPageImageRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.drawable.gif_setup_onboarding_yes_cat
        }
        return R.drawable.gif_setup_onboarding_no_cat
    }

    override fun getButtonTextRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.string.g_lets_go
        }
        return R.string.g_got_it
    }

    override fun getSubtitleRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.string.setup_onboarding_page_true_subtitle_cat
        }
        return R.string.setup_onboarding_page_false_subtitle_cat
    }

    override fun getChooseTitleRes(): Int {
        return R.string.setup_onboarding_choose_result_title_cat
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CatStepViewHolder(SetupOnboardingItemCatBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Writes the current wall-clock time first, then the cat-specific completion flag, both
     * through the settings that onboardingManager returns.
     */
    override fun markOnboardingComplete() {
        onboardingManager.getSettings().setOnboardingCompletedTime(System.currentTimeMillis())
        onboardingManager.getSettings().setCatOnboardingCompleted(true)
    }

    override fun getContinueButtonRes(step: Int): Int {
        if (step == 0) return R.string.g_get_started
        if (step == 1) return R.string.g_continue
        if (step == 2) return R.string.g_im_ready
        if (step == 3) return R.string.g_continue
        if (step == 4) return R.string.g_continue
        if (step == 5) return R.string.g_continue
        if (step == 6) return R.string.g_continue
        return 0
    }

    // ======== UI ========
    override fun getProgressPercent(step: Int): Int {
        // Integer division truncates: with stepCount 7, step 1 gives 100 / 6 = 16, step 3 gives
        // 300 / 6 = 50 and step 6 gives 100.
        return step * 100 / (stepCount - 1)
    }

    override fun getStepLabel(step: Int): String {
        // For step 3 with stepCount 7 this yields "3 / 6".
        return "$step / ${stepCount - 1}"
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only for holders made by createViewHolder; any other holder type throws
        // ClassCastException.
        holder as CatStepViewHolder
        holder.binding.selectedStep = position
        // Step 2 shows two animations that are set through the binding
        holder.binding.introStep = R.drawable.gif_setup_onboarding_step2_featherwand_cat
        holder.binding.stepCount = R.drawable.gif_setup_onboarding_step2_treats_cat
        if (position == 0) {
            holder.showFirstStep()
        } else {
            holder.showStep(position)
        }
        // Forces the pending binding changes to apply now, so the item shows the new step before
        // it is laid out rather than on a later frame.
        holder.binding.executePendingBindings()
    }

    // ===== Tracking =====

    fun trackTutorialClick(context: Context, contentString: String = "", contentId: Int = -1,actionString: String = "",actionId: Int = -1,fromBackKey: Boolean = false, pageShowsUpTime: Long = 0,deviceIndex: Int, props: HashMap<String, Any?> = HashMap<String, Any?>()) {
        // A resource id of -1 means "use the plain string"; any other id is resolved to its
        // English text so events are logged in English whatever the UI language.
        props["Content"] = if (contentId != -1) contentId.getEnglishString(context) else contentString
        props["Event Action"] = if (actionId != -1) actionId.getEnglishString(context) else actionString
        // Duration is in seconds as a float: a page shown at 10000 ms and clicked at 12500 ms logs
        // 2.5; it is left out for back-key clicks and when no show time was recorded (0).
        if (!fromBackKey && pageShowsUpTime != 0L) {
            props["\$duration"] = (System.currentTimeMillis() - pageShowsUpTime) / 1000.0f
        }
        EventLogManager.logDeviceEventByManager(
                "Elvoro Tutorial Clicked",
                props,
                onboardingManager.getDeviceManager(),
                deviceIndex
        )
    }

    /**
     * Inner so its handlers can call the outer lookups, state and pager events, and set the outer
     * pagerEnabled.
     */
    inner class CatStepViewHolder(val binding: SetupOnboardingItemCatBinding) : RecyclerView.ViewHolder(binding.root) {

        fun showStep(currentStep: Int) {
            binding.stepProgressCount.text = getStepLabel(currentStep)
            binding.stepProgressbar.progress = getProgressPercent(currentStep)
            binding.onboardingImage.bindImage(getStepImageRes(currentStep))
            binding.onboardingStepTitle.bindTextResource(getStepTitleRes(currentStep))
            binding.onboardingStepSubtitle.bindTextResource(getStepSubtitleRes(currentStep))
            binding.onboardingContinueBtn.bindTextResource(getContinueButtonRes(currentStep))
            // The button resource is looked up again inside the handler so the logged action
            // matches the label set just above.
            binding.onboardingContinueBtn.setDebouncedClickListener {
                val context = binding.root.context
                val buttonRes = getContinueButtonRes(currentStep)

                trackTutorialClick(
                    context = context,
                    contentString = getStepName(currentStep),
                    contentId = -1,
                    actionString = "",
                    actionId = buttonRes,
                    fromBackKey = false,
                    pageShowsUpTime = getPageShowsUpTime(),
                    deviceIndex = deviceIndex
                )
                // On the last step (6 with stepCount 7) paging is disabled before the state
                // changes to SURVEY, and the early return stops the next-page event from also
                // firing.
                if (currentStep == stepCount - 1) {
                    this@CatSetupOnboarding.pagerEnabled = false
                    getSetupOnboardingState().value = SetupOnboardingState.SURVEY
                    return@setDebouncedClickListener
                }
                getPagerActionEvent().value = PagerActionEvent.TO_NEXT_PAGE
            }
        }

        /**
         * The intro page binds its title to introTitle rather than the step title view, sets no
         * progress, and logs no tutorial event on click.
         */
        fun showFirstStep() {
            binding.onboardingImage.bindImage(getStepImageRes(0))
            binding.introTitle.bindTextResource(getStepTitleRes(0))
            binding.onboardingStepSubtitle.bindTextResource(getStepSubtitleRes(0))
            binding.onboardingContinueBtn.bindTextResource(getContinueButtonRes(0))
            binding.onboardingContinueBtn.setDebouncedClickListener {
                // START is published before the next-page request, so observers see the flow as
                // started when the pager moves to step 1.
                getSetupOnboardingState().value = SetupOnboardingState.START
                getPagerActionEvent().value = PagerActionEvent.TO_NEXT_PAGE
            }
        }
    }
}
