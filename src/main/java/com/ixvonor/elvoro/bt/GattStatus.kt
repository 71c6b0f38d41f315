/*
 * Names the states a GATT connection can be in, starting from NONE.
 */
package com.ixvonor.elvoro.bt

enum class GattStatus {
    NONE,
    GATT_CONNECTING,
    GATT_CONNECT_FAIL,
    GATT_CONNECTED,
    GATT_DISCONNECTED,
}
