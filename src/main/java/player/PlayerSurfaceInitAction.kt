/*
 * A suspend callback for Compose surface creation: it hands the new Surface to onSurfaceInit and
 * registers onDestroy to run when that surface is destroyed. The width and height are ignored.
 */
package player

import android.view.Surface
import androidx.compose.foundation.SurfaceCoroutineScope

class PlayerSurfaceInitAction(
    private val onSurfaceInit: (Surface) -> Unit,
    private val onDestroy: () -> Unit,
) : suspend SurfaceCoroutineScope.(Surface, Int, Int) -> Unit {
    override suspend fun invoke(
        scope: SurfaceCoroutineScope,
        surface: Surface,
        widthPx: Int,
        heightPx: Int,
    ) {
        onSurfaceInit(surface)
        with(scope) {
            // Registering through the surface scope ties onDestroy to this particular surface's
            // lifetime.
            surface.onDestroyed {
                onDestroy()
            }
        }
    }
}
