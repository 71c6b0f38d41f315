/*
 * Holds a fixed set of Compose colors in one singleton, so any composable can share the same
 * palette. bubbleTextColor points to white, so it changes whenever white changes. Entries that
 * only repeat another entry's hex literal do not follow each other.
 */
package app.adapters

import androidx.compose.ui.graphics.Color

/**
 * Theme colors for UI styling.
 */
object ThemeColors {
    // --- Base Colors ---

    val white = Color(0xFFFFFFFF)
    /** Text on the home page's coral payment-failed bubble. */
    val bubbleTextColor = white
    /**
     * In the Color(Long) form, the top byte is alpha. So 0xCC keeps about 80% opacity (204/255),
     * and 0x80 keeps about half.
     */
    val whiteTranslucent = Color(0xCCFFFFFF)
    val whiteDim = Color(0x80FFFFFF)

    val black = Color(0xFF000000)
    val blackTranslucent = Color(0xCC000000)

    // Grays
    val grayLight = Color(0xFFE5E5E5)
    val grayMedium = Color(0xFFC4C4C4)

    val creamWhite = Color(0xFFF5F5F5)
    val paleOrange = Color(0xFFF7F7F9)
    val steelBlue = Color(0xFF7C7C7C)
    val lightBlue = Color(0xFF7E7E7E)

    val softYellow = Color(0xFFF5F5F5)

    val pinkTint = Color(0xFFECECEC)
    val peach = Color(0xFFD9D9D9)

    val sand = Color(0xFFC6C6C6)
    val sandDark = Color(0xFFB4B4B4)
    val taupe = Color(0xFFA1A1A1)

    val slate = Color(0xFF7C7C7C)
    val greyBlue = Color(0xFF565656)
    val greyBlueDark = Color(0xFF434343)

    /**
     * Both overlays use greyBlueDark's RGB and differ only in alpha. 0x40 against 0x20 makes
     * overlayDark twice as opaque.
     */
    val overlayDark = Color(0x40434343)
    val overlayLight = Color(0x20434343)

    val paleBlue = Color(0xFFF16849)
    val mint = Color(0xFFFBD1C8)
    val lavender = Color(0xFFD0021B)
    val lightRed = Color(0xFFF7CD3D)
    val softRed = Color(0xFFFDF5D8)
    val coral = Color(0xFFFDF0C4)
    val rose = Color(0xFFFCEBB1)
    val pale = Color(0xFFF7CD3D)

    val deepGreen = Color(0xFF2C69AE)
    val forest = Color(0xFF1E7BAC)
    val navy = Color(0xFF007AFF)
    val transparent = Color(0x00000000) // Alpha 0
    val teal = Color(0xFF38EE28)
    val slateGray = Color(0xFF666666)
    val accent = Color(0xFFF16849)
    val tabOutline = Color(0xFFE5E5E5)
}
