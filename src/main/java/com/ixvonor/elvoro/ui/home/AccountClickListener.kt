/*
 * Closes the fragment's sheet on click, then asks its view model to open the device with the
 * account's deviceSN.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.IElvoroAccount

internal class AccountClickListener(
    private val fragment: NewHomeFragment,
    private val account: IElvoroAccount.AccountState,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.closeSheet()
        // The account must be a DeviceState, because the cast throws for any other state.
        fragment.viewModel.openDevice(deviceSN = (account as IElvoroAccount.AccountState.DeviceState).deviceSN)
    }
}
