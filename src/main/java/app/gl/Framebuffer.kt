/*
 * Wraps one GL framebuffer name, either adopted or generated at construction, and binds it on the
 * target from GlContextHolder. Texture attachment goes through GlScope.submit: an AttachAction
 * carrying this framebuffer attaches the texture's level 0 when invoked and checks completeness.
 */
package app.gl

import android.opengl.GLES20
import glconstants.GlContextHolder
import glbase.GlObject
import glbase.GlScope
import glbase.GlUtils

class Framebuffer(id: Int? = null) : GlObject {

    /**
     * A supplied id skips generation, but release still deletes it.
     */
    val glId: Int = id ?: IntArray(1).also {
        GLES20.glGenFramebuffers(1, it, 0)
        GlUtils.checkGlError("glGenFramebuffers")
    }[0]

    fun attachTexture(texture: Texture) {
        attachTextureAt(texture)
    }

    fun attachTextureAt(texture: Texture, attachment: Int = GlContextHolder.colorAttachment0()) {
        GlScope.submit(this, AttachAction(attachment, texture))
    }

    override fun bind() {
        GLES20.glBindFramebuffer(GlContextHolder.framebufferTarget(), glId)
    }

    override fun unbind() {
        // Bind to default
        GLES20.glBindFramebuffer(GlContextHolder.framebufferTarget(), 0)
    }

    fun release() {
        GLES20.glDeleteFramebuffers(1, intArrayOf(glId), 0)
    }

    private class AttachAction(
        private val attachment: Int,
        private val texture: Texture,
    ) : () -> Unit {
        /**
         * Both GL calls act on whichever framebuffer is bound to the target, so this must run
         * while this one is bound; any status but complete throws.
         */
        override fun invoke() {
            GLES20.glFramebufferTexture2D(
                GlContextHolder.framebufferTarget(),
                attachment,
                texture.target,
                texture.glId,
                0
            )
            val status = GLES20.glCheckFramebufferStatus(GlContextHolder.framebufferTarget())
            if (status != GlContextHolder.framebufferComplete())
            {
                throw RuntimeException("Invalid framebuffer generation. Error:${status.toUInt()}")
            }
        }
    }

}
