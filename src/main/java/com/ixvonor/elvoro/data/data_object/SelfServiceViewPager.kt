/*
 * Builds a unit view of a caller-chosen type, attaching an optional indicator flag and modifier,
 * four action lists and recursively converted children.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewPager(
  private val viewType: ViewType,
  private val isShowIndicator: Boolean? = null,
  private val indicatorModifier: SelfServicePagerIndicator? = null,
  private val swipeNextActions: List<SelfServiceViewAction> = mutableListOf(),
  private val swipePreviousActions: List<SelfServiceViewAction> = mutableListOf(),
  private val onAppearActions: List<SelfServiceViewAction> = mutableListOf(),
  private val onDisappearActions: List<SelfServiceViewAction> = mutableListOf(),
  private val baseView: SelfServiceView = SelfServiceView(),
  private val children: List<SelfServiceView> = mutableListOf()
) : SelfServiceView() {
  override fun toUnitView(): SelfServiceUnitView {
    val unitView = baseView.toUnitView()
    unitView.viewType = viewType.type
    // Both indicator fields default to null, and that null overwrites whatever the base view's
    // unit view held.
    unitView.isShowIndicator = isShowIndicator
    unitView.indicatorModifier = indicatorModifier
    // The four lists are assigned by reference, so later changes to a passed mutable list show
    // through the unit view.
    unitView.swipeNextActions = swipeNextActions
    unitView.swipePreviousActions = swipePreviousActions
    unitView.onAppearActions = onAppearActions
    unitView.onDisappearActions = onDisappearActions
    // Children are converted last, in list order, each by its own toUnitView.
    unitView.children = children.map { it.toUnitView() }
    return unitView
  }
}
