package geometry.segments

import android.graphics.PointF

/**
 * A 2D line segment.
 */
open class Segment
/**
 * @param x1 x-coordinate of the start point.
 * @param y1 y-coordinate of the start point.
 * @param x2 x-coordinate of the end point.
 * @param y2 y-coordinate of the end point.
 */
    (
    @JvmField val x1: Float,
    @JvmField val y1: Float,
    @JvmField val x2: Float,
    @JvmField val y2: Float
) {

    constructor(start: PointF, end: PointF) : this(start.x, start.y, end.x, end.y)

    /** Euclidean length of the segment, computed lazily. */
    val length by lazy {
        // (0,0)-(3,4) gives 5.
        Math.sqrt(
            (Math.pow((x1 - x2).toDouble(), 2.0).toFloat()
                    + Math.pow((y1 - y2).toDouble(), 2.0).toFloat()).toDouble())
                .toFloat()
    }

    fun sideOf(x: Float, y: Float): Int {
        // Sign of the cross product: for (0,0)-(1,0), point (0,1) gives 1*1 - 0*(-1) = 1, a point
        // below gives -1, a point on the line 0.
        return Math.signum(
            (x2 - x1) * (y - y2) - (y2 - y1) * (x - x2)
        ).toInt()
    }

    open fun intersects(other: Segment): Boolean {
        var d1: Int
        var d2: Int
        var b1: Int
        var b2: Int

        // Trivial bounding box test
        val min1x = Math.min(x1, x2)
        val max1x = Math.max(x1, x2)
        val min2x = Math.min(other.x1, other.x2)
        val max2x = Math.max(other.x1, other.x2)
        if (min1x > max2x || max1x < min2x) {
            return false
        }
        val min1y = Math.min(y1, y2)
        val max1y = Math.max(y1, y2)
        val min2y = Math.min(other.y1, other.y2)
        val max2y = Math.max(other.y1, other.y2)
        if (min1y > max2y || max1y < min2y) {
            return false
        }

        // Find the four orientations needed for general and
        // special cases
        d1 = sideOf(other.x1, other.y1)
        d2 = sideOf(other.x2, other.y2)

        // If both endpoints lie strictly on the same side, then the lines
        // cannot possibly intersect.
        if (d1 > 0 && d2 > 0) {
            return false
        }
        if (d1 < 0 && d2 < 0) {
            return false
        }
        b1 = other.sideOf(x1, y1)
        b2 = other.sideOf(x2, y2)
        if (b1 > 0 && b2 > 0) {
            return false
        }
        if (b1 < 0 && b2 < 0) {
            return false
        }

        // Special Cases
        // All four points are colinear: the segments intersect unless
        // they only touch at a corner of their bounding boxes
        if (d1 == 0 && d2 == 0 && b1 == 0 && b2 == 0) {
            // Collinear case: false only when the boxes meet at one corner, e.g. (0,0)-(1,1) and
            // (1,1)-(2,2); overlapping collinear runs return true.
            return (min1x != max2x || min1y != max2y)
                    && (min1x != max2x || max1y != min2y)
                    && (max1x != min2x || min1y != max2y)
                    && (max1x != min2x || max1y != min2y)
        }

        // Segments that only share an endpoint are not considered intersecting
        if (x1 == other.x1 && y1 == other.y1) {
            return false
        }
        if (x2 == other.x2 && y2 == other.y2) {
            return false
        }
        if (x1 == other.x2 && y1 == other.y2) {
            return false
        }
        return if (x2 == other.x1 && y2 == other.y1) {
            false
        } else true
    }
}
