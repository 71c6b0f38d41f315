/*
 * Receives setup step and status changes with optional error text and reset requests, and answers
 * queries for a device's RSSI, which may be null.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import com.ixvonor.elvoro.bt.SetupStatus
import com.ixvonor.elvoro.bt.SetupStep

interface SetupCallback {
    fun btStatusChange(setupStep: SetupStep, status : SetupStatus, error: String = "")
    fun reset()
    fun getDeviceRssi(btDevice: BluetoothDevice): Int?

}
