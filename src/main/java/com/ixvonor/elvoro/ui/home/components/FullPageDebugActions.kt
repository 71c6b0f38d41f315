package com.ixvonor.elvoro.ui.home.components

/** The new home page's debug menu entries: the trial-expired popups, the auto-on flows, the player test. */
enum class FullPageDebugActions {
    FAAS_7, FAAS_3, FAAS_1,
    MAAS_7, MAAS_3, MAAS_1,
    AUTO_ON_NEW_USER, AUTO_ON_EXIST_USER, AUTO_ON_CHURN_USER,
    FORCE_ON_NEW_USER, PLAYER_TEST, ACTIVATION_SUCCESS
}

/** Where the nanny-chat debug view is: the scenario menu, a text or an hour to enter, or sent. */
enum class DebugViewStage { MENU, STRING_DIALOG, FLOAT_DIALOG, SEND }

/** The scenario tags that the nanny-chat debug view filters by; ALL shows every scenario. */
enum class ComponentArea(val title: String) {
    ALL("All"),
    BUTTON("Button"),
    IMAGE("Image"),
    VIDEO("Video"),
    API_TRIGGER("API Trigger"),
    HOW_TO_DEMO("How to demo")
}
