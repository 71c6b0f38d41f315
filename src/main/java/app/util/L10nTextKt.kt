package app.util

/** A localised text as the self-service L10N file gives it: its escaped line breaks made real. */
fun formatL10nText(text: String): String = text.replace("\\n", "\n")
