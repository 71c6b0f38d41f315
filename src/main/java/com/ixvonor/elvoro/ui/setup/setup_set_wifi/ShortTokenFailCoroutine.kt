/*
 * Wraps a single report to SetupSetWifiViewModel: calling the object marks the set-Wi-Fi command
 * step as failed with GET_SHORT_TOKEN_FAIL and an empty message.
 */
package com.ixvonor.elvoro.ui.setup.setup_set_wifi

import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep

class ShortTokenFailCoroutine(private val model: SetupSetWifiViewModel) {

    suspend operator fun invoke() {
        model.onStepFailed(
            SetupStep.STEP_CMD_SET_WIFI,
            SetupStatus.GET_SHORT_TOKEN_FAIL,
            ""
        )
    }
}
