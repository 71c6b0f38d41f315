/*
 * Show and dismiss guarded by isShowing, so repeated calls do nothing.
 */
package app.util

import android.app.Dialog

fun Dialog.dismissIfShowing() {
    if (isShowing) dismiss()
}

fun Dialog.showIfHidden() {
    if (!isShowing) show()
}
