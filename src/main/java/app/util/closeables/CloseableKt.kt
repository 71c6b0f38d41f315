@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.closeables

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * Creates a [AutoCloseable] instance with the provided [closeAction].
 */
@SinceKotlin("2.0")
@InlineOnly
public inline fun AutoCloseable(crossinline closeAction: () -> Unit): AutoCloseable {
    return object : AutoCloseable {
        override fun close() {
            closeAction()
        }
    }
}

/**
 * A null receiver does nothing. With no cause, a failure from close propagates. With a cause, that
 * failure is attached as suppressed, so the original stays the one thrown.
 */
@PublishedApi
internal fun AutoCloseable?.closeWithCause(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}

/**
 * Runs [block] on this resource and closes the resource afterwards.
 *
 * The resource is closed normally in case of a successful completion
 * of the [block] or in case of any exception.
 *
 * If the [block] completes successfully, but [close][AutoCloseable.close] function on the resource
 * throws an exception, it is rethrown from this function.
 *
 * If the [block] throws an exception, that exception is rethrown after the resource is closed,
 * and an exception thrown from [close][AutoCloseable.close] is added to it as suppressed.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <T : AutoCloseable?, R> T.useCloseable(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Recorded before the rethrow so the finally block can pass it to closeWithCause.
        exception = e
        throw e
    } finally {
        closeWithCause(exception)
    }
}
