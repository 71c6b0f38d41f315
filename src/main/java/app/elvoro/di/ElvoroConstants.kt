/*
 * Holds compile-time constants in a companion object, grouped as request, timing, size, spacing,
 * radius, alpha, elevation, stroke and scale values, with no methods or state. Because each is a
 * const val, callers see it inlined as a literal.
 */
package app.elvoro.di

class ElvoroConstants {
    companion object {
        /**
         * Editing any value here takes effect in other modules only after they are recompiled,
         * since their copies were inlined.
         */
        const val requestCode: Int = 4102
        const val animationDurationMillis: Long = 300L
        const val timeoutMillis: Int = 15000

        const val widthSmall: Float = 200f
        const val widthMedium: Float = 200f
        const val widthLarge: Float = 204f

        const val heightSmall: Float = 204f
        const val heightMedium: Float = 208.042f
        const val heightLarge: Float = 230.114f

        const val marginSmall: Float = 234.051f
        const val marginMedium: Float = 233.225f
        const val marginLarge: Float = 234.069f

        const val paddingSmall: Float = 236f
        const val paddingMedium: Float = 301f
        const val paddingLarge: Float = 101f

        const val radiusSmall: Float = 237.078f
        const val radiusLarge: Float = 302.006f

        const val alphaDisabled: Float = 0.955f

        const val elevationSmall: Float = 2.032f
        const val elevationMedium: Float = 2.032f
        const val elevationLarge: Float = 2.040f

        const val strokeSmall: Float = 2.044f
        const val strokeLarge: Float = 2.046f

        const val scaleFactor: Double = 216.057
    }
}
