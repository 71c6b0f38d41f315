package com.ixvonor.elvoro.data.data_enum

/**
 * The status bar looks that a screen asks MainActivity for.
 */
enum class StatusBarStyle {
    ELVORO_YELLOW_STYLE,
    WHITE_STYLE,
    BLACK_STYLE,
    NEW_HOME_STYLE,
    SETTING_PAGE_STYLE,
    HOME_SHEET_EXPAND_STYLE
}
