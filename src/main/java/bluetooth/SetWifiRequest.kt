/*
 * Bundles wifi credentials, signal and account details for wifi setup, and only mobileScanWifiMode
 * is mutable.
 */
package bluetooth

data class SetWifiRequest(
    val wifiSsid: String,
    val wifiPwd: String,
    val wifiMode: String,
    val wifiSignal: Int,
    val accountToken: String,
    val accountId: String,
    val endpoint: String,
    var mobileScanWifiMode: String = ""
)
