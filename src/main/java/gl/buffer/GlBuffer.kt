/*
 * Wraps a GL buffer object: it reuses a given id or generates one, binds and unbinds it on its
 * target, and deletes it.
 */
package gl.buffer

import android.opengl.GLES20
import glcore.GlObject
import glcore.GlUtils

public open class GlBuffer(public val target: Int, id: Int? = null) : GlObject {
  // Generates a new buffer name when no existing id is given.
  public val bufferId: Int = (id ?:
      run {
    val id = IntArray(1)
    GLES20.glGenBuffers(1, id, 0)
    GlUtils.checkGlError("glGenBuffers")
    id[0]
  })

  override fun bind() {
    GLES20.glBindBuffer(target, bufferId)
  }

  /**
   * Binding 0 leaves no buffer bound to this target.
   */
  override fun unbind() {
    GLES20.glBindBuffer(target, 0)
  }

  /**
   * bufferId keeps its old value after deletion.
   */
  public fun delete() {
    GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
  }
}
