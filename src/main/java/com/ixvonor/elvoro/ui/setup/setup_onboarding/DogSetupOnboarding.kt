/*
 * Drives a dog onboarding walkthrough in which four pager positions show steps 1 to 4, while step
 * 0 appears as an intro cover laid over the first page. Pager and survey flags are fixed in the
 * constructor, and progress, step labels and step names are left empty. Tapping the intro's
 * continue button sets the state to START, swaps the cover for the pager views and makes the pager
 * visible. Each page advances on a tap of its click area, and only step 4 shows a continue button,
 * which sets the state to SURVEY and hides the pager. markOnboardingComplete records the finish
 * time and sets the dog completion flag.
 */
package com.ixvonor.elvoro.ui.setup.setup_onboarding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.adapters.bindImage
import app.adapters.bindTextResource

import app.databinding.SetupOnboardingItemDogBinding

import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R

import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible

class DogSetupOnboarding(val onboardingManager: OnboardingManager) : AbstractSetupOnboarding() {

    /**
     * Unlike the cat flow, the survey is enabled, back is blocked and pagerEnabled starts false,
     * so pages move only through the next-page events sent here.
     */
    override var skipIntro: Boolean = true
    override var showSurvey: Boolean = true
    override var allowBack: Boolean = false
    override var pagerEnabled: Boolean = false
    /**
     * Here stepCount is the number of pages as well as the last step number, because pages start
     * at step 1; the intro step 0 is not a page of its own.
     */
    override var stepCount: Int = 4
    override val navTitleRes: Int
        get() = R.string.setup_onboarding_nav_title_dog

    /**
     * No step has a name, and this flow logs no tutorial events.
     */
    override fun getStepName(step: Int): String {
        return ""
    }

    /**
     * Lookups cover steps 0 to 4 and return 0 for anything else.
     */
    override fun getStepImageRes(step: Int): Int {
        if (step == 0) return R.drawable.gif_setup_onboarding_intro
        if (step == 1) return R.drawable.gif_setup_onboarding_step1
        if (step == 2) return R.drawable.gif_setup_onboarding_step2
        if (step == 3) return R.drawable.gif_setup_onboarding_step3
        if (step == 4) return R.drawable.gif_setup_onboarding_step4
        return 0
    }

    override fun getStepTitleRes(step: Int): Int {
        if (step == 1) return R.string.setup_onboarding_page_1_title_dog
        if (step == 2) return R.string.setup_onboarding_page_2_title_dog
        if (step == 3) return R.string.setup_onboarding_page_3_title_dog
        if (step == 4) return R.string.setup_onboarding_page_4_title_dog
        if (step == 0) return R.string.setup_onboarding_start_title_dog
        return 0
    }

    override fun getStepSubtitleRes(step: Int): Int {
        if (step == 1) return R.string.setup_onboarding_page_1_subtitle_dog
        if (step == 2) return R.string.setup_onboarding_page_2_subtitle_dog
        if (step == 3) return R.string.setup_onboarding_page_3_subtitle_dog
        if (step == 4) return R.string.setup_onboarding_page_4_subtitle_dog
        if (step == 0) return R.string.setup_onboarding_start_subtitle_dog
        return 0
    }

    override fun getPageTitleRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.string.setup_onboarding_page_true_title_dog
        }
        return R.string.setup_onboarding_page_false_title_dog
    }

    override fun getPageImageRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.drawable.gif_setup_onboarding_yes_dog
        }
        return R.drawable.gif_setup_onboarding_no_dog
    }

    override fun getButtonTextRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.string.g_im_ready
        }
        return R.string.g_got_it
    }

    override fun getSubtitleRes(isSetupDone: Boolean): Int {
        if (isSetupDone) {
            return R.string.setup_onboarding_page_true_subtitle_dog
        }
        return R.string.setup_onboarding_page_false_subtitle_dog
    }

    override fun getChooseTitleRes(): Int {
        return R.string.setup_onboarding_choose_result_title_dog
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DogStepViewHolder(SetupOnboardingItemDogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun markOnboardingComplete() {
        onboardingManager.getSettings().setOnboardingCompletedTime(System.currentTimeMillis())
        onboardingManager.getSettings().setDogOnboardingCompleted(true)
    }

    /**
     * Only steps 0 and 4 show a continue button, so steps 1 to 3 return 0 and showStep never binds
     * it for them.
     */
    override fun getContinueButtonRes(step: Int): Int {
        if (step == 0) return R.string.g_got_it
        if (step == 1) return 0
        if (step == 2) return 0
        if (step == 3) return 0
        if (step == 4) return R.string.g_got_it
        return 0
    }

    // ======== UI ========
    override fun getProgressPercent(step: Int): Int {
        return 0
    }

    override fun getStepLabel(step: Int): String {
        return ""
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DogStepViewHolder
        // Pages show steps 1..stepCount; the first page also carries the intro cover
        holder.binding.pageIndex = position + 1
        holder.showStep(position + 1)
        // showFirstStep runs after showStep, so the intro cover is set up on top of the step 1
        // content just bound, and the pager views stay hidden until the cover is dismissed.
        if (position == 0) {
            holder.showFirstStep()
        }
        holder.binding.executePendingBindings()
    }

    inner class DogStepViewHolder(val binding: SetupOnboardingItemDogBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Takes the step number (position + 1), not the position.
         */
        fun showStep(currentStep: Int) {
            binding.onboardingImage.bindImage(getStepImageRes(currentStep))
            binding.onboardingStepTitle.bindTextResource(getStepTitleRes(currentStep))
            binding.onboardingStepSubtitle.bindTextResource(getStepSubtitleRes(currentStep))
            // The tap area only asks for the next page; at step 4 the continue button ends the
            // flow instead.
            binding.clickToNextPage.setDebouncedClickListener {
                getPagerActionEvent().value = PagerActionEvent.TO_NEXT_PAGE
            }
            // With stepCount 4 this is true only on the last page, position 3.
            if (currentStep == stepCount) {
                binding.onboardingContinueBtn.bindTextResource(getContinueButtonRes(currentStep))
                binding.onboardingContinueBtn.setVisible()
                // SURVEY is set before the pager is hidden; no next-page event is sent from here.
                binding.onboardingContinueBtn.setDebouncedClickListener {
                    getSetupOnboardingState().value = SetupOnboardingState.SURVEY
                    getPagerVisible().value = false
                }
            }
        }

        /**
         * The pager group is hidden while the cover shows, so step 1's content and tap area stay
         * hidden until the intro continue button is pressed.
         */
        fun showFirstStep() {
            binding.pagerGroup.setGone()
            binding.introImage.bindImage(getStepImageRes(0))
            binding.introTitle.bindTextResource(getStepTitleRes(0))
            binding.introSubtitle.bindTextResource(getStepSubtitleRes(0))
            binding.introContinueBtn.bindTextResource(getContinueButtonRes(0))
            binding.introCoverGroup.setVisible()
            // Sets START first, then swaps the cover for the pager group and publishes pager
            // visibility, all on the same holder.
            binding.introContinueBtn.setDebouncedClickListener {
                getSetupOnboardingState().value = SetupOnboardingState.START
                binding.introCoverGroup.setGone()
                binding.pagerGroup.setVisible()
                getPagerVisible().value = true
            }
        }
    }
}
