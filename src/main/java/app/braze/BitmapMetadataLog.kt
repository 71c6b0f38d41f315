/*
 * Builds a log message, only when invoked, that reports a bitmap's decoded height and width from
 * BitmapFactory.Options and says no sampling is applied.
 */
package app.braze

import android.graphics.BitmapFactory
import android.net.Uri
import kotlin.jvm.functions.Function0

class BitmapMetadataLog(
    val imageUri: Uri?,
    val options: BitmapFactory.Options
    ) : Function0<String> {
    /**
     * When imageUri is null, the string template prints the text "null".
     */
    override fun invoke(): String =
        "The bitmap metadata with image uri $imageUri had bounds: (height " +
            "${options.outHeight} width ${options.outWidth}). Returning a bitmap " +
            "with no sampling."
}
