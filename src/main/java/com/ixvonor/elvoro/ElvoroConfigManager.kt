package com.ixvonor.elvoro

import app.media.I18NUtil
import com.ixvonor.elvoro.data.data_object.AndroidConfig

/**
 * Where the app's remote configuration and its web pages live, and the Android config last
 * fetched. The config files sit under the API's base and the pages under the web site's base
 * (AppConfig), so one setting points all of them at another server.
 */
object ElvoroConfigManager {
    private var androidConfig: AndroidConfig? = null

    fun setAndroidConfig(config: AndroidConfig?) {
        androidConfig = config
    }

    fun getAndroidConfig(): AndroidConfig? = androidConfig

    /** The base that the self-service config paths are appended to, ending in "/". */
    fun getEnvBaseUrl(): String = AppConfig.apiBaseUrl

    fun getAndroidConfigUrl(): String = getEnvBaseUrl() + "config/android.json"

    fun getSelfServiceCnConfigUrl(): String = getEnvBaseUrl() + "config/self-service/cn.json"

    fun getSelfServiceL10nUrl(): String = getEnvBaseUrl() + "config/self-service/l10n.json"

    /** An asset given as a full URL is used as it is; a name is looked up under the config base. */
    fun getSelfServiceImageUrl(asset: String): String =
        if (asset.startsWith("http://") || asset.startsWith("https://")) asset
        else getEnvBaseUrl() + "config/self-service/images/" + asset

    /** The training video's file under the config base (its name in lower case), or "" without one. */
    fun getTrainingVideoUrl(video: com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo?): String =
        video?.let { getEnvBaseUrl() + "config/training/" + it.name.lowercase() + ".mp4" } ?: ""

    fun getEnvRecordUrl(): String = getEnvBaseUrl() + "config/env.json"

    /** The download link of the Android config, else the web site's download page. */
    fun getApkDownloadUrl(): String = androidConfig?.apkDownLoadLink ?: (AppConfig.webBaseUrl + "download")

    fun getAnnouncementUrl(): String = AppConfig.webBaseUrl + "announcements"

    fun getVomitingArticleUrl(): String = AppConfig.webBaseUrl + "blog/vomiting"

    fun getTreatRecommendedUrl(): String = AppConfig.webBaseUrl + "treat-recommendation"

    fun getComingSoonUrl(): String = AppConfig.webPageComingSoonUrl

    val planUrl: String
        get() = AppConfig.webBaseUrl + "plans"

    val nannyBundleUrl: String
        get() = AppConfig.webBaseUrl + "nanny-bundle"

    val resumeConfirmingUrl: String
        get() = WebUrls.resumeSubscriptionUrl()

    /**
     * Markers for the terms and privacy links in the consent text; the page opened is termsUrl()
     * or privacyPolicyUrl(), which carry the region.
     */
    val termsFallbackUrl: String
        get() = AppConfig.webBaseUrl + "terms-of-service"

    val privacyPolicyFallbackUrl: String
        get() = AppConfig.webBaseUrl + "privacy-policy"

    fun termsUrl(): String = WebUrls.termsUrl(I18NUtil.serviceRegion)

    fun privacyPolicyUrl(): String = WebUrls.privacyPolicyUrl(I18NUtil.serviceRegion)

    /** The store's page for the region, with the path the link asks for; null when there is none. */
    fun buildStoreUrl(region: String?, path: String?): String? =
        WebUrls.storeUrl(region)?.let { base -> if (path.isNullOrEmpty()) base else base + (if ('?' in base) "&" else "?") + "path=" + path }
}
