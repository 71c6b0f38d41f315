package ui.gesture

/**
 * Reports a dragged view's position while it moves, then its release.
 */
interface PositionListener {
    // 监听view滑动中的坐标位置 告诉外界当前在屏幕中间的位置 单位px
    fun onPositionChanged(x: Float, y: Float, screenLeft: Boolean, screenTop: Boolean)

    // 监听滑动的状态 当手松开滑进去松开后触发
    fun onReleased()
}
