/*
 * Provides View and ImageView helpers for colors, visibility, the soft keyboard and on-screen
 * position, plus a click listener that filters out rapid repeat taps. The color helpers use the
 * application context when no context is passed, so they also work outside an Activity.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.ixvonor.elvoro.ElvoroApp

// Color Utility
@ColorInt
fun getColorCompat(context: Context? = null, @ColorRes id: Int) =
    ContextCompat.getColor(context ?: ElvoroApp.appContext, id)

/**
 * Delegates straight to getColorCompat, so both return the same color for the same resource.
 */
@ColorInt
fun resolveColor(context: Context? = null, @ColorRes colorRes: Int) = getColorCompat(context, colorRes)

// ImageView Extensions
fun ImageView.clearImageResource() {
    // Resource id 0 clears the current drawable rather than loading a resource.
    setImageResource(0)
}

// View Extensions

val View.screenX: Int get() {
    // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[0]
}

val View.screenY: Int get() {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[1]
}

fun View.setGone() { visibility = View.GONE }

fun View.hideKeyboard() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hiding goes through this view's window token, so the view must be attached to a window.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.toggleVisibility() {
    // Only VISIBLE and GONE are swapped; an INVISIBLE view stays unchanged.
    if (visibility == View.VISIBLE) setGone() else if (visibility == View.GONE) setVisible()
}

fun View.setInvisible() { visibility = View.INVISIBLE }

fun View.setBackgroundColorCompat(context: Context = ElvoroApp.appContext, color: Int)
= setBackgroundColor(getColorCompat(context, color))

/**
 * debounce is in milliseconds. Timing is handled by DebouncedClickListener: taps it accepts reach
 * listener with a non-null view, and when it reports busy, the hint it passes is shown as a short
 * toast.
 */
fun View.setDebouncedClickListener(
    debounce: Long = 300L,
    busyHint: String? = null,
    listener: (View) -> Unit
) {
    val safeClickListener = object : DebouncedClickListener(debounce, busyHint) {
        override fun onBusy(v: View?, busyHint: String) {
            v?.let {
                it.context?.let { context ->
                    Toast.makeText(context, busyHint, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onAccepted(v: View?) {
            v?.let {
                listener.invoke(it)
            }
        }
    }
    setOnClickListener(safeClickListener)
}

fun View.setVisible() { visibility = View.VISIBLE }

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // showSoftInput only acts on a focused view, so focus is requested first.
    requestFocus()
    imm.showSoftInput(this, 0)
}
