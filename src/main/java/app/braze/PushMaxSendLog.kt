/*
 * Supplies a fixed message noting that Push Max data is being sent.
 */
package app.braze

internal object PushMaxSendLog : Function0<String> {
    override fun invoke(): String = "Sending Push Max data"
}
