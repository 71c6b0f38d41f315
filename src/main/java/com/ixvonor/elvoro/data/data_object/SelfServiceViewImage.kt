/*
 * Builds an image-typed unit view: the asset name and URL are copied, alignment and content scale
 * become strings, and lists of click, appear and disappear actions are attached.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.ui.Alignment
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewImage(
  private val assetName: String = "",
  private val assetUrl: String = "",
  private val contentScale: SelfServiceContentScale = SelfServiceContentScale.FIT,
  private val alignment: Alignment = Alignment.Center,
  private val onClickActions: List<SelfServiceViewAction> = mutableListOf(),
  private val onAppearActions: List<SelfServiceViewAction> = mutableListOf(),
  private val onDisappearActions: List<SelfServiceViewAction> = mutableListOf(),
  private val baseView: SelfServiceView = SelfServiceView()
) : SelfServiceView() {
  override fun toUnitView(): SelfServiceUnitView {
    // Starting from the base view's unit view keeps its shared fields, while each assignment below
    // overwrites what the base set.
    val unitView = baseView.toUnitView()
    unitView.viewType = ViewType.VIEW_TYPE_IMAGE_VIEW.type
    unitView.assetName = assetName
    unitView.assetUrl = assetUrl
    unitView.alignment = alignmentToString(alignment)
    unitView.contentScale = contentScaleToString(contentScale)
    // The action lists are assigned by reference, so the unit view shares them with this object.
    unitView.onClickActions = onClickActions
    unitView.onAppearActions = onAppearActions
    unitView.onDisappearActions = onDisappearActions
    return unitView
  }
}
