/*
 * Wraps two Context calls: a string lookup that retries without arguments when formatting throws
 * UnknownFormatConversionException, and receiver registration flagged RECEIVER_NOT_EXPORTED so
 * other apps cannot send broadcasts to it.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.UnknownFormatConversionException

fun Context.getStringOrFormat(
    resId: Int,
    formatArgs: Any,
): String =
    try {
        getString(resId, formatArgs)
    } catch (e: UnknownFormatConversionException) {
        getString(resId)
    }

fun Context.registerReceiverNotExported(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
): Intent? = registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
