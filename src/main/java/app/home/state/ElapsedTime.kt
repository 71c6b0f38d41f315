/*
 * Models a duration as a whole count in one unit: seconds, minutes, hours or days. None stands for
 * no duration. HomeLiveData.elapsedSince chooses which case to return.
 */
package app.home.state

/**
 * Allows using distinct time units of a duration.
 * */
sealed class ElapsedTime {

    data class Second (val duration: Int) : ElapsedTime()

    data class Minute (val duration: Int) : ElapsedTime()

    data class Hour (val duration: Int) : ElapsedTime()

    object None : ElapsedTime() {

        /**
         * Any None instance equals any other, and hashCode returns a constant, so equals and
         * hashCode stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is None) return false

            return true
        }

        override fun hashCode(): Int {
            return -1288113590
        }

        override fun toString(): String {
            return "None"
        }

    }

    data class Day (val duration: Int) : ElapsedTime()

}
