package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logger. Every level hands on to Timber, so the trees that the app plants write the
 * lines. A Throwable given as the message is logged with its stack trace, the next argument as its
 * message; other arguments are Timber's format arguments.
 *
 * The callers reach one logger under several names: the short and the one-letter members are the
 * names some of them use for the same levels, and shared, instance, default, logger, logLevel, log
 * and a give the logger itself.
 */
open class Logger private constructor(private val tag: String?) {

    val shared: Logger get() = this
    val instance: Logger get() = this
    val default: Logger get() = this
    val logger: Logger get() = this
    val logLevel: Logger get() = this
    val log: Logger get() = this
    val a: Logger get() = this

    /** A logger whose lines carry the given tag. */
    fun tag(tag: String): Logger = Logger(tag)

    fun withTag(tag: String): Logger = Logger(tag)

    fun H(tag: String): Logger = Logger(tag)

    fun verbose(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun v(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun trace(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun x(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun debug(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun d(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun log(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun a(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun b(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun info(message: Any?, vararg args: Any?) = write(Log.INFO, message, args)

    fun i(message: Any?, vararg args: Any?) = write(Log.INFO, message, args)

    fun event(message: Any?, vararg args: Any?) = write(Log.INFO, message, args)

    fun k(message: Any?, vararg args: Any?) = write(Log.INFO, message, args)

    fun warn(message: Any?, vararg args: Any?) = write(Log.WARN, message, args)

    fun w(message: Any?, vararg args: Any?) = write(Log.WARN, message, args)

    fun warning(message: Any?, vararg args: Any?) = write(Log.WARN, message, args)

    fun error(message: Any?, vararg args: Any?) = write(Log.ERROR, message, args)

    fun e(message: Any?, vararg args: Any?) = write(Log.ERROR, message, args)

    fun exception(message: Any?, vararg args: Any?) = write(Log.ERROR, message, args)

    fun f(message: Any?, vararg args: Any?) = write(Log.ERROR, message, args)

    fun y(message: Any?, vararg args: Any?) = write(Log.ERROR, message, args)

    private fun write(priority: Int, message: Any?, args: Array<out Any?>) {
        val tree = if (tag != null) Timber.tag(tag) else Timber.asTree()
        if (message is Throwable) {
            tree.log(priority, message, args.firstOrNull()?.toString(), *args.drop(1).toTypedArray())
        } else {
            tree.log(priority, message?.toString(), *args)
        }
    }

    companion object : Logger(null)
}
