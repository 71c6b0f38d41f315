/*
 * A draggable image view that follows the finger by calling layout() on every move, clamped to
 * screen bounds that onMeasure takes from the display metrics. A press records the raw starting
 * point. Each move shifts all four edges by the finger's delta since the previous event, clamps
 * them, lays the view out again and reports its top-left corner and screen half to the
 * PositionListener. On release, a short travel counts as a tap for the base class, while a drag
 * clears the pressed state and calls onReleased.
 */
package com.ixvonor.elvoro.ui.floating_image

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import ui.gesture.PositionListener
import kotlin.math.abs
import kotlin.math.roundToInt

class FloatingImage : AppCompatImageView {
    /**
     * downX/downY keep the press point for tap detection, while lastTouchX/lastTouchY follow each
     * event so moves apply incremental deltas.
     */
    private var downX = 0f
    private var downY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var listener: PositionListener? = null
    /**
     * These are fallback bounds that are used until onMeasure replaces them.
     */
    private var screenHeight = 1280
    private var screenWidth = 720

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // The height is cut by 200 pixels, so dragging stops that far above the display's bottom
        // edge.
        screenHeight = metrics.heightPixels - 200
        screenWidth = metrics.widthPixels
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.rawX
                lastTouchY = event.rawY
                downX = lastTouchX
                downY = lastTouchY
            }

            MotionEvent.ACTION_MOVE -> {
                val offsetX = event.rawX - lastTouchX
                val offsetY = event.rawY - lastTouchY
                // Shifting every edge by the same delta keeps the size: left 100 with offsetX 30
                // gives dx 130.
                var dx = left + offsetX
                var dy = top + offsetY
                var x1 = right + offsetX
                var y1 = bottom + offsetY
                // Keep the view inside the screen bounds
                if (dx < 0) {
                    dx = 0f
                    x1 = 0f + width
                }
                // Clamping the right edge pulls the left edge back by the width: with screenWidth
                // 720 and width 100, x1 750 becomes 720 and dx becomes 620.
                if (x1 > screenWidth) {
                    x1 = screenWidth.toFloat()
                    dx = x1 - width
                }
                if (dy < 0) {
                    dy = 0f
                    y1 = 0f + height
                }
                if (y1 > screenHeight) {
                    y1 = screenHeight.toFloat()
                    dy = y1 - height
                }
                val newLeft = dx
                val newTop = dy
                val newRight = x1
                val newBottom = y1
                layout(
                    newLeft.roundToInt(),
                    newTop.roundToInt(),
                    newRight.roundToInt(),
                    newBottom.roundToInt()
                )
                lastTouchY = event.rawY
                lastTouchX = event.rawX
                // The view's centre decides the half: width 100 and newLeft 300 put the centre at
                // 350, which is not past 360, so xIsLeft is true.
                val xIsLeft = !(width / 2 + newLeft > screenWidth / 2)
                val yIsTop = !(height / 2 + newTop > screenHeight / 2)

                listener?.onPositionChanged(newLeft, newTop, xIsLeft, yIsTop)
            }

            MotionEvent.ACTION_UP -> {
                // This compares the last move position, not the release point, against the press
                // point, in raw pixels.
                if (abs(lastTouchX - downX) < TOUCH_SLOP && abs(lastTouchY - downY) < TOUCH_SLOP) {
                    // Treated as a single tap
                    result = super.onTouchEvent(event)
                } else {
                    // It is not SingleTap
                    this.isPressed = false
                    listener?.onReleased()
                }
                // Returning here skips the later super call, so the base class sees the release
                // only in the tap branch.
                return result
            }
        }
        // Press and move events still reach the base class, and returning true keeps the gesture
        // coming to this view.
        super.onTouchEvent(event)
        return result
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnDraggableImageListener(listener: PositionListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        val TAG: String = FloatingImage::class.java.simpleName

        const val TOUCH_SLOP: Int = 10
    }
}
