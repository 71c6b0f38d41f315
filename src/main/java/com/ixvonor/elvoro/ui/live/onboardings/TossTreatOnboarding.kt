package com.ixvonor.elvoro.ui.live.onboardings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapters.bindTextResource
import app.databinding.LiveTossTreatOnboardingBinding
import app.prefs.PreferenceHelper
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo

/**
 * The live page's first hint: it shows how to toss a treat, step by step (each step is one toss,
 * made by tapping the hint), then asks whether the pet ate it. The answer ends the hint (FINISH)
 * or offers the training video (WATCH_TRAIN_VIDEO, or WATCH_LATER to save it).
 */
abstract class TossTreatOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : BaseOnboarding(preferences, productId) {

    enum class TossTreatOnboardingState {
        FINISH, WATCH_TRAIN_VIDEO, WATCH_LATER;

        /** The training video that goes with WATCH_TRAIN_VIDEO or WATCH_LATER. */
        var videoInfo: TrainingVideoInfo? = null
    }

    /** How many tosses the hint walks through before the question. */
    abstract val stepCount: Int

    abstract fun getTreatTitleRes(step: Int): Int
    abstract fun recordAnswer()
    abstract fun getSurveyTitleRes(): Int
    abstract fun getChooseMsgRes(result: Boolean): Int
    abstract fun getConfirmTextRes(result: Boolean): Int
    abstract fun getChooseImageRes(result: Boolean): Int
    abstract fun getChooseTitleRes(result: Boolean): Int
    abstract fun showResult(result: Boolean)

    val layoutResId = R.layout.live_toss_treat_onboarding

    var layoutBinding: LiveTossTreatOnboardingBinding? = null

    protected val _editState = MutableLiveData<TossTreatOnboardingState?>()
    val state: LiveData<TossTreatOnboardingState?> = _editState

    private val _shouldDispense = MutableLiveData<Boolean?>()
    val shouldDispense: LiveData<Boolean?> = _shouldDispense

    private var step = 0
    private var tossing = false

    override fun saveOnboardingState() = recordAnswer()

    fun show() {
        step = 0
        layoutBinding?.apply {
            surveyResultLayout.root.setGone()
            tossHintTitle.bindTextResource(getTreatTitleRes(step))
            tossHintGroup.setVisible()
        }
        bindListeners()
        trackPopupShown("Toss Treat Onboarding")
    }

    /** Tapping the hint tosses a treat. */
    open fun bindListeners() {
        layoutBinding?.tossClickView?.setDebouncedClickListener {
            if (!tossing) {
                tossing = true
                _shouldDispense.value = true
            }
        }
    }

    /** The toss button is back after a toss: the next step, or the question after the last. */
    fun onTossEnabled() {
        if (!tossing) return
        tossing = false
        step++
        layoutBinding?.apply {
            if (step < stepCount) {
                tossHintTitle.bindTextResource(getTreatTitleRes(step))
            } else {
                tossHintGroup.setGone()
                surveyResultLayout.root.setVisible()
                surveyResultLayout.surveyGroup.setVisible()
                trackPopupShown("Treat Eat Check 1")
            }
        }
    }
}
