package ui

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.media.Utility
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R

/**
 * The pseudo-locale picker that the onboarding dialogs add to their layout in non-release builds:
 * choosing a locale applies it, stores it and lets the dialog redraw its texts.
 */
interface LocaleSpinnerBinder {

    fun interface LocaleCallback {
        fun onLocaleChanged()
    }

    fun bind(layout: ViewGroup, preference: PreferenceHelper, callback: LocaleCallback) {
        val context = layout.context
        val locales = Utility.getSupportedLocales()
        val spinner = Spinner(context)
        spinner.adapter = ArrayAdapter.createFromResource(context, R.array.pseudo_locale, android.R.layout.simple_spinner_item)
        spinner.setSelection(locales.indexOf(preference.getPseudoLocale()).coerceAtLeast(0))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The first callback comes from setSelection and is skipped.
            private var ready = false

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!ready) {
                    ready = true
                    return
                }
                locales.getOrNull(position)?.let {
                    Utility.applyPseudoLocale(context, it)
                    preference.setPseudoLocale(it)
                    callback.onLocaleChanged()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        layout.addView(spinner)
    }
}
