/*
 * Cat variant of the toss survey onboarding, supplying the cat title strings for the like and
 * question screens and setting the cat-specific answered flag.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

class TossSurveyCatOnboarding(
    preferences: PreferenceHelper,
    productId: String
) : TossSurveyOnboarding(
    preferences,
    productId
) {

    override fun markAnswered() {
        preferences.setLiveOnboardingSndFinishCat(true)
    }

    override fun getChooseLikeTitleRes(): Int {
        return R.string.live_onboarding_choose_like_title_cat
    }

    override fun getQuestionTitleRes(): Int {
        return R.string.live_onboarding_eat_2nd_question_title_cat
    }
}
