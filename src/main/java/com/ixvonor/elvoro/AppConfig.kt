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

    /** The system property that points the app's web pages at another site. */
    const val WEB_URL_PROPERTY = "elvoro.web.url"

    /** The app's web site, used when the property is not set. */
    const val DEFAULT_WEB_URL = "https://www.elvoro.com/"

    /** The REST API's base URL, ending in "/". */
    val apiBaseUrl: String
        get() = System.getProperty(API_URL_PROPERTY)?.let { if (it.endsWith("/")) it else "$it/" } ?: DEFAULT_API_URL

    /** The base of the app's web pages, ending in "/". */
    val webBaseUrl: String
        get() = System.getProperty(WEB_URL_PROPERTY)?.let { if (it.endsWith("/")) it else "$it/" } ?: DEFAULT_WEB_URL

    /** The membership page. */
    val maasPageUrl: String
        get() = webBaseUrl + "maas"

    /** The page for plans that are not out yet. */
    val webPageComingSoonUrl: String
        get() = webBaseUrl + "coming-soon"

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

    /** The smart-alert onboarding's A/B variant, as analytics reports it. */
    val saOnboardingVariant: String
        get() = ElvoroRemoteConfigManager.getTestGroupOrDefault()

    /** Whether the remote config turns the referral promotion on. */
    fun isPromotionEnabled(): Boolean = ElvoroRemoteConfigManager.getRemoteConfig().getBoolean("is_promotion_enable")
}
