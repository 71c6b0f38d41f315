/*
 * UI helpers for fragments and views: nav controller lookup, snackbars with an optional action,
 * and toasts, each long unless isShort is set.
 */
package app.util

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.ixvonor.elvoro.R

/**
 * Returns null when the fragment is not added, instead of looking up a controller.
 */
fun Fragment.findNavControllerOrNull(): NavController? = if (isAdded) NavHostFragment.findNavController(this) else null

fun showSnackbar(
    view: View,
    message: String,
    action: String? = null,
    isShort: Boolean = false,
) {
    val snackbar =
        if (isShort) Snackbar.make(view, message, Snackbar.LENGTH_SHORT) else Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    action?.let {
        snackbar.setActionTextColor(resolveColor(colorRes = R.color.yellow_elvoro))
        snackbar.setAction(it) { v ->
            onSnackbarAction(v)
        }
    }
    snackbar.show()
}

fun onSnackbarAction(view: View) {
}

fun Fragment.showToast(
    message: String?,
    isShort: Boolean = false,
) {
    // A fragment with no context, such as a detached one, returns without showing anything.
    val ctx = context ?: return
    if (isShort) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show()
    }
}
