/*
 * Groups the string constants used as keys for style attributes: colors, icon, alpha, underline,
 * visibility and bar or line colors.
 */
package ui.style

internal object StyleKeys {
    const val bgColorKey = "bgColor"

    const val textColorKey = "textColor"

    const val iconIdKey = "iconId"
    const val iconColorKey = "iconColor"

    const val alphaValueKey = "alphaValue"

    const val underLineColorKey = "underLineColor"

    const val visibilityKey = "visibility"
    const val emptyKey = "empty"

    const val barColorKey = "barColor"

    const val lineColorKey = "lineColor"
}
