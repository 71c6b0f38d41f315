// A stand-in for the settings of the Compose image cropper (com.smarttoolfactory.cropper isn't
// served): how the crop frame behaves and how it is drawn, built the way the profile-crop screen
// builds them.
package com.smarttoolfactory.cropper.settings

import androidx.compose.ui.graphics.Color
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.OutlineType
import com.smarttoolfactory.cropper.model.RoundedCornerCropShape

/** Static: the frame stays put and the image moves under it. */
enum class CropType {
    Static,
}

class CropOutlineProperty(val outlineType: OutlineType, val cropOutline: RoundedCornerCropShape)

data class CropProperties(
    val cropType: CropType,
    val handleSize: Float,
    val maxZoom: Float,
    val cropOutlineProperty: CropOutlineProperty,
    val aspectRatio: AspectRatio,
    val overlayRatio: Float,
    val pannable: Boolean,
    val fling: Boolean,
    val fixedAspectRatio: Boolean,
)

data class CropStyle(
    val drawOverlay: Boolean,
    val drawGrid: Boolean,
    val backgroundColor: Color,
)

object CropDefaults {
    fun properties(
        cropType: CropType,
        handleSize: Float,
        maxZoom: Float,
        cropOutlineProperty: CropOutlineProperty,
        aspectRatio: AspectRatio,
        overlayRatio: Float,
        pannable: Boolean,
        fling: Boolean,
        fixedAspectRatio: Boolean,
    ) = CropProperties(
        cropType, handleSize, maxZoom, cropOutlineProperty, aspectRatio, overlayRatio, pannable,
        fling, fixedAspectRatio,
    )

    fun style(drawOverlay: Boolean, drawGrid: Boolean, backgroundColor: Color) =
        CropStyle(drawOverlay, drawGrid, backgroundColor)
}
