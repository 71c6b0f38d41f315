package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.data.data_enum.ViewType

/**
 * Self-service view with ViewType.VIEW_TYPE_PLAYER_VIEW.
 */
class SelfServiceViewPlayer(
    val aspectRatio: Float = -1.0f,
    val playerUri: String = "",
    val videoTitle: String = "",
    val repeatMode: String = "",
    val baseView: SelfServiceView = SelfServiceView()
) : SelfServiceView() {
    /**
     * Converts a [SelfServiceViewPlayer] to [SelfServiceUnitView] with Java easy to access fields.
     *
     * @return [SelfServiceUnitView] for Java.
     */
    override fun toUnitView(): SelfServiceUnitView {
        // Start from the base view's conversion so shared fields carry over; the player fields
        // below are written after it and replace any values it set.
        val unitView: SelfServiceUnitView = baseView.toUnitView()
        unitView.viewType = ViewType.VIEW_TYPE_PLAYER_VIEW.type
        // Defaults to -1.0f when no ratio is given.
        unitView.aspectRatio = aspectRatio
        unitView.playerUri = playerUri
        unitView.videoTitle = videoTitle
        unitView.repeatMode = repeatMode
        return unitView
    }
}
