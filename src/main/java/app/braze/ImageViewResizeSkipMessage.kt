/*
 * Builds, when invoked, log text for an image view that is not resized because a dimension is
 * zero.
 */
package app.braze

import android.widget.ImageView

public class ImageViewResizeSkipMessage(public val imageView: ImageView) : Function0<Any> {
    override fun invoke(): Any {
        return "ImageView dimensions cannot be 0. Not resizing ImageView $imageView"
    }
}
