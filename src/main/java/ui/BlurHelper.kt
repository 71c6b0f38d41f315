/*
 * Produces a blurred copy of a bitmap at 0.3 of its size, using RenderScript's intrinsic blur. A
 * RenderScript context and its allocations are created for each call and destroyed before
 * returning, so nothing is shared between calls.
 */
package ui

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.ixvonor.elvoro.ElvoroApp
import kotlin.math.roundToInt

object BlurHelper {
    // 如果模糊效果不夠明顯，可以調整這兩個數值
    const val downscale = 0.3f
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    const val blurRadius = 25.0f
    fun blur(image: Bitmap?): Bitmap? {
        if (image == null) return null

        // create scaled copy of the bitmap
        val width = (image.width * downscale).roundToInt()
        val height = (image.height * downscale).roundToInt()
        // A 3x3 image scales to 1x1, because 0.9 rounds up to 1, and goes on to blur. A 1x1 image
        // gives 0, because 0.3 rounds down, and returns null.
        if (width < 1 || height < 1) return null
        val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
        // The output starts as a copy of the scaled input, and copyTo then overwrites its pixels
        // with the blurred result.
        val outputBitmap = Bitmap.createBitmap(inputBitmap) // create output
        val rs = RenderScript.create(ElvoroApp.appContext)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val input = Allocation.createFromBitmap(rs, inputBitmap)
        val output = Allocation.createFromBitmap(rs, outputBitmap)
        script.setRadius(blurRadius)
        script.setInput(input)
        script.forEach(output)
        output.copyTo(outputBitmap)
        input.destroy()
        output.destroy()
        script.destroy()
        rs.destroy()
        return outputBitmap
    }

}
