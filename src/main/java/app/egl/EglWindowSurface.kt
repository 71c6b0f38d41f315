package app.egl

import android.graphics.SurfaceTexture
import android.view.Surface
import app.eglcore.EglCore

/**
 * Recordable EGL window surface.
 */
open class EglWindowSurface : EglCurrentSurface {
    private var surface: Surface? = null
    /**
     * False by default, so the caller keeps ownership of the Surface; the SurfaceTexture
     * constructor never sets it.
     */
    private var releaseSurface = false

    /**
     * Constructs an EGL window surface for a SurfaceTexture.
     */
    constructor(eglCore: EglCore, surfaceTexture: SurfaceTexture) : super(
        eglCore,
        eglCore.createWindowSurface(surfaceTexture)
    )

    /*
     * Constructs an EGL window surface.
     */
    constructor(
        eglCore: EglCore,
        surface: Surface
    ) : this(eglCore, surface, false)

    /**
     * Constructs an EGL window surface.
     *
     * @param releaseSurface Release Surface when done.
     */
    constructor(
        eglCore: EglCore,
        surface: Surface,
        releaseSurface: Boolean
    ) : super(eglCore, eglCore.createWindowSurface(surface)) {
        this.surface = surface
        this.releaseSurface = releaseSurface
    }

    /**
     * Release the EGL Surface and Surface.
     */
    override fun release() {
        // The EGL surface built on the Surface is released first.
        super.release()
        if (releaseSurface) {
            surface?.release()
            // Cleared so a second release call does not release the Surface again.
            surface = null
        }
    }

}
