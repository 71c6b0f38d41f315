/*
 * Wraps one GL texture name with its unit and target, adopting a given id or generating one. For a
 * generated name, init hands a setup block to GlScope.submit that allocates storage when all size
 * and format values are known, then sets linear minification, nearest magnification and
 * clamp-to-edge wrapping. bind activates the texture's unit before binding, and unbind always
 * returns to unit textureUnit0.
 */
package app.gl

import android.opengl.GLES20
import glconstants.GlContextHolder
import kotlin.jvm.JvmOverloads
import glbase.GlObject
import glbase.GlScope
import glbase.GlUtils

class Texture(
    val textureUnit: Int,
    val target: Int,
    id: Int?,
    val width: Int?,
    val height: Int?,
    val format: Int?,
    internalFormat: Int?,
    val type: Int?,
) : GlObject {

    /**
     * Leaves size and format null, so setup sets parameters but allocates no storage.
     */
    @JvmOverloads
    constructor(
        textureUnit: Int = GlContextHolder.textureUnit0(),
        target: Int = GlContextHolder.textureTarget(),
        id: Int? = null,
    ) : this(textureUnit, target, id, null, null, null, null, null)

    /**
     * internalFormat defaults to format, so passing only a format uses it for both.
     */
    @JvmOverloads
    constructor(
        textureUnit: Int,
        target: Int,
        width: Int,
        height: Int,
        format: Int = GlContextHolder.defaultFormat(),
        internalFormat: Int = format,
        type: Int = GlContextHolder.defaultType(),
    ) : this(textureUnit, target, null, width, height, format, internalFormat, type)

    val glId: Int = id ?: IntArray(1).also {
        GLES20.glGenTextures(1, it, 0)
        GlUtils.checkGlError("glGenTextures")
    }[0]

    init {
        // An adopted id gets neither storage nor parameters from this class.
        if (id == null) {
            GlScope.submit(this, {
                if (width != null && height != null && format != null
                    && internalFormat != null && type != null
                ) {
                    // Level 0 with null data allocates width by height storage whose contents are
                    // undefined until drawn or uploaded.
                    GLES20.glTexImage2D(
                        target, 0, internalFormat, width, height, 0, format, type, null
                    )
                }
                // glTexParameter affects the texture bound to the target on the active unit, so
                // this block must run while this texture is bound.
                GLES20.glTexParameterf(
                    target,
                    GlContextHolder.minFilterParam(),
                    GlContextHolder.linearValue()
                )
                GLES20.glTexParameterf(
                    target,
                    GlContextHolder.magFilterParam(),
                    GlContextHolder.nearestValue()
                )
                GLES20.glTexParameteri(
                    target,
                    GlContextHolder.wrapSParam(),
                    GlContextHolder.clampToEdge()
                )
                GLES20.glTexParameteri(
                    target,
                    GlContextHolder.wrapTParam(),
                    GlContextHolder.clampToEdge()
                )
                GlUtils.checkGlError("glTexParameter")
            })
        }
    }

    override fun bind() {
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, glId)
        GlUtils.checkGlError("bind")
    }

    /**
     * The unit active before bind is not restored; unit 0 is left active.
     */
    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(GlContextHolder.textureUnit0())
        GlUtils.checkGlError("unbind")
    }

    /**
     * Deletes the name even when it was adopted from the caller.
     */
    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(glId), 0)
    }

}
