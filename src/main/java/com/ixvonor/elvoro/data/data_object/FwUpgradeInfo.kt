/*
 * Tracks one device's firmware upgrade state: its forced and latest flags, its update and reminder
 * times, and its FWVersion.
 */
package com.ixvonor.elvoro.data.data_object

import com.ixvonor.elvoro.device.p2p.cmd.data.FWVersion

data class FwUpgradeInfo(
  var isForceUpgrade: Boolean = false,
  var isLatestVersion: Boolean = true,
  var lastUpdateTime: Long = 0,
  var lastRemindTime: Long = 0L,
  val deviceId: String = "",
  var deviceVersion: FWVersion?,
) {
  /**
   * Only deviceId counts, so two infos for the same device are equal even when their flags or
   * times differ, and hashCode agrees with that.
   */
  override fun equals(other: Any?): Boolean {
    return deviceId == (other as FwUpgradeInfo).deviceId
  }

  override fun hashCode(): Int {
    return deviceId.hashCode()
  }
}
