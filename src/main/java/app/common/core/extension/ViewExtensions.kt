package app.common.core.extension

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Tints the view's background with a colour resource. */
fun View.setBackgroundTint(@ColorRes colorRes: Int) {
    backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
}
