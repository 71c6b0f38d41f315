package com.ixvonor.elvoro

/**
 * App-wide settings that the screens and the API read: where the backend is, and the values of the
 * remote config that ElvoroRemoteConfigManager fetches.
 */
object AppConfig {
    /**
     * The system property that points the app at another backend: the start command and the tests
     * set it to the backend stand-in on localhost.
     */
    const val API_URL_PROPERTY = "elvoro.api.url"

    /** The backend's own address, used when the property is not set. */
    const val DEFAULT_API_URL = "https://api.elvoro.com/"

    /** The REST API's base URL, ending in "/". */
    val apiBaseUrl: String
        get() = System.getProperty(API_URL_PROPERTY)?.let { if (it.endsWith("/")) it else "$it/" } ?: DEFAULT_API_URL

    /** Whether the remote config has been fetched. */
    fun isResultFetched(): Boolean = ElvoroRemoteConfigManager.isConfigFetched

    /** The A/B group that the remote config assigned. */
    val mode: String
        get() = ElvoroRemoteConfigManager.groupLabel

    /** Pages that the remote config keeps from opening in the A group. */
    val blockUrls: List<String>?
        get() = ElvoroRemoteConfigManager.maas731BlockUrls

    /** Whether downloads of backed-up cloud recordings are reported to the backend. */
    fun isNotifyBackupDownloadEnabled(): Boolean = ElvoroRemoteConfigManager.isBackupCrEventEnabled
}
