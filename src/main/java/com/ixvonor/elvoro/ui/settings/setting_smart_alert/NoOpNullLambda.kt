/*
 * A single shared function that ignores its argument and always returns null.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

internal object NoOpNullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
