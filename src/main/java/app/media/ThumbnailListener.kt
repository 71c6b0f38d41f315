/*
 * Glide request listener tied to one SoldeNorEvent. A successful thumbnail load logs and marks the
 * event's title as locked, while a failed one is only logged. Both callbacks return false, so
 * Glide still updates the target itself.
 */
package app.media

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import logging.Logger
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThumbnailListener(val event: SoldeNorEvent) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Logger.debug("load CR thumbnail success")
        // This is the only place the non-test path of loadThumbnail locks the title.
        event.isTitleLocked = true
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Logger.debug("thumbnail onLoadFailed")
        return false
    }
}
