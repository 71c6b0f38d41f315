/*
 * Draws the recording controls from the view model's current recording info and duration, and
 * turns mic and stop taps into recorder calls.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.compose.runtime.Composable
import widgets.RecordingControls

internal class PlaybackControlsComposable(
    private val fragment: AutoCalmFragment
) {
    @Composable
    fun RenderContent() {
        val audioInfo = fragment.accessViewModel().getRecordingInfo()
        val recordingDuration = fragment.accessViewModel().getRecordingDuration()
        
        RecordingControls(
            info = audioInfo,
            recordingDuration = recordingDuration,
            onMicClick = { onMicClick() },
            onStopRecordingClick = { onStopRecordingClick() }
        )
    }

    private fun onMicClick() {
        // Recording starts only once every permission is granted; otherwise the permission request
        // is launched instead.
        if (fragment.arePermissionsGranted(fragment.getPermissions())) {
            fragment.accessViewModel().getRecorder()?.start()
        } else {
            fragment.getPermissionLauncher().launch(fragment.getPermissions())
        }
    }

    private fun onStopRecordingClick() {
        // Stop is ignored unless a recording is in progress, and a null recorder skips either
        // call.
        if (fragment.accessViewModel().getRecordingInfo().isRecording) {
            fragment.accessViewModel().getRecorder()?.finishRecording()
        }
    }
}
