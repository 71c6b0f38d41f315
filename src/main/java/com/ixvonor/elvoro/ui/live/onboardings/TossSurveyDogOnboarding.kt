/*
 * Dog variant of the toss survey onboarding, supplying the dog title strings for the like and
 * question screens and setting the unsuffixed answered flag.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class TossSurveyDogOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : TossSurveyOnboarding(
    preferences,
    productId
) {

    override fun markAnswered() {
        preferences.setLiveOnboardingSndFinish(true)
    }

    override fun getChooseLikeTitleRes(): Int {
        return R.string.live_onboarding_choose_like_title_dog
    }

    override fun getQuestionTitleRes(): Int {
        return R.string.live_onboarding_eat_2nd_question_title_dog
    }
}
