package geometry.segments

import android.graphics.PointF

/** Represent a 2D point with an integer index.  */
class IndexedPoint : PointF {
    /** The integer index attached to the point.  */
    val index: Int

    /**
     * Create an indexed point.
     * <br></br>Parameters `x` and `y` are the 2D
     * coordinate of the point. The given `index`
     * is used internally to reference the point.
     *
     * @param index indicates the order of this point in a segments.
     * @param x     x-coordinate.
     * @param y     y-coordinate.
     */
    constructor(index: Int, x: Float, y: Float) : super(x, y) {
        // Index is set once and never changes, while the coordinates stay mutable through PointF.
        this.index = index
    }
}
