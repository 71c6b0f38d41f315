/*
 * Names the statuses a camera setup can report, grouped by stage: Bluetooth scanning, GATT
 * connection, commands to the camera, the binding check, the license update and the final outcome,
 * with NONE and ERROR shared by all stages.
 */
package com.ixvonor.elvoro.bt

enum class SetupStatus {
    // common
    NONE,
    ERROR,

    // ble scan
    BT_UNAVAILABLE,
    BT_DISABLE,
    BT_READY,
    BT_SCANNING,
    BT_SCAN_SUCCESS,
    BT_SCAN_ERROR,
    BT_SCAN_NO_DEVICE,
    BT_SCAN_V1_DEVICE,

    // gatt
    GATT_CONNECTING,
    GATT_CONNECT_FAIL,
    GATT_CLOSE,
    GATT_OPEN,
    GATT_MISSING,

    // cmd
    GET_SHORT_TOKEN,
    GET_SHORT_TOKEN_FAIL,
    CHECK_BINDING_STATE,
    INTERNET_UNAVAILABLE_MOBILE,
    REFRESH_WIFI_LIST,
    REFRESH_WIFI_LIST_SUCCESS,
    PARSE_DATA_FAIL,
    CMD_SENDING,
    CMD_SENT,
    CMD_SUCCESS,
    CMD_TIMEOUT,
    CMD_FAIL_DEVICE,
    CMD_FAIL_WRONG_PWD,
    CMD_FAIL_ROUTER,

    // check bind
    CHECK_BIND_HAVE_BOUND,
    CHECK_BIND_FREE,
    CHECK_BIND_HAVE_ROUTER_RECORD,

    // start setup
    SETUP_UPDATE_LICENSE_FAIL,

    // final result
    SETUP_FINISH_SUCCESS,
    SETUP_FINISH_TIMEOUT,
}
