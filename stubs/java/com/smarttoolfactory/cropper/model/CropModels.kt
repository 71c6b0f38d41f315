// A stand-in for the model types of the Compose image cropper (com.smarttoolfactory.cropper isn't
// served): the outline kind, the crop frame's aspect ratio and its rounded-rectangle shape, as the
// profile-crop screen names them.
package com.smarttoolfactory.cropper.model

import androidx.compose.ui.graphics.Shape

enum class OutlineType {
    RoundedRect,
}

/** Width divided by height of the crop frame. */
class AspectRatio(val value: Float)

class RoundedCornerCropShape(val id: Int, val title: String, val shape: Shape)
