package bluetooth

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.ixvonor.elvoro.data.data_object.WifiItemList
import model.CharacteristicInfo

/**
 * The camera's answer to a setup command over Bluetooth, in the same single-letter keys as
 * [BtCmdWifiListResponse]: the command it answers, its result code (0 is success) and the data.
 */
data class BtCmdResponse(
    @SerializedName("c") val commandKey: String? = null,
    @SerializedName("r") val resultCode: Int = -1,
    @SerializedName("d") val data: JsonElement? = null,
    @SerializedName("e") val error: String? = null,
    @SerializedName("v") val commandVersion: String? = null,
    @SerializedName("f") val fwVersion: String? = null,
    @SerializedName("i") val deviceId: String? = null,
) {
    /** The answer to the Wi-Fi list command: the camera's id, firmware and the networks it sees. */
    val serviceInfo: BtCmdWifiListResponse
        get() = BtCmdWifiListResponse(resultCode, commandKey, Gson().fromJson(data, WifiItemList::class.java) ?: WifiItemList(null),
            error, commandVersion, fwVersion, deviceId)

    val characteristicInfo: CharacteristicInfo
        get() = CharacteristicInfo()
}
