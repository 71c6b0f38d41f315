package app.shared.core.setup.model

import bluetooth.SetWifiRequest
import com.ixvonor.elvoro.data.data_object.WifiItemList

/** What the newer setup controller writes to the camera: the network and the account to register with. */
data class SetupRequest(
    val ssid: String,
    val password: String,
    val userAccount: String,
    val shortToken: String,
    val endpoint: String,
) {
    constructor(request: SetWifiRequest) : this(
        request.wifiSsid, request.wifiPwd, request.accountId, request.accountToken, request.endpoint
    )
}

/** An answer of the newer setup controller's camera; it sends none that the app reads. */
class SetupResponse

/** The networks the camera sees and its id, as the newer setup controller reads them. */
data class SetupResult2(val wifiList: WifiItemList, val deviceId: String?)
