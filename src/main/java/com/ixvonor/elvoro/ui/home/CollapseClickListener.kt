/*
 * Closes the fragment's sheet whenever the attached view is clicked.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View

class CollapseClickListener(private val fragment: NewHomeFragment) : View.OnClickListener {
  override fun onClick(v: View) = fragment.closeSheet()
}
