/*
 * Keeps a SurfaceView at the aspect ratio of a preview size. setPreviewSize stores the ratio,
 * fixes the surface buffer size and requests layout, and onMeasure then enlarges one side of the
 * parent-given size so that the ratio holds.
 */
package com.ixvonor.elvoro.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.math.roundToInt
import logging.Logger

@StabilityInferred(parameters = 0)
class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {
    private var aspectRatio = 0f

    private var isSizeSet = false

    /**
     * Sets the preview size; its aspect ratio is kept when the view is measured.
     */
    fun setPreviewSize(width: Int, height: Int) {
        // Rejects zero as well as negative sizes, which also keeps the division below from
        // dividing by zero.
        require(!(width <= 0 || height <= 0)) { "Size cannot be negative" }
        aspectRatio = width.toFloat() / height.toFloat()
        holder.setFixedSize(width, height)
        requestLayout()
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var x = MeasureSpec.getSize(widthMeasureSpec)
        var y = MeasureSpec.getSize(heightMeasureSpec)
        // Until a preview size is set, the view simply takes the size the parent gives it.
        if (aspectRatio == 0f) {
            setMeasuredDimension(x, y)
            return
        }
        // Portrait layouts use the inverted ratio
        val ratio = if (x > y) aspectRatio else 1f / aspectRatio
        // The shorter side is grown and never shrunk. With a 4:3 preview in 1080 x 1920 portrait,
        // the ratio is 0.75 and 1080 < 1440, so the width becomes 1440; in 1920 x 1080 landscape,
        // the height becomes 1440.
        if (x < y * ratio) {
            x = (y * ratio).roundToInt()
        } else {
            y = (x / ratio).roundToInt()
        }
        Logger.info(TAG + " Measured dimensions set: " + x + " x " + y)
        setMeasuredDimension(x, y)
    }

    companion object {
        private val TAG = AutoFitSurfaceView::class.java.simpleName
    }
}
