/*
 * Builds a button-typed unit view from a base view, converting each child in list order.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewButton(
  private val baseView: SelfServiceView = SelfServiceView(),
  private val children: List<SelfServiceView> = mutableListOf()
) : SelfServiceView() {
  override fun toUnitView(): SelfServiceUnitView {
    // Fields from the base view survive, except viewType and children, which are replaced below.
    val unitView = baseView.toUnitView()
    unitView.viewType = ViewType.VIEW_TYPE_BUTTON.type
    unitView.children = children.map { it.toUnitView() }
    return unitView
  }
}
