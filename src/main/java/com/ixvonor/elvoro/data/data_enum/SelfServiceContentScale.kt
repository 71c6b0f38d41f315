package com.ixvonor.elvoro.data.data_enum

/**
 * boxFit values of a self-service image: FILL crops to fill, FIT fits inside.
 */
enum class SelfServiceContentScale(val type: String) {
    FILL("fill"),
    FIT("fit")
}
