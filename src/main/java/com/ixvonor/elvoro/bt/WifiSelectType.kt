/*
 * Names three Wi-Fi selection modes: Auto, Manual and Carry.
 */
package com.ixvonor.elvoro.bt

enum class WifiSelectType {
    Auto,
    Manual,
    Carry,
}
