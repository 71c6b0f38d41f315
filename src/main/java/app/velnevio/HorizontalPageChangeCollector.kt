/*
 * Turns pager page emissions into a view's swipe actions. Each emitted value is read as a Number
 * and shifted to a 1-based display index. That index is compared with the one held in the shared
 * lastPage ref: moving forward dispatches the swipe-next actions, moving back dispatches the
 * swipe-previous actions, and the ref is then updated. A lastPage of -1 means no page has been
 * seen yet, so the first emission is only recorded.
 */
package app.velnevio

import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class HorizontalPageChangeCollector<T>(
    private val lastPage: Ref.IntRef,
    private val view: SelfServiceUnitView,
    private val helper: SelfServiceUiHelper
) : FlowCollector<T> {

    /**
     * Throws ClassCastException if the flow emits anything that is not a Number.
     */
    override suspend fun emit(value: T) = scrollToPage((value as Number).toInt())

    suspend fun scrollToPage(page: Int) {
        Logger.debug("ComponentPager scroll to page: $page")
        val displayPageIndex = page + 1
        when {
            lastPage.element == -1 -> lastPage.element = displayPageIndex

            else -> {
                // E.g. lastPage 2 and page 2 give index 3, so the next actions run with from 2 and
                // to 3; an equal index dispatches nothing.
                if (displayPageIndex > lastPage.element) {
                    // the result of this check is unused; the actions are dispatched either way
                    view.swipeNextActionsValue.isEmpty()
                    dispatchPagerActions(
                        helper,
                        lastPage.element,
                        displayPageIndex,
                        helper.mapViewActions(view.swipeNextActionsValue)
                    )
                }
                if (displayPageIndex < lastPage.element) {
                    // the result of this check is unused; the actions are dispatched either way
                    view.swipePreviousActions.isEmpty()
                    dispatchPagerActions(
                        helper,
                        lastPage.element,
                        displayPageIndex,
                        helper.mapViewActions(view.swipePreviousActions)
                    )
                }
                lastPage.element = displayPageIndex
            }
        }
    }
}
