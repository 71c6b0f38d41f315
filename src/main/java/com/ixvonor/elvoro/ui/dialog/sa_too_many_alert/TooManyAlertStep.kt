package com.ixvonor.elvoro.ui.dialog.sa_too_many_alert

/**
 * The steps of the too-many-alerts guide: the home hint, the menu, the camera's settings, the
 * smart-alert switch, then done.
 */
enum class TooManyAlertStep {
    STEP_0_INIT,
    STEP_1_HOME,
    STEP_2_MENU,
    STEP_3_DEVICE_SET,
    STEP_4_SA_SET,
    DISMISS
}

/** The texts of one guide step. */
enum class TooManyAlertStringType {
    TITLE,
    CONTENT,
    BUTTON
}
