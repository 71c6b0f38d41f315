/*
 * Coroutine body that constructs an FFmpegDecoder between two debug logs; the instance is not
 * kept, so only its construction matters here.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.device.p2p.player.ffmpeg.FFmpegDecoder
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class FFmpegInitCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.debug("ElvoroMainActivity initFFmpegDecoder(), start")
        FFmpegDecoder()
        Logger.debug("ElvoroMainActivity initFFmpegDecoder(), finished")
    }
}
