/*
 * Exposes the preference file name Pref_Member as the compile-time constant PREF_NAME.
 */
package app.prefs

import android.content.Context

class MemberPrefs(context: Context) {

    companion object {
        const val PREF_NAME = "Pref_Member"

    }

}
