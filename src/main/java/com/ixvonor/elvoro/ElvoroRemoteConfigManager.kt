/*
 * Keeps the app's remote settings in one shared object: feature flags, the landing page version, a
 * block list of URLs and the self-service unit views that drive popups. fetchConfigs is the entry
 * point. Outside the China region it fetches and activates Firebase Remote Config, reads the flags
 * and then builds the production views, plus test views on non-release builds. In the China region
 * it gets the base config array from ElvoroApiService instead. Views whose remote version is no
 * newer than the one stored in the database are reused; the others are downloaded concurrently,
 * saved and parsed. isConfigFetched tells callers the version check has finished or the fetch has
 * failed.
 */
package com.ixvonor.elvoro

import android.annotation.SuppressLint
import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvonor.elvoro.data.data_object.SelfServiceConfig
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitViewAdapter
import eventlog.EventLogManager
import app.ui.popup.AutoOnPopupFactory.buildAutoOnPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.ui.popup2.buildExpiredLayer1Popup
import app.ui.popup2.buildExpiredLayer2Popup
import app.ui.popup2.buildLayer1Popup
import app.ui.popup2.buildLayer2Popup
import app.ui.popup2.createChurnAutoOnLayer1
import app.ui.popup2.createChurnAutoOnLayer2
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import app.popups.buildChurnedAutoOnPopup
import app.popups.buildExpiredAutoOnPopup
import app.popups.buildTrialExtensionPopup
import app.prefs.PreferenceHelper
import app.repository.Result
import app.repository.ElvoroApiService

object ElvoroRemoteConfigManager {
    private const val tag = "ElvoroRemoteConfigManager"

    /** The one instance, as the callers that take it as a value name it. */
    val instance: ElvoroRemoteConfigManager get() = this
    private lateinit var mPreferences: PreferenceHelper
    private var mAccountManager: ElvoroAccountManager? = null

