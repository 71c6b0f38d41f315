/*
 * Supplies a fixed message noting that a control in-app message is being deserialized.
 */
package app.braze

internal object ControlMessageDeserializeLog : Function0<String> {
    override fun invoke(): String = "Deserializing control in-app message."
}
