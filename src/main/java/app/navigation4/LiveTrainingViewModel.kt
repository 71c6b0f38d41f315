/*
 * Sends analytics events for playback of a live training video. The caller sets mDeviceId and
 * mTrainingVideoUrl first, and each event builds its parameters from their current values.
 * Starting playback also marks timestamps for the ended and removed events, so the started event
 * should come first.
 */
package app.navigation4

import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import eventlog.EventLogManager

class LiveTrainingViewModel : BaseViewModel() {
  override var tag = "LiveTrainingViewModel"
  var mDeviceId = ""
  /**
   * While this is null, Content is sent as null and getVideoName passes null to the config lookup.
   */
  var mTrainingVideoUrl: TrainingVideoInfo? = null

  // Product details are only attached when a device id is known.
  private fun buildAnalyticsParams(): HashMap<String, Any?> {
    // For example, with mDeviceId left as "", the map holds only Content. With a device id, the
    // map also carries its type name and the id itself.
    val hashMap: HashMap<String, Any?> = hashMapOf("Content" to mTrainingVideoUrl?.content)
    if (mDeviceId.isNotEmpty()) {
      hashMap["Elvoro Product"] = EventLogManager.getElvoroTypeName(mDeviceId)
      hashMap["Elvoro Product ID"] = mDeviceId
    }
    return hashMap
  }

  fun getVideoName(): String {
    return ElvoroConfigManager.getTrainingVideoUrl(mTrainingVideoUrl)
  }

  fun trackVideoPlaybackEnded() {
    val params = buildAnalyticsParams()
    EventLogManager.sendEvent("Video Playback Ended", params)
  }

  fun trackVideoPlaybackRemoved() {
    val params = buildAnalyticsParams()
    EventLogManager.sendEvent("Video Playback Removed", params)
  }

  fun trackVideoPlaybackStarted() {
    val params = buildAnalyticsParams()
    EventLogManager.sendEvent("Video Playback Started", params)
    // Start timing the events that may follow playback start.
    EventLogManager.markEventTimestamp("Video Playback Ended")
    EventLogManager.markEventTimestamp("Video Playback Removed")
  }
}
