/*
 * Links all four edges of a constrained composable to its parent, stretching it across the
 * parent's whole area.
 */
package app.velnevio

import androidx.constraintlayout.compose.ConstrainScope

object ParentFillConstraint {
    fun constrainFillParent(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
