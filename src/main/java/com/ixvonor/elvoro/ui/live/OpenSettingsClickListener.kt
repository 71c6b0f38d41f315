/*
 * Dialog click listener that opens the system Settings screen through the fragment, ignoring the
 * button index and never touching the dialog itself.
 */
package com.ixvonor.elvoro.ui.live

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

class OpenSettingsClickListener(private val fragment: LiveFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        fragment.startActivity(
            Intent(
                Settings.ACTION_SETTINGS
            )
        )
    }
}
