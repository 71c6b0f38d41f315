/*
 * Shares a media URI through the Android system chooser. Both functions build the same ACTION_SEND
 * intent: the URI as EXTRA_STREAM, a read grant for the receiving app, and the live_share_title
 * string as the chooser title. If the URI or context is null, nothing happens beyond the log line.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixvonor.elvoro.R
import logging.Logger

object ShareHelper {
    /**
     * Share [Uri] of type image through the system chooser
     */
    fun shareImage(imageUri: Uri?, context: Context?) {
        Logger.info("share image, uri: $imageUri")
        imageUri?.let { uri ->
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val contentType = context?.contentResolver?.getType(uri)

            share.setDataAndType(uri, contentType)
            share.putExtra(Intent.EXTRA_STREAM, uri)

            context?.let {
                // The chooser opens only when some activity can handle the intent; otherwise the
                // call returns without feedback.
                if (share.resolveActivity(context.packageManager) != null) {
                    it.startActivity(Intent.createChooser(
                        share,
                        context.getText(R.string.live_share_title)
                    ))
                }
            }
        }
    }

    /**
     * Share [Uri] of type video through the system chooser
     */
    fun shareVideo(videoUri: Uri?, context: Context?) {
        Logger.info("share video, uri: $videoUri ")
        videoUri?.let { uri ->
            val share = Intent(Intent.ACTION_SEND)
            share.type = "video/mpeg"
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // As in shareImage, this resolver type replaces "video/mpeg" once setDataAndType runs.
            val contentType = context?.contentResolver?.getType(uri)

            share.setDataAndType(uri, contentType)
            share.putExtra(Intent.EXTRA_STREAM, uri)

            context?.let {
                if (share.resolveActivity(context.packageManager) != null) {
                    it.startActivity(Intent.createChooser(
                        share,
                        context.getText(R.string.live_share_title)
                    ))
                }
            }
        }
    }
}
