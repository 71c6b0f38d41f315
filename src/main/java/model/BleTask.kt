package model

import android.bluetooth.BluetoothGattCharacteristic

/**
 * One read or write that the setup controller queues for the camera's GATT service: the
 * characteristic, whether it is read (and then subscribed to) or written, the command's key and,
 * for a write, the text sent.
 */
data class BleTask(
    val isRead: Boolean,
    val isSubscribe: Boolean,
    val characteristic: BluetoothGattCharacteristic?,
    val key: String,
    val data: String? = null,
)
