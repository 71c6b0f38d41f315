/*
 * Turns a base view plus child views into one unit view tagged as a box.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewBox(
  private val baseView: SelfServiceView = SelfServiceView(),
  private val children: List<SelfServiceView> = mutableListOf()
) : SelfServiceView() {

  override fun toUnitView(): SelfServiceUnitView {
    val unitView = baseView.toUnitView()
    unitView.viewType = ViewType.VIEW_TYPE_BOX.type
    // Each child converts itself, so nesting recurses to any depth.
    unitView.children = children.map { it.toUnitView() }
    return unitView
  }
}
