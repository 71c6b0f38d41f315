/*
 * Holds one device's state: its P2P status, snapshot file and camera switch, plus checks derived
 * from them. elapsedSince turns startTime into an ElapsedTime in the largest unit that fits. The
 * status checks map each P2PStatus value to a yes or no answer.
 */
package app.home.state

import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.custom.CameraOnOff
import java.io.File
import java.util.concurrent.TimeUnit

data class HomeLiveData (

    val deviceListSize: Int = 0,

    var device: Device? = null,

    /** P2P connection and authentication status */
    var p2pStatus: P2PStatus = P2PStatus.None,

    /** snapshot image file */
    var snapshotFile: File? = null,

    var cameraOnOff: CameraOnOff = CameraOnOff.UNKNOWN

) {

    var isReady: Boolean = false

    /**
     * Zero means unset, and elapsedSince then returns None.
     */
    var startTime: Long = 0L

    /** Elapsed time since startTime, in the largest fitting unit */
    fun elapsedSince (currentTime: Long): ElapsedTime {
        return if (startTime > 0L) {
            // A currentTime before startTime makes millis negative. That matches no range and
            // falls to else, so -500 ms gives Day(0).
            val millis = currentTime - startTime
            when (millis) {
                in 0 until TimeUnit.MINUTES.toMillis(1L)
                -> {
                    // Integer division truncates, so 59999 ms gives Second(59), while 60000 ms
                    // falls into the next range as Minute(1).
                    val amount = millis / TimeUnit.SECONDS.toMillis(1L)
                    ElapsedTime.Second(amount.toInt())
                }

                in TimeUnit.MINUTES.toMillis(1L) until TimeUnit.HOURS.toMillis(1L)
                -> {
                    val amount = millis / TimeUnit.MINUTES.toMillis(1L)
                    ElapsedTime.Minute(amount.toInt())
                }

                in TimeUnit.HOURS.toMillis(1L) until TimeUnit.DAYS.toMillis(1L)
                -> {
                    val amount = millis / TimeUnit.HOURS.toMillis(1L)
                    ElapsedTime.Hour(amount.toInt())
                }

                else -> {
                    val amount = millis / TimeUnit.DAYS.toMillis(1L)
                    ElapsedTime.Day(amount.toInt())
                }
            }
        }
        else return ElapsedTime.None
    }

    fun isDeviceOnline(): Boolean {
        // A null device gives false.
        return device?.isOnline() == true
    }

    fun isDeviceOffline(): Boolean {
        // Only a non-null device whose isActive() is false counts as offline, so with a null
        // device both isDeviceOnline and isDeviceOffline return false.
        return device?.isActive() == false
    }

    fun isP2pConnected(): Boolean {
        return (p2pStatus == P2PStatus.Connected)
    }

    /** Checks if P2P connection is not or no longer established */
    fun isNotConnected(): Boolean {
        // Connecting and Disconnect return true. ConnectFail, the auth states and ConnectTimeout
        // return false here and are reported by isFailed instead.
        return when (p2pStatus) {
            P2PStatus.None,
            P2PStatus.InitSuccess,
            P2PStatus.Disconnect,
            P2PStatus.InitFail,
            P2PStatus.Connecting -> true

            P2PStatus.Connected,
            P2PStatus.ConnectFail,
            P2PStatus.ConnectAuthStart,
            P2PStatus.ConnectAuthFail,
            P2PStatus.ConnectDTLSAuthStart,
            P2PStatus.ConnectDTLSAuthFail,
            P2PStatus.ConnectTimeout
            -> false
        }
    }

    /**
     * Enabled unless P2P is connected and the camera reports OFF, so UNKNOWN counts as enabled.
     */
    fun isCameraEnabled(): Boolean = (isP2pConnected() == false) || (cameraOnOff != CameraOnOff.OFF)

    fun isLiveCameraOn(): Boolean = isP2pConnected() && (cameraOnOff == CameraOnOff.ON)

    /** Checks if P2P connection failed */
    fun isFailed(): Boolean {
        // Disconnect is true both here and in isNotConnected. ConnectAuthStart and
        // ConnectDTLSAuthStart also return true here.
        return when (p2pStatus) {
            P2PStatus.None,
            P2PStatus.InitSuccess,
            P2PStatus.InitFail,
            P2PStatus.Connecting,
            P2PStatus.Connected -> false

            P2PStatus.Disconnect,
            P2PStatus.ConnectFail,
            P2PStatus.ConnectAuthStart,
            P2PStatus.ConnectAuthFail,
            P2PStatus.ConnectDTLSAuthStart,
            P2PStatus.ConnectDTLSAuthFail,
            P2PStatus.ConnectTimeout -> true
        }
    }

}
