/*
 * Wraps WebView to block drag scrolling when built non-scrollable and to swallow every long click.
 */
package com.elvoro.servedriveui

import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView

internal class ScrollableWebView(context: Context, private val scrollable: Boolean) :
    WebView(context) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning true marks the move as handled, so the WebView never scrolls, while down and
        // up events still reach super for taps.
        if (!scrollable && ev.action == MotionEvent.ACTION_MOVE) {
            return true
        }
        return super.onTouchEvent(ev)
    }

    override fun performLongClick(): Boolean {
        return true
    }
}
