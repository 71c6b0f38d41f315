/*
 * Creates an offscreen EGL surface of the given size and records that size as its width and
 * height.
 */
package app.egl

import app.eglcore.EglCore

/**
 * Prepare Render Content for offscreen rendering.
 *
 */
open class EglOffscreenSurface(
    eglCore: EglCore,
    width: Int,
    height: Int
) : RenderContent(eglCore, eglCore.createOffscreenSurface(width, height)) {

    init {
        this.width = width
        this.height = height
    }

}
