/*
 * Converts a YUV_420_888 Image, pixel by pixel, into an opaque ARGB_8888 Bitmap; init does
 * nothing.
 */
package com.ixvonor.elvoro.device.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.Image

/** Turns a decoder's YUV_420_888 output image into a bitmap, for snapshots. */
class ImageUtil {

    fun init(context: Context) = Unit

    fun yuv420888ToRgb(image: Image, width: Int, height: Int): Bitmap {
        val (yPlane, uPlane, vPlane) = image.planes
        val pixels = IntArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val y = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xff
                // The chroma planes hold one sample per 2×2 block, hence row / 2 and col / 2. Each
                // plane's own rowStride and pixelStride are used, so both planar and interleaved
                // layouts are read correctly.
                val chroma = (row / 2) * uPlane.rowStride + (col / 2) * uPlane.pixelStride
                val u = (uPlane.buffer.get(chroma).toInt() and 0xff) - 128
                val v = (vPlane.buffer.get((row / 2) * vPlane.rowStride + (col / 2) * vPlane.pixelStride).toInt() and 0xff) - 128
                // Raw u and v of 128 become 0, so y 128 gives r = g = b = 128, a neutral grey.
                // Results outside 0..255 are clamped.
                val r = (y + 1.402f * v).toInt().coerceIn(0, 255)
                val g = (y - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
                val b = (y + 1.772f * u).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
