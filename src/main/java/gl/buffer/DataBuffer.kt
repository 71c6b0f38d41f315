/*
 * Creates a GL buffer on the target supplied by GlContextHolder and sizes its storage at
 * construction. It can also attach the buffer to an indexed binding point, which uses the GLES 3.0
 * call.
 */
package gl.buffer

import android.opengl.GLES20
import android.opengl.GLES30
import androidx.annotation.RequiresApi
import glcontext.GlContextHolder
import glcore.GlScope
import glcore.GlUtils

@RequiresApi(value = 21, api = 21)
public class DataBuffer(public val size: Int, public val usage: Int) : GlBuffer(GlContextHolder.bufferTarget(), null) {
  init {
    GlScope.use(this,
        {
      // Passing null data reserves size bytes of storage without filling them.
      GLES20.glBufferData(target, size, null, usage)
      GlUtils.checkGlError("glBufferData")
    })
  }

  public fun bindBase(index: Int) {
    GLES30.glBindBufferBase(target, index, bufferId)
    GlUtils.checkGlError("glBindBufferBase")
  }

  /**
   * Binds to the index, runs the block, then unbinds the buffer's target in that order.
   */
  public inline fun withBufferBase(index: Int, block: () -> Unit) {
    bindBase(index)
    block()
    unbind()
  }
}
