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
    SETUP_ELVORO_3_CAT("new elvoro 3 cat"),
    RESET_WIFI_ELVORO_3_CAT("reset elvoro 3 cat"),
    SETUP_MINICAM("new mini"),
    RESET_WIFI_MINI("reset mini"),
    RESET_WIFI_MINI_2("reset mini 2");

    fun isMini() = type.contains("mini")

    val isResetWifi get() = type.contains("reset")
    val isElvoro3 get() = this == SETUP_ELVORO_3 || this == RESET_WIFI_ELVORO_3
    val isElvoro3Cat get() = this == SETUP_ELVORO_3_CAT || this == RESET_WIFI_ELVORO_3_CAT

    /** The product id of the camera that this setup is for, which the setup FAQ is opened at. */
    fun getProductId() = when {
        isElvoro3 -> "FB0030"
        isElvoro3Cat -> "FB0031"
        isMini() -> "MC0010"
        else -> "FB002"
    }

    /** The product that the setup events name. */
    fun getSetupProductForMixpanel() = when (this) {
        SETUP_ELVORO_3, RESET_WIFI_ELVORO_3 -> "Elvoro 3"
        SETUP_ELVORO_3_CAT, RESET_WIFI_ELVORO_3_CAT -> "Elvoro 3 Cat"
        SETUP_MINICAM, RESET_WIFI_MINI, RESET_WIFI_MINI_2 -> "Elvoro Mini"
        else -> "Elvoro"
    }
}
