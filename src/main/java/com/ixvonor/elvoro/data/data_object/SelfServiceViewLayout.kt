/*
 * Converts a base view and its children into a unit view whose type the caller chooses, with axis
 * alignments and a grid split count.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewLayout(
  private val viewType: ViewType,
  private val mainAxisAlignment: MainAxis = MainAxis.CENTER,
  private val crossAxisAlignment: CrossAxis = CrossAxis.CENTER,
  private val gridSplitCount: Int = -1,
  private val baseView: SelfServiceView = SelfServiceView(),
  private val children: List<SelfServiceView> = mutableListOf(),
) : SelfServiceView() {

  override fun toUnitView(): SelfServiceUnitView {
    val unitView = baseView.toUnitView()
    unitView.viewType = viewType.type
    unitView.mainAxisAlignment = mainAxisAlignment.value
    unitView.crossAxisAlignment = crossAxisAlignment.value
    // The default of -1 is passed through unchanged, and nothing here checks it against the chosen
    // view type.
    unitView.gridSplitCount = gridSplitCount
    unitView.children = children.map { it.toUnitView() }
    return unitView
  }
}
