package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logger. Every level hands on to Timber, so the trees that the app plants write the
 * lines. A Throwable given as the message is logged with its stack trace, the next argument as its
 * message; other arguments are Timber's format arguments.
 */
open class Logger private constructor(private val tag: String?) {

    /** A logger whose lines carry the given tag. */
    fun tag(tag: String): Logger = Logger(tag)

    fun verbose(message: Any?, vararg args: Any?) = write(Log.VERBOSE, message, args)

    fun debug(message: Any?, vararg args: Any?) = write(Log.DEBUG, message, args)

    fun info(message: Any?, vararg args: Any?) = write(Log.INFO, message, args)

    fun warn(message: Any?, vararg args: Any?) = write(Log.WARN, message, args)

    fun error(message: Any?, vararg args: Any?) = write(Log.ERROR, message, args)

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
