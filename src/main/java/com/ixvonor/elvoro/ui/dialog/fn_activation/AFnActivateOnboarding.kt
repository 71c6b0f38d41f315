package com.ixvonor.elvoro.ui.dialog.fn_activation

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

/**
 * The onboarding pages shown after a licence activation, one page a screen of a pager: which pages
 * a type shows, where the pager stands, and whether the tutorial is complete. Subclasses build the
 * pages' views and log the tutorial's events.
 */
abstract class AFnActivateOnboarding {

    /** The pages, in the order they are shown; order is also the page's view type. */
    enum class Page(val order: Int, val eventLog: String) {
        ACTIVATE_MERGE(0, "Activation"),
        ACTIVATE_AI(1, "AI Activation"),
        SA_INTRO_DOG(2, "SA Intro Dog"),
        SA_INTRO_CAT(3, "SA Intro Cat"),
        SA_INTRO_MERGE(4, "SA Intro"),
        CR_TRACKING_DOG(5, "CR Tracking Dog"),
        CR_TRACKING_CAT(6, "CR Tracking Cat")
    }

    /** The pages each kind of onboarding starts with; the CR pages are added when due. */
    enum class ActivateOnBoardingUiType(
        private val basePages: List<Page>,
        val needCheckDogCrPage: Boolean,
        val needCheckCatCrPage: Boolean,
        val isMergeVersion: Boolean,
    ) {
        DOG(listOf(Page.ACTIVATE_MERGE, Page.SA_INTRO_DOG), true, false, false),
        CAT(listOf(Page.ACTIVATE_MERGE, Page.SA_INTRO_CAT), false, true, false),
        MERGE(listOf(Page.ACTIVATE_MERGE, Page.SA_INTRO_MERGE), true, true, true),
        AI(listOf(Page.ACTIVATE_AI), false, false, true);

        val pages: MutableList<Page>
            get() = basePages.toMutableList()
    }

    abstract var pages: List<Page>

    val completionState = MutableLiveData(false)

    var currentPosition = -1
        private set

    fun updateCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun isDogOnboardingPending(): Boolean = pages.any { it == Page.SA_INTRO_DOG || it == Page.CR_TRACKING_DOG }

    fun isCatOnboardingPending(): Boolean = pages.any { it == Page.SA_INTRO_CAT || it == Page.CR_TRACKING_CAT }

    abstract fun completeTutorial()
    abstract fun resetActivationPrefs()
    abstract fun dismissOnboardingSteps()
    abstract fun logTutorialStarted()
    abstract fun logTutorialCompleted()
    abstract fun onPageSwiped(position: Int)
    abstract fun getItemViewType(position: Int): Int
    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /** The pager's adapter over the pages. */
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size
        override fun getItemViewType(position: Int) = this@AFnActivateOnboarding.getItemViewType(position)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = this@AFnActivateOnboarding.createViewHolder(parent, viewType)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = this@AFnActivateOnboarding.bindViewHolder(holder, position)
    }
}
