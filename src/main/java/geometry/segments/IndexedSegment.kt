package geometry.segments

/**
 * Define a segments with two indexes and 2D coordinates.
 * <br></br>It is possible to check if two segments have
 * the same index.
 */
class IndexedSegment : Segment {
    /** The index of the start point.  */
    val startIndex: Int

    /** The index of the end point.  */
    val endIndex: Int

    /**
     * Create an indexed segments
     * <br></br>Parameters `i` and
     * `j` defines the
     * indexes for the first and second endpoint
     * of the segments.
     * <br></br>Parameters `x1`,
     * `y1`, `x2` and
     * `y2` are the 2D coordinates of the
     * endpoints of the segments.
     *
     * @param i  the first index.
     * @param j  the second index.
     * @param x1 x-coordinate of the first endpoint of the segments.
     * @param y1 y-coordinate of the first endpoint of the segments.
     * @param x2 x-coordinate of the last endpoint of the segments.
     * @param y2 y-coordinate of the last endpoint of the segments.
     */
    constructor(i: Int, j: Int, x1: Float, y1: Float, x2: Float, y2: Float) : super(x1, y1, x2, y2) {
        startIndex = i
        endIndex = j
    }

    /**
     * Create an indexed segments
     * from two points which are already indexed.
     *
     * @param i firs point.
     * @param j second point.
     */
    constructor(i: IndexedPoint, j: IndexedPoint) : super(i, j) {
        // Indexes are read once; the coordinates are copied into floats, so later moves of the
        // points do not reach this segment.
        startIndex = i.index
        endIndex = j.index
    }

    /**
     * Replies if the given index overs may be
     * one of the two endpoints of this segments.
     *
     * @param index The index to search.
     * @return `true` if the given `index` represents
     * an endpoints; `false` if the given `index`
     * does not represent an endpoints.
     */
    fun isEndpoint(index: Int): Boolean {
        // Order is ignored, so a segment from i to j matches either index.
        return index == startIndex || index == endIndex
    }

    /**
     * Index checks win over geometry: sharing both indexes counts as intersecting, sharing exactly
     * one counts as not intersecting, whatever the coordinates.
     */
    override fun intersects(other: Segment): Boolean {
        if (other is IndexedSegment) {
            // Both indexes found on other, in either order, so both segments join the same pair of
            // points.
            if (other.isEndpoint(startIndex) && other.isEndpoint(endIndex)) {
                // Shape has the similar segments and index
                // We may consider this segments as an intersecting segments because
                // the point is the same
                return true
            } else if (other.isEndpoint(startIndex) || other.isEndpoint(endIndex)) {
                // Only one point in common but the index is different
                // => there is an overlapping in the shape
                return false
            }
        }

        // Try to intersects
        return super.intersects(other)
    }
}
