package app.p2p2

import android.net.Uri
import com.ixvonor.elvoro.ui.live.LiveViewModel

/**
 * Registered through StreamPlayer.setListener; videoUri and imageUri may be null.
 */
interface PlayerListener {
    /**
     * 录制状态回调。
     * @param status 当前录制状态
     * @param videoUri 生成的视频文件 Uri
     */
    fun onRecordStatus(status: LiveViewModel.RecordStatus, videoUri: Uri?)
    fun onStreamStarted()
    fun onStreamEnded()
    /**
     * 快照状态回调。
     * @param status 当前快照状态
     * @param imageUri 生成的图片文件 Uri
     */
    fun onSnapshotStatus(status: LiveViewModel.SnapshotStatus, imageUri: Uri?)
}
