package utils

import android.content.Context
import androidx.annotation.StringRes
import app.util.getEnglishString

object ResourceUtil {
    /** A string in English, as analytics events carry it; null without a context. */
    fun getString(context: Context?, @StringRes id: Int): String? = context?.let { id.getEnglishString(it) }
}
