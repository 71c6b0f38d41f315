package com.ixvonor.elvoro.ui.live.onboardings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapters.bindTextResource
import app.databinding.LiveAutoTrackOnboardingBinding
import app.prefs.PreferenceHelper
import app.util.setDebouncedClickListener
import app.util.setGone
import com.ixvonor.elvoro.R

/**
 * The live page's auto-tracking hint: a title over the auto-tracking button. Tapping the button
 * turns auto tracking on (AUTO_TRACK_PAGE); tapping anywhere else closes the hint (FINISH).
 * Subclasses give the title and the flag that records the hint as seen.
 */
abstract class AutoTrackOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : BaseOnboarding(preferences, productId) {

    enum class AutoTrackOnboardingState { SHOWN, AUTO_TRACK_PAGE, FINISH }

    abstract val titleResId: Int

    abstract fun markShown()

    val layoutResId = R.layout.live_auto_track_onboarding

    var binding: LiveAutoTrackOnboardingBinding? = null

    private val _state = MutableLiveData<AutoTrackOnboardingState?>()
    val state: LiveData<AutoTrackOnboardingState?> = _state

    override fun saveOnboardingState() = markShown()

    fun show() {
        binding?.apply {
            autoTrackHintTitle.bindTextResource(titleResId)
            autoTrackingBtn.setDebouncedClickListener {
                trackPopupClicked(CONTENT, "Auto Tracking")
                close(AutoTrackOnboardingState.AUTO_TRACK_PAGE)
            }
            onboardingLayout.setDebouncedClickListener {
                trackPopupDismissed(CONTENT)
                close(AutoTrackOnboardingState.FINISH)
            }
        }
        saveOnboardingState()
        trackPopupShown(CONTENT)
        _state.value = AutoTrackOnboardingState.SHOWN
    }

    private fun close(state: AutoTrackOnboardingState) {
        binding?.onboardingLayout?.setGone()
        _state.value = state
    }

    private companion object {
        const val CONTENT = "Auto Tracking Onboarding"
    }
}
