/*
 * Five subtypes cover idle, success, two loading phases and failure, and the boolean properties
 * group them for callers.
 */
package app.calendar.state

/**
 * Load status of a calendar item, with an optional error code.
 */
sealed class LoadState(
    open val errorLog: Int? = null
) {
    data object Idle : LoadState()

    data class Success(
        override val errorLog: Int? = null
    ) : LoadState()

    /**
     * InitLoading alone fixes its code at -990, while Idle and Generating have none; Success and
     * Fail take theirs from the caller.
     */
    data object InitLoading : LoadState(-990)

    data object Generating : LoadState()

    data class Fail(override val errorLog: Int?) : LoadState()

    val isSuccess get() = this is Success

    val isLoading get() = this is InitLoading || this is Generating

    val isFail get() = this is Fail

    companion object {
        const val DEVICE_ERROR = 30001
        const val NETWORK_ERROR = 80002
        const val SERVER_ERROR = 80003
        const val AUTH_ERROR = 80004
    }
}
