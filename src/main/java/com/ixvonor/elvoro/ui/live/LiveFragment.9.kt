package com.ixvonor.elvoro.ui.live

import android.graphics.PointF
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.navigation.fragment.navArgs
import ui.BezierAnimation
import live.LiveFragmentArgs
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.LiveFragmentBinding
import kotlin.math.hypot
import kotlin.math.abs

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {
    var defaultY = 0
    var defaultX = 0

    private val navArgs by navArgs<LiveFragmentArgs>()

    // Sends the view up along a curve while it shrinks and spins.
    fun playFlyAnimation(view: View) {
        val path = arrayOfNulls<PointF>(4)

        val width = binding.root.width
        val pL = width / 4
        val height = binding.root.height
        val defaultXAbs = abs(defaultX)
        val defaultYAbs = abs(defaultY)

        val distance = hypot(defaultXAbs, defaultYAbs)
        // With width 400 (pL 100), defaultX 3 and defaultY 4 (distance 5), path[1].x is -60 and
        // p2x is about -0.23: both lean away from the sign of defaultX.
        val p2x = pL * -0.0038f * defaultX / distance
        val top = -height.toFloat()

        path[0] = PointF(0f, 0f)
        path[1] = PointF(-pL * defaultX / distance, top)
        // Sits 10% higher than the end point path[3], one root height above the start.
        path[2] = PointF(p2x, 1.1f * top)
        path[3] = PointF(p2x, top)
        val translateAnimation =
            BezierAnimation(path).apply {
                duration = 2000L
            }

        val scaleAnimation =
            ScaleAnimation(1f, 0.25f, 1f, 0.25f).apply {
                duration = 2000L
            }
        val roatateAnimation =
            RotateAnimation(
                0f,
                720f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 2000L
            }

        val animationSet =
            AnimationSet(false).apply {
                addAnimation(roatateAnimation)
                addAnimation(translateAnimation)
                addAnimation(scaleAnimation)
            }

        view.startAnimation(animationSet)
    }

    companion object {
        private val TAG = LiveFragment::class.java.simpleName

    }
}
