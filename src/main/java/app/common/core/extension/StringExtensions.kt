package app.common.core.extension

/** The text with its {{name}} placeholder (the form the app's texts use, see I18NUtil) filled with [value]. */
fun String.fillPlaceholder(value: String): String = replace(Regex("\\{\\{\\w+\\}\\}")) { value }
