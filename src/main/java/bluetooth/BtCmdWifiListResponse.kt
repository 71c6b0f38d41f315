/*
 * Holds a bluetooth command reply that Gson reads from JSON with one-letter keys: a result code,
 * command and firmware details, a device id and the scanned wifi list.
 */
package bluetooth

import com.google.gson.annotations.SerializedName
import com.ixvonor.elvoro.data.data_object.WifiItemList

data class BtCmdWifiListResponse(
    @SerializedName("r") val result: Int? = -1,
    @SerializedName("c") val commandCode: String? = null,
    @SerializedName("d") val data: WifiItemList,
    @SerializedName("e") val error: String? = null,
    @SerializedName("v") val commandVersion: String? = null,
    @SerializedName("f") val fwVersion: String? = null,
    @SerializedName("i") val deviceId: String? = null
)
