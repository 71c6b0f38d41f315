/*
 * Pins an element's top and start edges to two anchors fixed at construction, and can be passed
 * wherever a ConstrainScope function is expected.
 */
package app.layout

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class TopStartLinkCopy(
    private val horizontalAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {
    fun applyConstraints(receiver: ConstrainScope) {
        with(receiver) {
            top.linkTo(horizontalAnchor)
            start.linkTo(verticalAnchor)
        }
    }

    /**
     * Every invocation forwards to applyConstraints, so the two links are made on each call with
     * the same anchors.
     */
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }
}
