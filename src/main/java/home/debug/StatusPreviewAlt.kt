/*
 * Builds the same preview as StatusPreview: a connected camera that is on, shown as a
 * LiveCameraPlayer and then as a one-entry LiveCameraRow in a top-aligned column. Index 0
 * addresses the only HomeLiveData in the row's list. The callbacks are no-op references, so
 * toggling, opening detail, retrying or dismissing does nothing here.
 */
package home.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.home.state.HomeLiveData
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.custom.CameraOnOff

object StatusPreviewAlt {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These values feed both HomeLiveData instances, so the player and row stay
            // consistent.
            val deviceStatus: P2PStatus = P2PStatus.Connected
            val cameraOnOff: CameraOnOff = CameraOnOff.ON
            LiveCameraPlayer(
                index = 0,
                data = HomeLiveData(
                    p2pStatus = deviceStatus,
                    cameraOnOff = cameraOnOff
                ),
                onToggleCamera = ::onToggle,
                onShowDetail = ::onSelect
            )
            LiveCameraRow(
                index = 0,
                data = listOf(
                    HomeLiveData(
                        p2pStatus = deviceStatus,
                        cameraOnOff = cameraOnOff
                    )
                ),
                onDismissErrorPrompt = ::onDismiss,
                onRetryConnect = ::onRetry
            )
        }
    }

    /**
     * The signature mirrors onToggleCamera, so ::onToggle type-checks as that argument.
     */
    private fun onToggle(index: Int, onOff: Boolean) {
        // no-op
    }

    private fun onSelect(index: Int) {
        // no-op
    }

    private fun onRetry(index: Int) {
        // no-op
    }

    private fun onDismiss(index: Int) {
        // no-op
    }
}
