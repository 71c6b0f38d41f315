package com.ixvonor.elvoro.data.data_enum

/**
 * fontWeight values of a self-service text, one for each Compose FontWeight that BaseScreen maps.
 */
enum class SelfServiceFontWeight(val type: String) {
    Thin("thin"),
    ExtraLight("extraLight"),
    Light("light"),
    Normal("normal"),
    Medium("medium"),
    SemiBold("semiBold"),
    Bold("bold"),
    ExtraBold("extraBold"),
    Black("black")
}
