/*
 * Shows a one-stage hint over a bound layout and reports its end through a single-value LiveData
 * state. show() needs the binding set first, but it records the seen flag and the shown event even
 * when the binding is null. All three listeners share close(), so arrow taps and taps on the
 * layout end the hint the same way.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.databinding.LivePanOnboardingBinding2
import app.prefs.PreferenceHelper
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R

/** The pan hint for dogs: it points at the two arrows, and a tap on either closes it (FINISH). */
class PanOnboardingDog(
    preferences: PreferenceHelper,
    productId: String
) : BaseOnboarding(preferences, productId) {

    enum class PanOnboardingDogState { FINISH }

    val layoutResId = R.layout.live_pan_onboarding_dog

    var binding: LivePanOnboardingBinding2? = null

    private val _state = MutableLiveData<PanOnboardingDogState?>()
    val state: LiveData<PanOnboardingDogState?> = _state

    override fun saveOnboardingState() {
        preferences.setLiveOnboardingPan(true)
    }

    fun show() {
        binding?.apply {
            panHintGroup.setVisible()
            leftPanBtn.setDebouncedClickListener { close() }
            rightPanBtn.setDebouncedClickListener { close() }
            onboardingLayout.setDebouncedClickListener { close() }
        }
        saveOnboardingState()
        trackPopupShown("Pan Onboarding")
    }

    /**
     * An arrow tap here only hides the layout and posts FINISH; it does not turn the camera.
     */
    private fun close() {
        binding?.onboardingLayout?.setGone()
        _state.value = PanOnboardingDogState.FINISH
    }
}
