/*
 * Holds the fixed settings of an exponential back-off (maximum and minimum sleep, scale factor and
 * normal flush interval), the last sleep duration and a random generator. The only code that reads
 * them here is toString, which reports back-off as active whenever lastSleepDurationMs is
 * non-zero.
 */
package app.braze;

import kotlin.random.Random;
import kotlin.random.RandomKt;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Holds exponential back-off settings and state.
 */
public final class ExponentialBackoffStateProvider {
    /**
     * Works out to 45000 ms and is used as the normal flush interval by the three-argument
     * constructor.
     */
    public static final int DEFAULT_SLEEP_DURATION_MS = (int) TimeUnit.SECONDS.toMillis(45);

    public final int maxSleepDurationMs;
    public final int defaultNormalFlushIntervalMs;
    public final int minSleepDurationMs;
    public final int scaleFactor;
    public final Random randomSleepDurationGenerator;

    /**
     * Zero means not backing off, and toString derives isBackingOff from this value.
     */
    public int lastSleepDurationMs = 0;

    public ExponentialBackoffStateProvider(int maxSleepDurationMs, int minSleepDurationMs, int scaleFactor) {
        this(maxSleepDurationMs, DEFAULT_SLEEP_DURATION_MS, minSleepDurationMs, scaleFactor);
    }

    public ExponentialBackoffStateProvider(int maxSleepDurationMs, int defaultNormalFlushIntervalMs, int minSleepDurationMs, int scaleFactor) {
        this.maxSleepDurationMs = maxSleepDurationMs;
        this.defaultNormalFlushIntervalMs = defaultNormalFlushIntervalMs;
        this.minSleepDurationMs = minSleepDurationMs;
        this.scaleFactor = scaleFactor;
        // The generator is seeded from device uptime at construction, so instances created at
        // different times get different sequences.
        randomSleepDurationGenerator = RandomKt.Random(SystemClock.uptimeMillis());
    }

    @Override
    public String toString() {
        return "ExponentialBackoffStateProvider(" +
                "maxSleepDurationMs=" + maxSleepDurationMs + ", " +
                "defaultNormalFlushIntervalMs=" + defaultNormalFlushIntervalMs + ", " +
                "minSleepDurationMs=" + minSleepDurationMs + ", " +
                "scaleFactor=" + scaleFactor + ", " +
                "randomSleepDurationGenerator=" + randomSleepDurationGenerator + ", " +
                "lastSleepDurationMs=" + lastSleepDurationMs + ", " +
                "isBackingOff=" + (lastSleepDurationMs != 0) + ")";
    }
}
