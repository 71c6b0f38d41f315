/*
 * Builds, when invoked, log text reporting the value being set.
 */
package app.braze

public class SettingValueLogMessage(public val settingValue: String) : Function0<Any?> {
    override fun invoke(): Any? {
        return "setting mite value to $settingValue"
    }
}
