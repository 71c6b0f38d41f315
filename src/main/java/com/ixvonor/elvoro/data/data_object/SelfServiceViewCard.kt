/*
 * Converts a base view and its children into a card-typed unit view and adds main and cross axis
 * alignment, both centered unless given.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewCard(
  private val baseView: SelfServiceView = SelfServiceView(),
  private val children: List<SelfServiceView> = mutableListOf(),
  private val mainAxisAlignment: MainAxis = MainAxis.CENTER,
  private val crossAxisAlignment: CrossAxis = CrossAxis.CENTER
) : SelfServiceView() {

  override fun toUnitView(): SelfServiceUnitView {
    val unitView = baseView.toUnitView()
    unitView.viewType = ViewType.VIEW_TYPE_CARD_VIEW.type
    unitView.children = children.map { it.toUnitView() }
    // Each enum is reduced to its value field before it is stored on the unit view.
    unitView.mainAxisAlignment = mainAxisAlignment.value
    unitView.crossAxisAlignment = crossAxisAlignment.value
    return unitView
  }
}
