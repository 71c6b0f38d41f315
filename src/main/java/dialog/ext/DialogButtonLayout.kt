/*
 * Adds an extension on a nullable dialog action button layout that reports whether it shows
 * anything, meaning any visible button or a visible checkbox prompt.
 */
package dialog.ext

import androidx.annotation.RestrictTo
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import viewutil.isVisible

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
  // A null layout counts as having no visible content.
  if (this == null) {
    return false
  } else {
    return visibleButtons.isNotEmpty() || checkBoxPrompt.isVisible()
  }
}
