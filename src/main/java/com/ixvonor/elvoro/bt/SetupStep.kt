/*
 * Lists the setup steps in order, each numbered in tens from 0 (none) to 90 (finish).
 */
package com.ixvonor.elvoro.bt

enum class SetupStep(val step: Int) {
    STEP_NONE(0),
    STEP_SCAN(10),
    STEP_GATT_CONNECT(20),
    STEP_CMD_START_SETUP(30),
    STEP_CMD_GET_WIFI(40),
    STEP_CHECK_BIND(50),
    STEP_WAIT_USER_INPUT_PWD(60),
    STEP_CMD_SET_WIFI(70),
    STEP_CONNECT_P2P(80),
    STEP_FINISH(90),
}
