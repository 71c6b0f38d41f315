package app.egl

import app.eglcore.EglCore
import app.eglsurface.EglSurface

/**
 * Base class for current surface.
 *
 */
abstract class EglCurrentSurface(
    eglCore: EglCore,
    eglSurface: EglSurface
) : RenderContent(eglCore, eglSurface) {

    /**
     * Checks whether EGL context is current.
     *
     * @return true if context is current to this surface
     */
    fun isCurrent(): Boolean {
        // Only this object's own eglSurface is checked.
        return eglCore.isCurrent(eglSurface)
    }

}
