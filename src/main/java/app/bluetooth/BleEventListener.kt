/*
 * Declares the callbacks an implementer receives for a Bluetooth LE link: connection state,
 * service discovery, characteristic read, write, notify and change events, parsed command
 * responses (BtCmdResponse, imported as BleResponse), integer error codes, and the stages of
 * sending Wi-Fi settings.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import bluetooth.BtCmdResponse as BleResponse
import bluetooth.SetWifiRequest

interface BleEventListener {
    fun onConnected()
    fun onDisconnected()
    fun onServicesDiscovered(gatt : BluetoothGatt)
    fun onCharacteristicRead(characteristic: BluetoothGattCharacteristic )
    fun onCharacteristicWrite(characteristic: BluetoothGattCharacteristic)
    fun onCharacteristicNotify(characteristic: BluetoothGattCharacteristic)

    fun onCharacteristicChanged(gatt : BluetoothGatt, characteristic: BluetoothGattCharacteristic)

    fun onResponse(response: BleResponse, originString: String?)
    fun onError(errorCode: Int)
    fun onSetWifiResult(setWifiReq: SetWifiRequest)
    fun onWifiSetupDone()

    fun onSetWifiSent(setWifiReq: SetWifiRequest )
}
