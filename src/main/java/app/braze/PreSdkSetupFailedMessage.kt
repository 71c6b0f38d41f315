/*
 * Supplies fixed log text for a failure while setting up pre-SDK tasks.
 */
package app.braze

public object PreSdkSetupFailedMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Failed to setup pre SDK tasks"
    }
}
