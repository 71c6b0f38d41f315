package player

/**
 * Sealed class representing different states of playback.
 */
sealed class PlaybackState {
    /**
     * The explicit toString keeps log output to the bare state name.
     */
    data object Idle : PlaybackState() {
        override fun toString(): String {
            return "Idle"
        }
    }

    data object ReadyToPlay : PlaybackState() {
        override fun toString(): String {
            return "ReadyToPlay"
        }
    }

    data object Playing : PlaybackState() {
        override fun toString(): String {
            return "Playing"
        }
    }

    data object Pause : PlaybackState() {
        override fun toString(): String {
            return "Pause"
        }
    }

    data object Buffering : PlaybackState() {
        override fun toString(): String {
            return "Buffering"
        }
    }

    data object PlayCompleted : PlaybackState() {
        override fun toString(): String {
            return "PlayCompleted"
        }
    }

    /**
     * This is the only state carrying data. Two errors are equal when both code and message match.
     */
    data class Error(val errorCode: Int, val message: String) : PlaybackState()

    /**
     * Checks if the current playback state is [Playing].
     *
     * @return `true` if the playback state is [Playing], `false` otherwise.
     */
    fun isPlaying(): Boolean {
        /**
         * Only Playing counts. Buffering and ReadyToPlay return false.
         */
        return this == Playing
    }
}
