package com.ixvonor.elvoro.ui.live

/**
 * How the live view was entered, as the live page's analytics report it. It travels as a
 * navigation argument, so it stays Serializable (as every enum is).
 */
enum class LiveViewEntry(val value: String) {
    NONE(""),
    USER_TAP("User Tap"),
    DEEPLINK("Deeplink"),
    RETRY_DIALOG("Retry Dialog"),
    SETUP_COMPLETE("Setup Complete"),
    LV_SETUP_COMPLETE("Setup Complete"),
    SETUP_ONBOARDING("Setup Onboarding"),
    LV_SETUP_ONBOARDING("Setup Onboarding"),
}