    /**
     * Created on first use, so configureRemoteConfig and fetchConfigs share the same Firebase
     * instance.
     */
    private val mRemoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig
    }

    /**
     * Its value is a JSON object that maps test component names to URL suffixes. It is read only
     * by initTestSelfService.
     */
    private val TESTING_COMPONENTS_KEY = "self_service_testing_components"

    /**
     * The base key holds an array of {version, config_name, config_path} objects. The customized
     * key holds entries in the same shape, and these override the version and path of the base
     * entry that has the same name.
     */
    private const val BASE_CONFIG_KEY = "self_service_base_config"
    private const val CUSTOMIZED_CONFIG_KEY = "self_service_customized_config"

    const val VERSION_KEY = "version"
    const val CONFIG_NAME_KEY = "config_name"
    const val CONFIG_PATH_KEY = "config_path"

    var unitView: SelfServiceUnitView? = null
    var backupUnitView: SelfServiceUnitView? = null

    fun getRemoteConfig(): FirebaseRemoteConfig {
        return mRemoteConfig
    }

    /**
     * Eight characters long. Each substring(8) below strips exactly this prefix, so "android_home"
     * becomes the view key "home".
     */
    private const val ANDROID_KEY_PREFIX = "android_"

    // AB grouping
    private const val GROUP_A = "A"
    private const val GROUP_B = "B"
    private const val GROUP_C = "C"

    private const val NOT_DEFINE = "Not define"

    var groupLabel = GROUP_B
    var legacyGroup = NOT_DEFINE
    var testGroup = NOT_DEFINE

    var cohortGroup = NOT_DEFINE

    private const val SUB_520_DEV_KEY = "sub_520_maas_landing_dev"
    private const val SUB_520_PROD_KEY = "sub_520_maas_landing_prod"
    private const val DEV_LANDING_DEFAULT = "in_review"
    private const val NORMAL_STATUS = "normal"
    private const val IN_REVIEW_STATUS = "in_review"
    var maasLandingVersion = ""

    private const val BACKUP_CR_EVENT_KEY = "sub_2410_backup_cr_event_enable"
    var isBackupCrEventEnabled = true

    private const val MAAS_731_BLOCK_KEY = "sub_2875_maas_beta_5_block_731"
    var maas731BlockUrls: ArrayList<String>? = null

    private const val NANNY_HOME_ENABLE_KEY = "is_nanny_home_enable"
    var isNannyChatEnabled = true

    /**
     * Set true once initProdSelfService has compared versions, or when a fetch fails. This lets
     * waiting code go on either way. resetConfigFetched clears it.
     */
    var isConfigFetched = false

    /**
     * Test views are keyed by the raw component name. A value can be null when the downloaded text
     * didn't parse.
     */
    private val testUnitViews = hashMapOf<String, SelfServiceUnitView?>()
    /**
     * Keyed by the config name with the "android_" prefix removed. Each production run clears and
     * rebuilds it, first from the database and then from fresh downloads.
     */
    var unitViews: MutableMap<String, SelfServiceUnitView> = mutableMapOf()
    private val presetUnitViews = mutableMapOf<String, SelfServiceUnitView>()
    /**
     * Keyed by the full prefixed name. Each value pairs the version to save with the running
     * download. It is cleared at each production run and exposed through getPendingDownloads.
     */
    private val pendingDownloads = HashMap<String, Pair<Int, Deferred<String>>>()

    // Default fallback values for remote config
    private val defaultRemoteValues = hashMapOf<String, Any>(
        SUB_520_DEV_KEY to IN_REVIEW_STATUS,
        SUB_520_PROD_KEY to IN_REVIEW_STATUS,
        NANNY_HOME_ENABLE_KEY to true
    )

    fun initialize(preferences: PreferenceHelper) {
        mPreferences = preferences
    }

    /**
     * Outside the configured minimum interval of 3600 seconds (one hour), fetchAndActivate may
     * serve cached values instead of going to the network.
     */
    fun configureRemoteConfig() {
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        mRemoteConfig.setConfigSettingsAsync(configSettings)
        mRemoteConfig.setDefaultsAsync(defaultRemoteValues)
    }

    fun fetchConfigs(
        accountManager: ElvoroAccountManager?,
        scope: CoroutineScope,
        repo: ElvoroApiService,
        forceUpdate: Boolean = false
    ) {
        Logger.info("$tag fetchConfigs() isChina=${ElvoroApp.isChinaRegion}")

        // The China path never touches Firebase. It stores no account manager and hands the
        // fetched array to initProdSelfService as the base config, with no customized entries.
        if (ElvoroApp.isChinaRegion) {
            val parentScope = scope // Capture the parent scope
            parentScope.launch(Dispatchers.IO) {
                EventLogManager.markEventTimestamp("RD_Debug Firebase Fetch Success")
                EventLogManager.markEventTimestamp("RD_Debug Firebase Fetch Fail")
                val result = repo.fetchGsonConfig()
                if (result is Result.Success) {
                    Logger.debug("$tag getCnSelfServiceConfig success ${result.data}")
                    EventLogManager.sendEvent("RD_Debug CN SS Fetch Success")
                    // A null cast result makes initProdSelfService return at once, so in that case
                    // isConfigFetched stays unchanged.
                    val configArray = result.data as JsonArray?
                    initProdSelfService(
                        scope = parentScope,
                        repo = repo,
                        forceUpdate = forceUpdate,
                        cnJsonArray = configArray
                    )
                } else if (result is Result.Error) {
                    EventLogManager.sendEvent("RD_Debug CN SS Fetch Fail")
                    Logger.error("$tag getCnSelfServiceConfig error: ${result.message}")
                    // Marking the fetch as done on error lets waiters continue. They get no
                    // freshly built unit views.
                    isConfigFetched = true
                }
            }
            return
        }

        EventLogManager.markEventTimestamp("RD_Debug Firebase Fetch Success")
        EventLogManager.markEventTimestamp("RD_Debug Firebase Fetch Fail")

        this.mAccountManager = accountManager
        // The listener runs after Firebase finishes. A failure sets isConfigFetched without
        // parsing anything, so flags keep their earlier or default values.
        mRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Logger.info("$tag fetchConfigs() success")
                GlobalScope.launch(Dispatchers.IO) {
                    EventLogManager.sendEvent("RD_Debug Firebase Fetch Success")

                    parseFetchResults(scope, repo, forceUpdate)
                }
            } else {
                Logger.error("$tag fetchConfigs() failed")
                isConfigFetched = true
            }
        }
    }

    /**
     * Everything that fails before Step 3 returns early and leaves unitViews as it was. For
     * example, unparseable base JSON or a customized entry missing a field leaves the previous
     * views in place.
     */
    private suspend fun initProdSelfService(
        scope: CoroutineScope,
        repo: ElvoroApiService,
        forceUpdate: Boolean,
        cnJsonArray: JsonArray? = null
    ) {
        // Step 0. Logger starting log msg
        Logger.info("$tag initProdSelfService()")

        val selfServiceResourceUrlMap = HashMap<String, Pair<Int, String>>()
        val downloadAsyncMapKeys = ArrayList<String>()
        var baseConfigArray: JsonArray
        var customizedConfigList: List<Triple<Int, String, String>> = emptyList()

        // Step 1. Prepare data before downloading configs
        if (!ElvoroApp.isChinaRegion) {
            try {
                baseConfigArray = JsonParser.parseString(
                    mRemoteConfig
                        .getString(BASE_CONFIG_KEY)
                ).asJsonArray
                Logger.verbose("$tag production baseConfigArray: $baseConfigArray")
            } catch (e: Exception) {
                Logger.error("$tag $e, fetch config failed 1")
                return
            }

            try {
                val customizedElement =
                    JsonParser.parseString(
                        mRemoteConfig
                            .getString(CUSTOMIZED_CONFIG_KEY)
                    )
                // An unset or empty key parses to JSON null and means there are no customized entries.
                val customizedArray =
                    if (customizedElement.isJsonNull) JsonArray() else customizedElement.asJsonArray

                // Each customized entry must have all three fields. Any missing field throws, and
                // the catch below abandons the whole run.
                customizedConfigList = customizedArray.map { element ->
                    val configObject = element.asJsonObject
                    Triple(
                        configObject[VERSION_KEY].asInt,
                        configObject[CONFIG_NAME_KEY].asString,
                        configObject[CONFIG_PATH_KEY].asString
                    )
                }
                Logger.verbose("$tag customizedConfigList: $customizedConfigList")
            } catch (e: Exception) {
                Logger.error("$tag $e, fetch config failed 2")
                return
            }
        } else {
            if (cnJsonArray == null) return
            baseConfigArray = cnJsonArray
        }

        unitViews.clear()
        // Preset views live in their own map. Re-registering them on each run overwrites the same
        // keys instead of adding duplicates.
        registerPresetUnitViews()

        // Step 2. Load DB config
        val dbConfigList = repo.getSelfServiceConfigs()

        Logger.verbose("$tag dbConfigs: $dbConfigList")

        // Stored views are loaded first so that unchanged configs keep working without a download.
        // A stored config whose text doesn't parse is simply left out.
        dbConfigList.forEach { config ->
            val configContent = config.configContent
            val unitView = parseConfigToSelfServiceUnitView(configContent)

            if (unitView != null) {
                // Stored names carry the "android_" prefix because Step 6 saves under the full
                // key. Stripping 8 characters gives the same key that Step 7 uses.
                val name: String = config.configName.substring(8)
                unitViews[name] = unitView
            }
        }

        // Step 3. Compare the remote version of each config (customized one first) with the DB version
        for (i in 0 until baseConfigArray.size()) {
            // The try is per entry, so one malformed entry is logged and skipped while the others
            // are still checked.
            try {
                val baseConfig = baseConfigArray[i].asJsonObject
                val name = baseConfig[CONFIG_NAME_KEY].asString

                val customizedConfig = customizedConfigList.find { it.second == name }

                val currentVersion = customizedConfig?.first ?: baseConfig[VERSION_KEY].asInt
                val url = customizedConfig?.third ?: baseConfig[CONFIG_PATH_KEY].asString
                val dbConfig = dbConfigList.find { it.configName == name }
                val dbVersion = dbConfig?.version ?: 0

                // Entries without the "android_" prefix are ignored here, so they are never
                // downloaded or stored.
                if (name.startsWith(ANDROID_KEY_PREFIX)) {
                    val key = name.substring(8)

                    if (currentVersion <= dbVersion && !forceUpdate) {
                        // Step 4. If version not changed, then take dbUnitView
                        Logger.info("$tag Already had the same version, name: $name")
                        continue
                    }

                    Logger.info("$tag Download config, currentVersion: $currentVersion, dbVersion: $dbVersion")

                    // The stale view is removed before the download. If the download fails, that
                    // key has no view until a later run succeeds.
                    unitViews.remove(key)
                    selfServiceResourceUrlMap[name] = currentVersion to url
                }
            } catch (e: Exception) {
                Logger.error("$tag $e, parse config from json array failed")
            }
        }

        // Set before the downloads start. It marks the end of the version check, not that
        // downloaded views are ready.
        isConfigFetched = true
        pendingDownloads.clear()

        // Step 5. Start downloading the changed configs
        for (key in selfServiceResourceUrlMap.keys) {
            if (key.startsWith(ANDROID_KEY_PREFIX)) {
                try {
                    // The fallbacks of 1 and "" are never used, because the key comes from the
                    // same map.
                    val currentVersion = selfServiceResourceUrlMap[key]?.first ?: 1
                    val url = selfServiceResourceUrlMap[key]?.second ?: ""
                    Logger.verbose("$tag production key: $key, value: $url")
                    pendingDownloads[key] = currentVersion to downloadConfigAsync(
                        urlSuffix = url,
                        scope = scope,
                        repo = repo
                    )
                    downloadAsyncMapKeys.add(key)
                } catch (e: JSONException) {
                    Logger.error("$tag $e")
                }
            }
        }

        // Step 6. When downloading finished, save config to DB.
        for (key in downloadAsyncMapKeys) {
            // All downloads were started in Step 5 before the first await, so they run
            // concurrently. The awaits then collect them in key order.
            val deferred = pendingDownloads[key]?.second ?: continue
            val json: String? = deferred.await()
            // "{}" stands for a failed download, so nothing is saved and a later run retries it.
            if (json != null && json != "{}") {
                Logger.debug("$tag initProdSelfService, downloaded unit view success. key: $key")

                // The saved version is the remote one queued in Step 3. The next run compares
                // against it and skips the download.
                repo.saveSelfServiceConfig(
                    SelfServiceConfig(
                        key,
                        pendingDownloads[key]?.first ?: 1,
                        json
                    )
                )

                // Step 7. Parse the downloaded config; its unit view key drops the "android_" prefix.
                synchronized(unitViews) {
                    parseConfigToSelfServiceUnitView(json)?.let { newView ->
                        val name = key.substring(8)
                        unitViews[name] = newView
                    }
                }
            }
        }
    }

    /**
     * These popups are built locally from the app context, not downloaded, and are keyed by fixed
     * names. getPresetUnitViews returns them.
     */
    private fun registerPresetUnitViews() {
        val context = ElvoroApp.appContext
        val preBuiltComps = mapOf<String, SelfServiceUnitView>(
            "sub6324_md_trial_extension_popup" to buildTrialExtensionPopup(context),
            "sub6324_md_expired_layer1_config" to buildExpiredLayer1Popup(context),
            "sub6324_md_expired_layer2_config" to buildExpiredLayer2Popup(context),
            "sub6324_md_trial_activate_success_expired" to buildExpiredAutoOnPopup(context),
            "sub6324_md_sub_expired_layer1_config" to createChurnAutoOnLayer1(context),
            "sub6324_md_sub_expired_layer2_config" to createChurnAutoOnLayer2(context),
            "sub6324_md_sub_expired_activate_success_config" to buildChurnedAutoOnPopup(context),
            "sub6324_md_new_user_layer1_config" to buildLayer1Popup(context),
            "sub6324_md_new_user_layer2_config" to buildLayer2Popup(
                context
            ),
            "md_force_on_config" to buildAutoOnPopup(
                context
            )
        )
        presetUnitViews.putAll(preBuiltComps)
    }

    private suspend fun initTestSelfService(
        scope: CoroutineScope,
        repo: ElvoroApiService
    ) {
        Logger.info("$tag initTestSelfService()")

        val testingJsonConfig: JsonObject
        val testingUrlMap = hashMapOf<String, String?>()

        try {
            testingJsonConfig = JsonParser.parseString(
                mRemoteConfig
                    .getString(TESTING_COMPONENTS_KEY)
            ).asJsonObject
            Logger.verbose("$tag testingJsonConfig: $testingJsonConfig")
        } catch (e: Exception) {
            Logger.error("$tag $e, fetch testing config failed")
            return
        }

        // asString expects each value to be a plain string, namely the URL suffix.
        testingJsonConfig.keySet().forEach { key ->
            testingUrlMap[key] = testingJsonConfig[key].asString
        }

        val pendingTestingDownloads = hashMapOf<String, Deferred<String>>()

        for (key in testingUrlMap.keys) {
            // Components whose names start with "ios" are skipped and never downloaded.
            if (!key.startsWith("ios")) {
                try {
                    val url = testingUrlMap[key] ?: ""
                    Logger.verbose("$tag testing key: $key, value: $url")
                    pendingTestingDownloads[key] = downloadConfigAsync(
                        urlSuffix = url,
                        scope = scope,
                        repo = repo
                    )
                } catch (e: JSONException) {
                    Logger.error("$tag $e")
                }
            }
        }

        // Cleared only after the new downloads are queued, so readers see an empty map while the
        // awaits run.
        testUnitViews.clear()

        for (key in pendingTestingDownloads.keys) {
            val deferred = pendingTestingDownloads[key] ?: continue
            val json: String? = deferred.await()
            // "{}" is not filtered out here, so it is parsed like any other text. A null parse
            // result is stored as a null entry.
            if (json != null) {
                testUnitViews[key] = parseConfigToSelfServiceUnitView(json)
            }
        }
    }

    /**
     * Any parse or mapping exception is logged together with the config text and gives null.
     * Callers therefore treat null as "no usable view".
     */
    fun parseConfigToSelfServiceUnitView(config: String): SelfServiceUnitView? {
        var unitView: SelfServiceUnitView? = null
        try {
            val jsonObject = JsonParser.parseString(config)
            unitView = Gson().fromJson(jsonObject, SelfServiceUnitView::class.java)
            Logger.debug("$tag parseConfigToSelfServiceUnitView success: ")
        } catch (e: Exception) {
            Logger.error(
                "$tag parseConfigToSelfServiceUnitView error, \nconfig: $config \n" +
                    "error: $e"
            )
        }
        return unitView
    }

    /**
     * The flags are read before the views are built. The test views are also built only when
     * buildType is not "release".
     */
    private suspend fun parseFetchResults(scope: CoroutineScope, repo: ElvoroApiService, forceUpdate: Boolean) {
        Logger.info("$tag parseFetchResults()")
        parseSub520Setting()
        parseSub2410Setting()
        parseSub2875Setting()
        parseFeatureToggle()
        initProdSelfService(scope, repo, forceUpdate)
        if (ElvoroApp.buildType == "release") return
        initTestSelfService(scope, repo)
    }

    private fun parseSub2410Setting() {
        Logger.info("$tag parseSub2410Setting()")

        try {
            isBackupCrEventEnabled = mRemoteConfig.getBoolean(BACKUP_CR_EVENT_KEY)
            Logger.verbose("$tag back up CR event enable: $isBackupCrEventEnabled")
        } catch (e: JSONException) {
            Logger.error("$tag $e")
        }
    }

    private fun parseSub2875Setting() {
        Logger.info("$tag parseSub2875Setting()")

        try {
            val tempArray = ArrayList<String>()
            // Expects the value to be a JSON array of strings. Text that isn't an array throws
            // JSONException, and the previous list is kept (null at start).
            val jsonArray = JSONArray(mRemoteConfig.getString(MAAS_731_BLOCK_KEY))

            for (i in 0 until jsonArray.length()) {
                tempArray.add(jsonArray.getString(i))
            }
            maas731BlockUrls = tempArray
            Logger.verbose("$tag maas731BlockUrls: $maas731BlockUrls")
        } catch (e: JSONException) {
            Logger.error("$tag $e")
        }
    }

    private fun parseSub520Setting() {
        Logger.info("$tag parseSub520Setting()")

        try {
            // Release builds read the prod key and other builds the dev key. Both default to
            // "in_review".
            maasLandingVersion = if (ElvoroApp.buildType == "release") {
                mRemoteConfig.getString(SUB_520_PROD_KEY)
            } else {
                mRemoteConfig.getString(SUB_520_DEV_KEY)
            }
            Logger.verbose("$tag maasLandingVersion: $maasLandingVersion")
        } catch (e: JSONException) {
            Logger.error("$tag $e")
        }
    }

    private fun parseFeatureToggle() {
        Logger.info("$tag parseFeatureToggle()")

        try {
            isNannyChatEnabled = mRemoteConfig.getBoolean(NANNY_HOME_ENABLE_KEY)
            Logger.verbose("$tag isNannyChatEnable: $isNannyChatEnabled")
        } catch (e: JSONException) {
            Logger.error("$tag $e")
        }
    }

    // Legacy group limited to A, B or C
    fun getLegacyGroupOrDefault(): String = when (legacyGroup) {
        GROUP_A -> GROUP_A
        GROUP_B -> GROUP_B
        GROUP_C -> GROUP_C
        else -> NOT_DEFINE
    }

    // Test group limited to A or B
    fun getTestGroupOrDefault(): String = when (testGroup) {
        GROUP_A -> GROUP_A
        GROUP_B -> GROUP_B
        else -> NOT_DEFINE
    }

    // Cohort group limited to A or B
    fun getCohortGroupOrDefault(): String = when (cohortGroup) {
        GROUP_A -> GROUP_A
        GROUP_B -> GROUP_B
        else -> NOT_DEFINE
    }

    fun getPresetUnitViews(): MutableMap<String, SelfServiceUnitView> = presetUnitViews

    fun getTestUnitViews(): HashMap<String, SelfServiceUnitView?> {
        return testUnitViews
    }

    /**
     * Returns the live map, not a copy. Each entry pairs the version with its download, which can
     * still be awaited.
     */
    fun getPendingDownloads(): HashMap<String, Pair<Int, Deferred<String>>> {
        return pendingDownloads
    }

    fun getLocalStrings(): HashMap<String, String> {
        return localStrings
    }

    fun getFallbackStrings(): HashMap<String, String> {
        return fallbackStrings
    }

    /** The MaaS landing page's version, which the home page's banners report as their source. */
    fun getBannerSource(): String = maasLandingVersion

    fun resetConfigFetched() {
        isConfigFetched = false
    }

    /**
     * Serialization goes through SelfServiceUnitViewAdapter. Parsing in
     * parseConfigToSelfServiceUnitView uses a plain Gson.
     */
    fun convertUnitViewToJsonConfig(unitView: SelfServiceUnitView): String {
        Logger.verbose("$tag convertUnitViewToJsonConfig(), config: $unitView")
        val gson = GsonBuilder()
            .registerTypeAdapter(SelfServiceUnitView::class.java, SelfServiceUnitViewAdapter())
            .create()
        return gson.toJson(unitView)
    }

    /**
     * Runs in GlobalScope on the IO dispatcher and returns the response as JSON text. The result
     * is "{}" when the request fails or returns no object, and Step 6 skips that value.
     */
    fun downloadConfigAsync(
        urlSuffix: String,
        scope: CoroutineScope,
        repo: ElvoroApiService
    ): Deferred<String> = GlobalScope.async(Dispatchers.IO) {
        var ret = "{}"
        // The suffix comes from config_path or the testing map and is joined to the base URL of
        // the current environment.
        val fullUrl = ElvoroConfigManager.getEnvBaseUrl() + urlSuffix

        Logger.debug("$tag self service config url: $fullUrl")

        when (val result = repo.fetchJson(fullUrl)) {
            is Result.Success -> {
                Logger.debug("$tag downloadConfigAsync success")
                val json = result.data as JsonObject?
                if (json != null) {
                    ret = json.toString()
                }
            }
            is Result.Error -> {
                Logger.error("$tag downloadConfigAsync error: ${result.message}")
            }
        }
        ret
    }

    /**
     * Lookup order: local map, fallback map, Android string resource, and then default. For
     * example, a key found nowhere with default "" returns the key itself.
     */
    @SuppressLint("DiscouragedApi")
    fun getStringResource(context: Context, key: String, default: String = ""): String {
        // 1. Look up the local string map
        if (localStrings.containsKey(key)) return localStrings[key] ?: default
        // 2. Then the fallback string map
        if (fallbackStrings.containsKey(key)) return fallbackStrings[key] ?: default
        // 3. Fallback to R.string by querying the resource identifier
        val resId = context.resources.getIdentifier(key, "string", context.packageName)
        // getIdentifier returns 0 when no string resource has that name, so 0 moves on to the
        // default.
        if (resId != 0) return context.getString(resId)

        // 4. Otherwise the default value, or the key itself
        return default.ifEmpty { key }
    }

    /**
     * Both maps are created empty. getStringResource reads them, and the getters expose the same
     * map instances.
     */
    private val localStrings = hashMapOf<String, String>()
    private val fallbackStrings = hashMapOf<String, String>()
}
