/*
 * An Exception subclass that carries only a message string and has no cause attached.
 */
package app.braze

internal class ValidationException(message: String) : Exception(message)
