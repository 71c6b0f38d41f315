package com.ixvonor.elvoro.ui.setup.setup_onboarding

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * The base of the setup onboarding flows (dog and cat) that follow a new camera: the flow gives
 * its steps' pages and texts, and this keeps the state that the pager page (SetupOnboardingFragment),
 * its adapter and its binding read: the flow's state, the pager's moves, whether the pager takes
 * swipes, and the survey's answer with the result page's texts for it.
 */
abstract class AbstractSetupOnboarding {

    enum class SetupOnboardingState { START, SURVEY }

    enum class PagerActionEvent { TO_NEXT_PAGE, TO_PREVIOUS_PAGE }

    /** True when the intro is a cover over the first step rather than a page of its own. */
    abstract var skipIntro: Boolean
    abstract var showSurvey: Boolean
    abstract var allowBack: Boolean
    /** Whether the pager takes swipes; a flow turns it off at its end. */
    abstract var pagerEnabled: Boolean
    abstract var stepCount: Int
    abstract val navTitleRes: Int

    abstract fun getStepName(step: Int): String
    abstract fun getStepImageRes(step: Int): Int
    abstract fun getStepTitleRes(step: Int): Int
    abstract fun getStepSubtitleRes(step: Int): Int
    abstract fun getPageTitleRes(isSetupDone: Boolean): Int
    abstract fun getPageImageRes(isSetupDone: Boolean): Int
    abstract fun getButtonTextRes(isSetupDone: Boolean): Int
    abstract fun getSubtitleRes(isSetupDone: Boolean): Int
    abstract fun getChooseTitleRes(): Int
    abstract fun getContinueButtonRes(step: Int): Int
    abstract fun getProgressPercent(step: Int): Int
    abstract fun getStepLabel(step: Int): String
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun markOnboardingComplete()

    private val state = MutableLiveData<SetupOnboardingState?>()
    private val pagerAction = MutableLiveData<PagerActionEvent?>()
    private val pagerInput by lazy { MutableLiveData(pagerEnabled) }
    private val survey = MutableLiveData<Boolean>()
    private var pageShownAt = System.currentTimeMillis()

    fun getSetupOnboardingState() = state
    fun onboardingState() = state
    fun getPagerActionEvent() = pagerAction
    fun pagerActionEvent() = pagerAction
    fun getPagerVisible() = pagerInput
    fun pagerUserInputEnabled() = pagerInput
    fun getSurveyResult() = survey
    fun surveyAnswer() = survey

    /** The pager's page count: one page a step. */
    @JvmName("pageCount")
    fun getStepCount() = stepCount

    fun titleResId() = navTitleRes
    fun isBackPressEnabled() = allowBack
    /** Swipeable pages are shown as cards. */
    fun useCardTransformer() = pagerEnabled
    /** A flow whose intro covers its first step has no step label of its own: the dots show the page. */
    fun showDotsIndicator() = skipIntro

    fun getPageShowsUpTime() = pageShownAt

    /** A page came up: its time is kept for the click's duration, and the pager takes swipes as the flow now allows. */
    fun onPageMoved() {
        pageShownAt = System.currentTimeMillis()
        pagerInput.value = pagerEnabled
    }

    /** The survey was answered: the onboarding is done. */
    fun onSurveyAnswered() = markOnboardingComplete()

    // The result page's texts and image for the survey's answer, and the survey's question.
    fun getResultTitleResId(isSetupDone: Boolean) = getPageTitleRes(isSetupDone)
    fun getResultSubtitleResId(isSetupDone: Boolean) = getSubtitleRes(isSetupDone)
    fun getResultConfirmBtnTextResId(isSetupDone: Boolean) = getButtonTextRes(isSetupDone)
    fun getResultImageResId(isSetupDone: Boolean) = getPageImageRes(isSetupDone)
    fun getTitleTextResId() = getChooseTitleRes()
}
