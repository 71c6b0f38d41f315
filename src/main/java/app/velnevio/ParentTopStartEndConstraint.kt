/*
 * Anchors a constrained composable to its parent's top, start and end, leaving its bottom edge
 * free.
 */
package app.velnevio

import androidx.constraintlayout.compose.ConstrainScope

object ParentTopStartEndConstraint {
    fun constrainTopStartEnd(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
