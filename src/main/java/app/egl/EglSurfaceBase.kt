package app.egl

import app.eglcore.EglCore
import app.eglsurface.EGL_HEIGHT
import app.eglsurface.EGL_NO_SURFACE
import app.eglsurface.EGL_WIDTH
import app.eglsurface.EglSurface

/**
 * Common base class for EGL surfaces.
 */
open class EglSurfaceBase {

    var eglCore: EglCore

    var eglSurface: EglSurface

    /**
     * -1 means no size has been set; the width and height getters then ask EGL for the surface's
     * live size.
     */
    private var _width = -1
    private var _height = -1

    /**
     * A non-negative stored value wins over the EGL query; setting -1 goes back to querying.
     */
    var width: Int
        get() = if (_width < 0) eglCore.querySurface(eglSurface, EGL_WIDTH) else _width
        set(value) {
            this._width = value
        }

    var height: Int
        get() = if (_height < 0) eglCore.querySurface(eglSurface, EGL_HEIGHT) else _height
        set(value) {
            this._height = value
        }

    constructor(eglCore: EglCore, eglSurface: EglSurface) {
        this.eglCore = eglCore
        this.eglSurface = eglSurface
    }

    fun isValid(): Boolean {
        return eglCore.isSurfaceValid(eglSurface)
    }

    /**
     * Makes our EGL context and surface current.
     */
    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    fun releaseCore() {
        eglCore.release()
    }

    /**
     * Releases the EGL surface and resets the cached size.
     */
    open fun release() {
        // The stored size is cleared with the surface, so the getters never return a stale size
        // after release.
        eglCore.releaseSurface(eglSurface)
        eglSurface = EGL_NO_SURFACE
        _height = -1
        _width = -1
    }

    /**
     * Sets the presentation time stamp (PTS) to [nsecs], in nanoseconds.
     */
    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }
}
