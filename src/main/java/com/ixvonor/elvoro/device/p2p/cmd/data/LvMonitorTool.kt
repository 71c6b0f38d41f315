/*
 * Collects statistics for one live video session and exports them as a property map. Counting
 * starts at onFirstFrameReceived; before that call, retries and debug records are ignored.
 * recordInfoData samples resolution changes and sorts frame rates into per-resolution buckets.
 * getMixpanelProps reads the state without clearing it, and reset returns everything to its
 * initial values for the next session. Each bucket map is guarded by locking on that map itself.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import logging.Logger

class LvMonitorTool {
    /**
     * level ranks the outcomes so that setConnectResult can only move the result upward: Quit,
     * then Fail, then Success.
     */
    enum class ConnectResult(val level: Int) {
        Success(2), Fail(1), Quit(0)
    }

    /**
     * Counts debug records since the first frame; its parity decides which records are sampled.
     */
    private var onRecordCount = 0

    private var retryCount = 0
    private var downgradeCount = 0
    private var upgradeCount = 0
    private var connectedTimeStamp = 0L
    private var connectResult = ConnectResult.Quit
    private var firstTimeConnected = false

    /**
     * The resolution of the previous sampled record, compared with the next one to detect changes.
     */
    private var lastResolution: QualityType? = null

    private val resolution360pFpsList = hashMapOf<String, Int>()
    private val resolution720pFpsList = hashMapOf<String, Int>()
    private val resolution1080pFpsList = hashMapOf<String, Int>()

    /**
     * Gives the seconds elapsed since the first frame, for example 2500 ms becomes 2.5. It returns
     * 0 when no frame has arrived.
     */
    private fun getDuration() =
        if (connectedTimeStamp > 0L) (System.currentTimeMillis() - connectedTimeStamp) / 1000f
        else 0f


    private fun incrementDowngradeCount() {
        if (firstTimeConnected) {
            ++downgradeCount
        }
    }

    private fun incrementUpgradeCount() {
        if (firstTimeConnected) {
            ++upgradeCount
        }
    }

    private fun resetAllResolutionList() {
        Logger.debug("resetAllResolutionList()")
        resetResolutionList(resolution360pFpsList)
        resetResolutionList(resolution720pFpsList)
        resetResolutionList(resolution1080pFpsList)
    }

    /**
     * Seeds all six bucket keys with zero. updateFpsCount only increments keys that already exist,
     * so the buckets must be seeded at construction and on every reset.
     */
    private fun resetResolutionList(resolutionList: HashMap<String, Int>) {
        synchronized(resolutionList) {
            resolutionList.clear()
            resolutionList["FPS_0"] = 0
            resolutionList["FPS_1_3"] = 0
            resolutionList["FPS_4_6"] = 0
            resolutionList["FPS_7_9"] = 0
            resolutionList["FPS_10_12"] = 0
            resolutionList["FPS_13_15"] = 0
        }
    }

    private fun updateFpsCount(resolution: QualityType?, fps: Int) {
        if (resolution == null) return
        val list = when (resolution) {
            QualityType.High1080 -> {
                resolution1080pFpsList
            }

            QualityType.Middle720 -> {
                resolution720pFpsList
            }

            QualityType.Low360 -> {
                resolution360pFpsList
            }
        }

        synchronized(list) {
            // Chooses a bucket, for example 8 fps goes to FPS_7_9. Any rate of 13 or more, even
            // above 15, lands in FPS_13_15, and negative rates return without counting.
            val index = when {
                fps == 0 -> {
                    "FPS_0"
                }

                fps in 1..3 -> {
                    "FPS_1_3"
                }

                fps in 4..6 -> {
                    "FPS_4_6"
                }

                fps in 7..9 -> {
                    "FPS_7_9"
                }

                fps in 10..12 -> {
                    "FPS_10_12"
                }

                fps >= 13 -> {
                    "FPS_13_15"
                }

                else -> return
            }
            if (list.containsKey(index)) {
                val count = list[index] ?: 0
                list[index] = count + 1
            }
        }
    }

    fun getMixpanelProps(): HashMap<String, Any> {
        val props = hashMapOf<String, Any>()
        // Each map is copied under its own lock, so the caller gets a snapshot that later updates
        // do not change.
        synchronized(resolution360pFpsList) {
            props["FPS For Resolution 360P"] = HashMap(resolution360pFpsList)
        }
        synchronized(resolution720pFpsList) {
            props["FPS For Resolution 720P"] = HashMap(resolution720pFpsList)
        }
        synchronized(resolution1080pFpsList) {
            props["FPS For Resolution 1080P"] = HashMap(resolution1080pFpsList)
        }
        props["Resolution Downgrade Count"] = downgradeCount
        props["Resolution Upgrade Count"] = upgradeCount
        props["Reconnection Count"] = retryCount
        props["\$duration"] = getDuration()
        return props
    }

    /**
     * Runs after the map properties above are initialized, since Kotlin initializes in declaration
     * order.
     */
    init {
        resetAllResolutionList()
    }


    fun incrementRetryCount() {
        if (firstTimeConnected) {
            ++retryCount
        }
    }

    fun onFirstFrameReceived() {
        if (firstTimeConnected.not()) {
            connectedTimeStamp = System.currentTimeMillis()
            firstTimeConnected = true
        }
    }

    fun recordInfoData(info: DebugInfo) {
        if (firstTimeConnected.not()) return

        // Only every other debug info record is counted.
        onRecordCount++
        if (onRecordCount % 2 != 1) return

        val last = lastResolution
        val now = info.resolution
        if (null != last && null != now) {
            when {
                // A drop in value counts as an upgrade and a rise as a downgrade; equal values
                // count neither.
                last.value > now.value -> {
                    incrementUpgradeCount()
                }

                last.value < now.value -> {
                    incrementDowngradeCount()
                }
            }
        }
        // Stored even when null, so a record without a resolution skips the comparison for the
        // next sample.
        lastResolution = info.resolution
        updateFpsCount(lastResolution, info.frameRate)
    }

    fun reset() {
        onRecordCount = 0
        retryCount = 0
        downgradeCount = 0
        upgradeCount = 0
        connectedTimeStamp = 0L
        connectResult = ConnectResult.Quit
        firstTimeConnected = false
        lastResolution = null
        resetAllResolutionList()
    }

    fun setConnectResult(result: String) {
        // Any string other than Success or Quit counts as Fail.
        val newResult = when (result) {
            "Success" -> ConnectResult.Success
            "Quit" -> ConnectResult.Quit
            else -> ConnectResult.Fail
        }
        // Once Success is stored, later results are ignored until reset.
        if (newResult.level > connectResult.level) {
            connectResult = newResult
        }
    }
}
