/*
 * Drives the dog toss-treat check: a tap on the yes or no image saves the answer and opens a
 * result panel, whose buttons publish the next step through _editState. bindListeners wires the
 * two images, so it must run before any choice can be made. A yes leads only to FINISH, while a no
 * offers the dog training video now or a watch-later state that carries the same video.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import android.view.View
import app.adapters.bindImage
import app.adapters.bindTextResource
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo

class TossTreatDogOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : TossTreatOnboarding(
    preferences,
    productId
) {

    /**
     * Declares a single step, though getTreatTitleRes maps steps 0 to 2.
     */
    override val stepCount: Int = 1

    /**
     * A step outside 0..2 returns 0, which Android treats as no resource.
     */
    override fun getTreatTitleRes(step: Int): Int {
        return when (step) {
            0 -> R.string.live_onboarding_toss_treat_title_1
            1 -> R.string.live_onboarding_toss_treat_title_2
            2 -> R.string.live_onboarding_toss_treat_title_3
            else -> 0
        }
    }

    /**
     * Runs for both answers, so the unsuffixed flags and the epoch-millisecond timestamp are the
     * same whichever choice was made.
     */
    override fun recordAnswer() {
        preferences.setLiveOnboardingFinish(true)
        preferences.setLiveTossOnboarding(true)
        preferences.setLiveOnboardingLastTime(System.currentTimeMillis())
    }

    override fun getSurveyTitleRes(): Int {
        return R.string.live_onboarding_choose_like_title_dog
    }

    override fun getChooseMsgRes(result: Boolean): Int {
        return if (result) {
            R.string.live_onboarding_choose_yes_msg_dog
        } else {
            R.string.live_onboarding_choose_no_msg_dog
        }
    }

    override fun getConfirmTextRes(result: Boolean): Int {
        return if (result) {
            R.string.g_continue
        } else {
            R.string.live_onboarding_watch_training_video
        }
    }

    // drawable resource ids
    override fun getChooseImageRes(result: Boolean): Int {
        // The yes image id matches the cat variant's yes image id; the no image id differs.
        return if (result) 2131231585 else 2131231589
    }

    override fun getChooseTitleRes(result: Boolean): Int {
        return if (result) {
            R.string.live_onboarding_choose_yes_title_dog
        } else {
            R.string.live_onboarding_choose_no_title_dog
        }
    }

    /**
     * Saves before logging "Accept", so the answer persists even if the result panel cannot be
     * bound.
     */
    private fun onChooseYesClick(view: View) {
        recordAnswer()
        trackPopupClicked("Treat Eat Check 1", "Accept")
        showResult(true)
    }

    /**
     * Logged as "Decline" under the same content label that the yes choice uses.
     */
    private fun onChooseNoClick(view: View) {
        recordAnswer()
        trackPopupClicked("Treat Eat Check 1", "Decline")
        showResult(false)
    }

    override fun bindListeners() {
        super.bindListeners()
        // With no binding, the survey title and choice listeners are skipped.
        layoutBinding?.surveyResultLayout?.apply {
            surveyTitle.bindTextResource(getSurveyTitleRes())
            chooseYesImage.setDebouncedClickListener {
                onChooseYesClick(it)
            }
            chooseNoImage.setDebouncedClickListener {
                onChooseNoClick(it)
            }
        }
    }

    override fun showResult(result: Boolean) {
        layoutBinding?.surveyResultLayout?.apply {
            resultTitle.bindTextResource(getChooseTitleRes(result))
            resultSubtitle.bindTextResource(getChooseMsgRes(result))
            resultConfirmBtn.bindTextResource(getConfirmTextRes(result))
            resultImage.bindImage(getChooseImageRes(result))
            when (result) {
                true -> {
                    resultConfirmBtn.setDebouncedClickListener {
                        onResultConfirmClick(it)
                    }
                    resultTrueGroup.setVisible()
                }
                // Only this branch wires the later button and logs the "Don't Worry" popup as
                // shown.
                false -> {
                    resultConfirmBtn.setDebouncedClickListener {
                        onWatchVideoClick(it)
                    }
                    laterHintBtn.setDebouncedClickListener {
                        onWatchLaterClick(it)
                    }
                    resultFalseGroup.setVisible()
                    trackPopupShown("Don't Worry")
                }
            }
            // Hidden after either branch, so the chosen result group replaces the survey.
            surveyGroup.setGone()
        }
    }

    private fun onResultConfirmClick(view: View) {
        layoutBinding?.onboardingLayout?.setGone()
        // Published even when the binding is null, since only the hide call uses safe calls.
        _editState.value = TossTreatOnboardingState.FINISH
    }

    private fun onWatchVideoClick(view: View) {
        trackPopupClicked("Don't Worry", "Accept")
        layoutBinding?.onboardingLayout?.setGone()
        // videoInfo is set before publishing, so the state carries the dog toss training video.
        _editState.value = TossTreatOnboardingState.WATCH_TRAIN_VIDEO.apply {
            videoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        }
    }

    private fun onWatchLaterClick(view: View) {
        trackPopupClicked("Don't Worry", "Decline")
        layoutBinding?.onboardingLayout?.setGone()
        // Unlike the cat variant, later publishes WATCH_LATER with the video attached rather than
        // FINISH.
        _editState.value = TossTreatOnboardingState.WATCH_LATER.apply {
            videoInfo = TrainingVideoInfo.DOG_TRAINING_TOSS
        }
    }
}
