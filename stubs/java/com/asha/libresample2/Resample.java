// A stand-in for libresample2 (a native audio resampler that isn't served): converts 16-bit
// little-endian PCM from one sample rate to another by linear interpolation, with the members the
// live-view recorder calls (it calls them by one-letter names).
package com.asha.libresample2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Resample {
    private int inputRate;
    private int outputRate;
    private int bufferSize;
    private int channels;
    private boolean open;

    /** Sets up a conversion from inputRate to outputRate for at most bufferSize output bytes a call. */
    public void a(int inputRate, int outputRate, int bufferSize, int channels) {
        if (inputRate <= 0 || outputRate <= 0 || bufferSize <= 0 || channels <= 0) {
            throw new IllegalArgumentException("rates, buffer size and channels must be positive");
        }
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        this.bufferSize = bufferSize;
        this.channels = channels;
        open = true;
    }

    /**
     * Resamples the first size bytes of input (from index 0, whatever its position) into output
     * from index 0, and returns the number of bytes written; 0 before a() or after b().
     */
    public int e(ByteBuffer input, ByteBuffer output, int size) {
        if (!open) {
            return 0;
        }
        ByteBuffer src = input.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer dst = output.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int frameBytes = 2 * channels;
        int frames = Math.min(size, src.capacity()) / frameBytes;
        if (frames == 0) {
            return 0;
        }
        int outFrames = (int) ((long) frames * outputRate / inputRate);
        outFrames = Math.min(outFrames, Math.min(dst.capacity(), bufferSize) / frameBytes);
        for (int i = 0; i < outFrames; i++) {
            double position = (double) i * inputRate / outputRate;
            int first = (int) position;
            int second = Math.min(first + 1, frames - 1);
            double fraction = position - first;
            for (int c = 0; c < channels; c++) {
                short a = src.getShort((first * channels + c) * 2);
                short b = src.getShort((second * channels + c) * 2);
                dst.putShort((i * channels + c) * 2, (short) Math.round(a + (b - a) * fraction));
            }
        }
        return outFrames * frameBytes;
    }

    /** Releases the converter; later calls to e() write nothing. */
    public void b() {
        open = false;
    }
}
