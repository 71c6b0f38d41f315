package onboarding4

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * This class is to customize the ViewPager and animation surrounding selected page.
 */
class CardPageTransformer : ViewPager.PageTransformer {

    companion object Factory {

        /**
         * MIN_SCALE is the smallest scale of a page next to the selected one.
         * HALF_ALPHA is the alpha of a page at MIN_SCALE; it rises to 1 at full scale.
         */
        const val MIN_SCALE = 0.9f
        const val HALF_ALPHA = 0.5f
    }

    override fun transformPage(view: View, position: Float) {

        val pageWidth = view.width
        val pageHeight = view.height

        // Pages outside [-1, 1] only have their alpha changed, so they keep the last scale and
        // translation set here.
        when {
            /**
             * |      <--------    Off Screen  ------------>   |
             * |      P1  ->  |       Center       |           |
             * |------------|-|--------------------|----------|
             * |       -1.0   -0.5       0        0.5         1.0
             */

            position < -1 -> { // [-Infinity, -1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            // For example, position 0.05 gives scale 0.95 and alpha 0.75. Any |position| of 0.1 or
            // more gives scale 0.9 and alpha 0.5.
            position <= 1 -> { // [-1, 1], from off screen to center, to Off screen
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = MIN_SCALE.coerceAtLeast(1 - abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2

                // A shrunk page is moved back toward the center: pages on the left shift right,
                // pages on the right shift left, each offset by half the vertical margin.
                if (position < 0) {
                    view.translationX = horzMargin - vertMargin / 2
                } else {
                    view.translationX = -horzMargin + vertMargin / 2
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = (HALF_ALPHA +
                        (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * HALF_ALPHA))
            }
            else -> { // (1, +Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
