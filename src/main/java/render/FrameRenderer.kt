/*
 * Draws a model with a shader program using a model-view-projection matrix rebuilt on every draw.
 * First the base renderer is prepared and the model is resized to the view. Next, view is
 * multiplied by the model's matrix, projection is multiplied by that product, and the result goes
 * to the program. Projection and view start as identity copies and this class never changes them.
 */
package render

import model.Model
import matrix.Matrix
import shader.ShaderProgram
import gl.BaseRenderer
import gl.GlUtils

open class FrameRenderer : BaseRenderer() {

    private val projectionMatrix = Matrix.copy(GlUtils.identityMatrix)
    private val viewMatrix = Matrix.copy(GlUtils.identityMatrix)
    private val modelMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)

    fun updateMatrices(model: Model) {
        // modelMatrix holds view times the model's own matrix, not the model's matrix alone, and
        // getModelMatrix returns this product.
        Matrix.multiply(
            modelMatrix,
            viewMatrix,
            model.getModelMatrix()
        )
        Matrix.multiply(mvpMatrix, projectionMatrix, modelMatrix)
    }

    fun draw(program: ShaderProgram, model: Model) {
        prepare()
        model.resize(viewWidth(), viewHeight())
        updateMatrices(model)
        program.render(model, mvpMatrix)
    }

    fun getModelMatrix(): FloatArray {
        return modelMatrix
    }

    fun getViewMatrix(): FloatArray {
        return viewMatrix
    }

    companion object {
        @JvmStatic
        fun initStatic() {
        }

        @JvmStatic
        fun resetStatic() {
        }
    }
}
