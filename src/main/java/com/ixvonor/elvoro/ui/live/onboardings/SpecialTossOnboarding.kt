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

/**
 * A seasonal toss hint: the season's title over the toss button. Tapping the hint tosses the
 * season's treat (shouldDispense); once the toss button is back the hint closes (FINISH).
 */
abstract class SpecialTossOnboarding(preferences: PreferenceHelper) : BaseOnboarding(preferences, "") {

    enum class SpecialTossOnboardingState { FINISH }

    abstract val titleResId: Int

    abstract fun markShown()

    val layoutResId = R.layout.live_toss_treat_onboarding

    var layoutBinding: LiveTossTreatOnboardingBinding? = null

    private val _shouldDispense = MutableLiveData<Boolean?>()
    val shouldDispense: LiveData<Boolean?> = _shouldDispense

    private val _state = MutableLiveData<SpecialTossOnboardingState?>()
    val state: LiveData<SpecialTossOnboardingState?> = _state

    private var tossed = false

    override fun saveOnboardingState() = markShown()

    fun show() {
        layoutBinding?.apply {
            surveyResultLayout.root.setGone()
            tossHintTitle.bindTextResource(titleResId)
            tossHintGroup.setVisible()
            tossClickView.setDebouncedClickListener {
                tossed = true
                _shouldDispense.value = true
            }
        }
        saveOnboardingState()
        trackPopupShown("Special Toss Onboarding")
    }

    /** The toss button is back after a toss: the hint has done its part. */
    fun onTossEnabled() {
        if (!tossed) return
        layoutBinding?.onboardingLayout?.setGone()
        _state.value = SpecialTossOnboardingState.FINISH
    }
}
