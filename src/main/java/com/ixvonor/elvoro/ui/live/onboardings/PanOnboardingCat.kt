/*
 * Runs a staged pet game in a bound layout by showing and hiding view groups from click listeners,
 * and reports to observers through two LiveData streams: one per arrow tap, one for the final
 * outcome. The binding must be assigned before show(), because every listener is attached through
 * it. With a null binding the page gets no listeners, yet the seen flag and the shown event are
 * still recorded. Every arrow tap goes through turn(), which both emits the direction and counts
 * toward the survey, and close() hides the whole layout before publishing the final state.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.databinding.LivePanOnboardingBinding
import app.prefs.PreferenceHelper
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R

/**
 * The pan game for cats: after its start button the two arrows turn the camera (panEvent), and
 * after a few turns the page asks whether the cat played. A yes ends it (FINISH); a no offers the
 * play training video (WATCH_TRAIN_VIDEO, or WATCH_LATER to save it).
 */
class PanOnboardingCat(
    preferences: PreferenceHelper,
    productId: String
) : BaseOnboarding(preferences, productId) {

    enum class PanOnboardingCatState { WATCH_TRAIN_VIDEO, WATCH_LATER, FINISH }

    enum class PanEvent { LEFT, RIGHT }

    val layoutResId = R.layout.live_pan_onboarding_cat

    var binding: LivePanOnboardingBinding? = null

    private val _state = MutableLiveData<PanOnboardingCatState?>()
    val state: LiveData<PanOnboardingCatState?> = _state

    private val _panEvent = MutableLiveData<PanEvent?>()
    val panEvent: LiveData<PanEvent?> = _panEvent

    /**
     * Counts arrow taps for this instance and is never reset, so calling show() again keeps the
     * earlier count.
     */
    private var turns = 0

    override fun saveOnboardingState() {
        preferences.setLiveOnboardingPanCat(true)
    }

    /**
     * Visibility is reset to the start stage first, so only the start group shows, whatever the
     * layout held before.
     */
    fun show() {
        binding?.apply {
            surveyResultLayout.root.setGone()
            panBtnGroup.setGone()
            panHintGroup.setGone()
            startPanGameGroup.setVisible()
            startPanGameBtn.setDebouncedClickListener {
                trackPopupClicked(CONTENT, "Start")
                startPanGameGroup.setGone()
                panBtnGroup.setVisible()
                panHintGroup.setVisible()
            }
            leftPanBtn.setDebouncedClickListener { turn(PanEvent.LEFT) }
            rightPanBtn.setDebouncedClickListener { turn(PanEvent.RIGHT) }
            surveyResultLayout.chooseYesImage.setDebouncedClickListener {
                trackPopupClicked(CONTENT, "Yes")
                close(PanOnboardingCatState.FINISH)
            }
            surveyResultLayout.chooseNoImage.setDebouncedClickListener {
                trackPopupClicked(CONTENT, "No")
                surveyResultLayout.surveyGroup.setGone()
                surveyResultLayout.resultFalseGroup.setVisible()
                // These listeners are attached only after a no, so the confirm and later buttons
                // do nothing before the follow-up group appears.
                surveyResultLayout.resultConfirmBtn.setDebouncedClickListener {
                    close(PanOnboardingCatState.WATCH_TRAIN_VIDEO)
                }
                surveyResultLayout.laterHintBtn.setDebouncedClickListener {
                    close(PanOnboardingCatState.WATCH_LATER)
                }
            }
        }
        // The seen flag is stored when the game opens, not when it ends, so leaving midway still
        // counts as shown.
        saveOnboardingState()
        trackPopupShown(CONTENT)
    }

    private fun turn(event: PanEvent) {
        _panEvent.value = event
        turns++
        if (turns >= TURNS_BEFORE_QUESTION) {
            binding?.apply {
                panBtnGroup.setGone()
                panHintGroup.setGone()
                surveyResultLayout.root.setVisible()
                surveyResultLayout.surveyGroup.setVisible()
            }
        }
    }

    private fun close(state: PanOnboardingCatState) {
        binding?.onboardingLayout?.setGone()
        _state.value = state
    }

    private companion object {
        const val CONTENT = "Pan Onboarding"
        const val TURNS_BEFORE_QUESTION = 3
    }
}
