/*
 * Adds a locale-picker spinner to a ConstraintLayout and keeps the chosen pseudo locale in
 * preferences. bind fills the spinner from a string-array resource, preselects the stored locale
 * and pins the spinner to the layout's top-start corner. On each new selection, it applies the
 * locale, saves it and reports it through LocaleCallback. Spinner positions map to
 * Utility.getSupportedLocales() by index, so that list and the resource array must keep the same
 * order and length.
 */
package ui

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import app.media.Utility
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.R
import java.util.Locale

interface RenderContent {

    fun ConstraintLayout.bind(preferences: PreferenceHelper,localeListener2: LocaleCallback) {

        val context = this.context

        val perferenceHelper = preferences

        val localeSpinner = Spinner(context).apply {
            id = View.generateViewId()
            background = ContextCompat.getDrawable(context, R.color.elvoro_fun_yellow_60)
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT)
            setPadding(8,16,8,16)
            adapter = ArrayAdapter.createFromResource(context,R.array.pseudo_locale, android.R.layout.simple_spinner_item)
            setSelection(Utility.getSupportedLocales().indexOf(preferences.getPseudoLocale()))
        }
        addView(localeSpinner)

        val contentSet = ConstraintSet()
        contentSet.apply {
            // clone copies the layout's current constraints first, so applyTo keeps the other
            // children's constraints and only adds the spinner's two edges, each with a 10-pixel
            // margin.
            clone(this@bind)
            connect(localeSpinner.id, TOP, this@bind.id, TOP, 10)
            connect(localeSpinner.id, START, this@bind.id, START, 10)

            applyTo(this@bind)
        }

        localeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val locale = Utility.getSupportedLocales()[position]
                // A Spinner also fires onItemSelected for its first selection, so this check stops
                // the saved locale from being applied and reported again.
                if(locale!=perferenceHelper.getPseudoLocale()) {
                    Utility.applyPseudoLocale(context, locale)
                    perferenceHelper.setPseudoLocale(locale)
                    localeListener2.select(locale)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

    /**
     * Wraps a lambda so that bind can report the picked locale to its caller, and select simply
     * invokes it.
     */
    class LocaleCallback(val selectedItem : (loc: Locale)->Unit) {
        fun select(loc: Locale) = selectedItem.invoke(loc)
    }
}
