/*
 * Makes a pager-indicator unit view from a base view and attaches the optional indicator modifier.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewPagerIndicator(
  private val indicatorModifier: SelfServicePagerIndicator? = null,
  private val baseView: SelfServiceView = SelfServiceView()
) : SelfServiceView() {
  override fun toUnitView(): SelfServiceUnitView {
    val unitView = baseView.toUnitView()
    unitView.viewType = ViewType.VIEW_TYPE_PAGER_INDICATOR.type
    // A null modifier replaces any value the base view had set.
    unitView.indicatorModifier = indicatorModifier
    return unitView
  }
}
