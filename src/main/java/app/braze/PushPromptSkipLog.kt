/*
 * Supplies a fixed message that the push permission prompt is skipped because it would not
 * display.
 */
package app.braze

internal object PushPromptSkipLog : Function0<String> {
    override fun invoke(): String =
        "Permission prompt would not display, " +
            "not attempting to request push permission prompt."
}
