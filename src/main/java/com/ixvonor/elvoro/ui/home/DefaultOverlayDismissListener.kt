/*
 * Click listener that only closes the given home fragment's overlay, nothing more.
 */
package com.ixvonor.elvoro.ui.home

class DefaultOverlayDismissListener(private val f: HomeFragment) : android.view.View.OnClickListener {

  override fun onClick(view: android.view.View) {
    f.dismissOverlay()
  }
}
