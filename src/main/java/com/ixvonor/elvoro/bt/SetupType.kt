package com.ixvonor.elvoro.bt

enum class SetupType(val type: String) {
    /**
     * NONE has an empty type string. The others carry readable labels.
     */
    NONE(""),
    SETUP_ELVORO("new elvoro"),
    RESET_WIFI_ELVORO("reset elvoro"),
    SETUP_ELVORO_3("new elvoro 3"),
    RESET_WIFI_ELVORO_3("reset elvoro 3"),
    SETUP_MINICAM("new mini"),
    RESET_WIFI_MINICAM("reset mini"),
}
