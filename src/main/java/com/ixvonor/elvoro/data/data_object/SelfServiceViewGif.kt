/*
 * Produces a GIF-typed unit view from a base view, copying the asset name and URL and turning the
 * Compose alignment and content scale into strings.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.ui.Alignment
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.ViewType

class SelfServiceViewGif(
  private val assetName: String = "",
  private val assetUrl: String = "",
  private val contentScale: SelfServiceContentScale = SelfServiceContentScale.FIT,
  private val alignment: Alignment = Alignment.Center,
  private val baseView: SelfServiceView = SelfServiceView()
) : SelfServiceView() {
  override fun toUnitView(): SelfServiceUnitView {
    val unitView = baseView.toUnitView()
    unitView.viewType = ViewType.VIEW_TYPE_GIF_VIEW.type
    unitView.assetName = assetName
    unitView.assetUrl = assetUrl
    // With the defaults, Alignment.Center and FIT are the values converted here, and empty asset
    // strings are copied as they are.
    unitView.alignment = alignmentToString(alignment)
    unitView.contentScale = contentScaleToString(contentScale)
    return unitView
  }
}
