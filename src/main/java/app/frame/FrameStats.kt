package app.frame

import java.util.concurrent.LinkedBlockingDeque

/**
 * The frames received and not yet played, oldest first, shared by the receiver (which adds) and
 * the player (which takes). Safe to use from both threads.
 */
class FrameStats {
    private val frames = LinkedBlockingDeque<FramePacket>()

    fun size(): Int = frames.size

    fun offer(frame: FramePacket) {
        frames.offerLast(frame)
    }

    fun poll(): FramePacket? = frames.pollFirst()

    /** Puts a frame that could not be played back at the head, to be taken again first. */
    fun pushFront(frame: FramePacket) {
        frames.offerFirst(frame)
    }

    fun clear() = frames.clear()

    fun reset() = clear()

    fun firstTimestamp(): Long = frames.peekFirst()?.timestamp ?: 0L

    fun lastTimestamp(): Long = frames.peekLast()?.timestamp ?: 0L

    fun isNextKeyFrame(): Boolean = frames.peekFirst()?.isKeyFrame() == true

    /** Whether the audio frames carry ADTS headers (an AAC stream's 0xFFF sync word first). */
    fun isAdts(): Boolean = frames.peekFirst()?.data?.let {
        it.size > 1 && (it[0].toInt() and 0xff) == 0xff && (it[1].toInt() and 0xf0) == 0xf0
    } == true

    /** Drops the frames from the head that are older than [timestamp]. */
    fun skipUntil(timestamp: Long) {
        while ((frames.peekFirst()?.timestamp ?: timestamp) < timestamp) {
            frames.pollFirst()
        }
    }
}
