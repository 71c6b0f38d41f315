/*
 * Walks a two-step survey in a bound layout: a like question, then, after a no, a free-text reason
 * form, with every exit routed through finish(). Subclasses supply the titles and the answered
 * flag, and the binding must be set before show() for any listener to exist. Nothing is saved in
 * show(); the flag is written only in finish(), so leaving mid-survey leaves markAnswered()
 * uncalled.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapters.bindTextResource
import app.databinding.LiveSurveyOnboardingBinding
import app.prefs.PreferenceHelper
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R
import eventlog.EventLogManager

/**
 * The second question after the treat toss: does the pet like the treats? A yes ends it; a no asks
 * why, and a reason sent (or the question closed) ends it. Either way it is asked once.
 */
abstract class TossSurveyOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : BaseOnboarding(preferences, productId) {

    enum class EatSurveyOnboardingState { FINISH }

    abstract fun markAnswered()
    abstract fun getChooseLikeTitleRes(): Int
    abstract fun getQuestionTitleRes(): Int

    val layoutResId = R.layout.live_survey_onboarding

    var binding: LiveSurveyOnboardingBinding? = null

    private val _state = MutableLiveData<EatSurveyOnboardingState?>()
    val state: LiveData<EatSurveyOnboardingState?> = _state

    override fun saveOnboardingState() = markAnswered()

    fun show() {
        binding?.apply {
            // The reason form starts hidden and is revealed only by a no, which also hides the
            // question.
            reasonGroup.setGone()
            surveyResultLayout.root.setVisible()
            surveyResultLayout.surveyGroup.setVisible()
            surveyResultLayout.surveyTitle.bindTextResource(getChooseLikeTitleRes())
            surveyResultLayout.chooseYesImage.setDebouncedClickListener {
                trackPopupClicked(CONTENT, "Yes")
                finish()
            }
            surveyResultLayout.chooseNoImage.setDebouncedClickListener {
                trackPopupClicked(CONTENT, "No")
                surveyResultLayout.root.setGone()
                editTitle.bindTextResource(getQuestionTitleRes())
                reasonGroup.setVisible()
            }
            submitBtn.setDebouncedClickListener {
                // The reason is logged as typed, even when the text is empty, and the survey ends
                // either way.
                EventLogManager.logEvent("Treat Eat Survey Reason", "Reason", editText.text.toString())
                finish()
            }
            closeBtn.setDebouncedClickListener {
                trackPopupDismissed(CONTENT)
                finish()
            }
        }
        trackPopupShown(CONTENT)
    }

    /**
     * Saving comes first, so the answered flag is written before observers see FINISH; the yes,
     * submit and close paths all run through here.
     */
    private fun finish() {
        saveOnboardingState()
        binding?.onboardingLayout?.setGone()
        _state.value = EatSurveyOnboardingState.FINISH
    }

    private companion object {
        const val CONTENT = "Treat Eat Check 2"
    }
}
