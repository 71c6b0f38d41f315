/*
 * Draws a progress arc, optionally with a percentage in the centre, that animates toward each
 * newly set progress value. Styled attributes are read once in init. Setting progress starts a
 * ValueAnimator from the currently drawn sweep to the target sweep, and each frame stores that
 * sweep and invalidates. onDraw recomputes sizes from the current view size before drawing, so the
 * stroke and text scale with the view.
 */
package com.ixvonor.elvoro.ui.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import com.ixvonor.elvoro.R
import kotlin.math.min

@StabilityInferred(parameters = 0)
class CircularProgressBar(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var viewWidth = 0
    private var viewHeight = 0
    private val startAngle = 0f
    private var currentSweep = 0f
    private val maxAngle = 360f
    private var strokeWidth = 20f
    /**
     * Stroke width as a fraction of view width; 0.05 on a 400 px wide view gives a 20 px stroke.
     */
    private var strokeRatio = 0.05f
    private val animDuration: Long = 400L
    private var maxProgress = 100
    private var roundCap = true
    private var progressColor = Color.BLUE
    private var textColor = Color.BLACK
    private val arcPaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    private var showText = false

    init {
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.CircularProgressBarAttrs
            )
            val attrCount = styledAttrs.indexCount
            for (i in 0 until attrCount) {
                // The indices are positions in the CircularProgressBarAttrs array, and attributes
                // absent from the XML keep the field defaults above.
                when (val attr = styledAttrs.getIndex(i)) {
                    0 -> this.showText =
                        styledAttrs.getBoolean(attr, false)

                    1 -> this.maxProgress =
                        styledAttrs.getInt(attr, 100)

                    2 -> this.progressColor =
                        styledAttrs.getColor(attr, Color.BLUE)

                    3 -> this.strokeRatio =
                        styledAttrs.getFloat(attr, 0.05f)

                    4 -> this.roundCap =
                        styledAttrs.getBoolean(attr, false)

                    5 -> this.textColor =
                        styledAttrs.getColor(attr, Color.BLACK)
                }
            }

            arcPaint.setAntiAlias(true)
            arcPaint.setColor(this.progressColor)
            arcPaint.strokeCap = if (this.roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
            arcPaint.setStyle(Paint.Style.STROKE)
            // The view size is still zero here, so the text size that is actually used is set
            // later in updateDimensions.
            textPaint.setTextSize(
                min(viewWidth, viewHeight) / 5f
            )
            textPaint.setTextAlign(Paint.Align.CENTER)
            textPaint.setStrokeWidth(0f)
            textPaint.setColor(this.textColor)
            styledAttrs.recycle()
        }
    }

    /**
     * Maps the drawn sweep back to progress units for the label: with maxProgress 100, a 180
     * degree sweep gives 50.
     */
    private fun sweepToPercent(sweepAngle: Float): Int {
        return ((sweepAngle * this.maxProgress) / this.maxAngle).toInt()
    }

    /**
     * The inverse of sweepToPercent: with maxProgress 100, progress 25 gives 90 degrees.
     */
    private fun progressToSweep(progress: Int): Float {
        return (this.maxAngle / this.maxProgress) * progress
    }

    private fun animateToProgress() {
        // Starting from currentSweep rather than zero makes a change during an animation continue
        // from where the arc is currently drawn.
        val anim = ValueAnimator.ofFloat(
            this.currentSweep,
            progressToSweep(this.progress)
        )
        anim.setInterpolator(DecelerateInterpolator())
        anim.setDuration(this.animDuration)
        anim.addUpdateListener{ animation ->
            currentSweep = animation.getAnimatedValue() as Float
            invalidate()
        }
        anim.start()
    }

    var progress: Int = 0
        get() = field
        /**
         * Sets the current progress to the specified value and animates the arc towards it.
         *
         * @param progress The new progress value.
         */
        set(progress) {
            field = progress
            animateToProgress()
        }

    private fun drawProgressArc(canvas: Canvas) {
        val diameter = min(viewWidth, viewHeight)
        val xPos = strokeWidth / 2
        val yPos = strokeWidth / 2
        // Insets the arc rectangle by half the stroke so that the stroke stays inside the square:
        // a diameter of 400 with a stroke of 20 gives a rectangle from 10 to 390.
        val bounds = diameter - strokeWidth / 2
        canvas.drawArc(RectF(xPos, yPos, bounds, bounds), startAngle, currentSweep, false, arcPaint)
    }

    private fun drawPercentText(canvas: Canvas) {
        val xPos = canvas.width / 2f
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs vertically.
        val yPos = (canvas.height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toFloat()
        canvas.drawText(sweepToPercent(currentSweep).toString() + "%", xPos, yPos, textPaint)
    }

    private fun updateDimensions() {
        this.viewWidth = getWidth()
        this.viewHeight = getHeight()
        this.strokeWidth = getWidth() * this.strokeRatio
        arcPaint.setStrokeWidth(this.strokeWidth)
        textPaint.setTextSize(min(viewWidth, viewHeight) / 5f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs on every draw because the stroke and text sizes depend on the current width and
        // height.
        this.updateDimensions()
        drawProgressArc(canvas)
        if (this.showText) {
            drawPercentText(canvas)
        }
    }
}
