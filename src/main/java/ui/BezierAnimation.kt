/*
 * Moves a view along a cubic Bezier path set by four control points. Each frame, it translates the
 * view to the point on the curve for the interpolated time.
 */
package ui

import android.graphics.PointF
import android.view.animation.Animation
import android.view.animation.Transformation
import kotlin.math.pow

class BezierAnimation(
        val mPoints: Array<PointF> // 控制點
                        ) : Animation() {
    
    /**
     * Any array size other than four is rejected at construction, so applyTransformation can
     * always take apart exactly four points.
     */
    init {
        if (mPoints.size != 4) {
            throw IllegalArgumentException("只支援三次貝茲曲線")
        }
    }

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        
        val (p0, p1, p2, p3) = mPoints

        // This is the Bernstein form. At t=0 it gives p0, and at t=1 it gives p3. At t=0.5 the
        // weights are 0.125, 0.375, 0.375 and 0.125.
        val x = (p0.x * (1 - interpolatedTime).pow(3f) + p1.x * 3.0 * interpolatedTime * (1 - interpolatedTime).pow(2f) + p2.x * 3.0 * interpolatedTime.pow(2f) * (1 - interpolatedTime) + p3.x * interpolatedTime.pow(3f)).toFloat()
        val y = (p0.y * (1 - interpolatedTime).pow(3f) + p1.y * 3.0 * interpolatedTime * (1 - interpolatedTime).pow(2f) + p2.y * 3.0 * interpolatedTime.pow(2f) * (1 - interpolatedTime) + p3.y * interpolatedTime.pow(3f)).toFloat()

        // setTranslate replaces the whole matrix, so any earlier transform on it for this frame is
        // dropped.
        transformation.matrix.setTranslate(x, y)
    }
    
    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
    }

}
