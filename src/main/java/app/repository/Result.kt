/*
 * Models a repository call's outcome as either Success or Error. Either one can carry a nullable
 * value, and the companion gathers shared message, key and numeric code constants. valueOrNull
 * gives the value only for Success. An Error keeps its own value, which callers must read
 * directly.
 */
package app.repository

/**
 * The sealed class has only two side then Success and Error.
 */
sealed class Result<out T> {

    /**
     * These are compile-time constants for callers; nothing in this class reads them.
     */
    companion object {
        const val NETWORK_ERROR_MESSAGE = "Network Error"
        const val CODE_KEY = "Code"
        const val TIMEWAIT_KEY = "TimeWait"
        const val ERROR_CODE_11005 = 11005
        const val ERROR_CODE_11006 = 11006
        const val ERROR_CODE_11007 = 11007
        const val ERROR_CODE_12001 = 12001
        const val ERROR_CODE_12002 = 12002
        const val ERROR_CODE_12003 = 12003
        const val ERROR_CODE_12010 = 12010
        const val ERROR_CODE_12101 = 12101
        const val ERROR_CODE_14010 = 14010
        const val ERROR_CODE_20101 = 20101
        const val ERROR_CODE_12016 = 12016
        const val ERROR_CODE_20001 = 20001
        const val ERROR_CODE_20002 = 20002
        const val ERROR_CODE_20006 = 20006
        const val ERROR_CODE_30001 = 30001
        const val ERROR_CODE_70001 = 70001
        const val ERROR_CODE_70027 = 70027
        const val ERROR_CODE_12019 = 12019
        const val ERROR_CODE_12020 = 12020
        const val ERROR_CODE_12022 = 12022
    }

    data class Success<out T>(val value: T?) : Result<T>() {
        /** Callers read the value under this name too. */
        val data: T? get() = value
    }

    /**
     * code defaults to 0, not null, so null appears only when passed explicitly.
     */
    data class Error<out T>(
        val code: Int? = 0,
        val msg: String?,
        val value: T?
    ) : Result<T>() {
        /** Callers read the message under this name too. */
        val message: String? get() = msg
    }

    /**
     * The as? cast yields null for any Error, and a Success holding null also yields null, so a
     * null result cannot tell the two apart.
     */
    fun valueOrNull(): T? {
        return (this as? Success)?.value
    }
}
