/*
 * Implements VideoListener with empty bodies, so every callback is ignored.
 */
package com.ixvonor.elvoro.ui.cloud_record_player

import com.google.android.exoplayer2.video.VideoListener

class EmptyVideoListener : VideoListener {
    override fun d(i: Int, i2: Int, i3: Int, f: Float) {

    }

    override fun t() {

    }
}
