/*
 * Lazily supplies a fixed message saying device messaging setup is starting.
 */
package app.braze

internal object AdmFoundLog : Function0<String> {
    override fun invoke(): String = "Amazon Device Messaging found. Setting up Amazon Device Messaging"
}
