// A stand-in for the app's backend (its REST API), for the tests and the start command: a small
// server on localhost that keeps its data in memory and answers the calls that app.api.ApiServices
// makes, from what was sent before. As a licence server it always refuses; only a test may give an
// account a paid plan, through grantLicence.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The backend's error answer: HTTP [status] with a body that carries the backend's [code]. */
class ApiError(val code: Int, message: String, val status: Int = 400, val extra: Map<String, String> = emptyMap()) :
    Exception(message)

/** One request: its path and the fields of its form, JSON or multipart body. */
class Request(val path: String, val query: Map<String, String>, val fields: JsonObject, val files: Map<String, ByteArray>, val body: ByteArray) {
    fun text(name: String): String? = fields.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    fun need(name: String): String = text(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(INVALID_INPUT, "$name is missing")
    fun list(name: String): List<String> = fields.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
}

const val INVALID_INPUT = 12001
const val NOT_AUTHORIZED = 12002
const val ACCOUNT_EXISTS = 12003
const val NO_PERMISSION = 12010
const val CRITERIA_NOT_FIT = 12019
const val NEED_TWO_STEP = 12101
const val WRONG_CODE = 12102
const val CODE_EXPIRED = 12103
const val ACCOUNT_NOT_FOUND = 20001
const val DEVICE_NOT_BOUND = 20002
const val DEVICE_BOUND_ELSEWHERE = 20004
const val NOT_FOUND = 20006
const val PET_NOT_FOUND = 11005
const val NO_LICENSE = 70001
const val TOO_MANY_TRIES = 80001

class Account(val id: String, var email: String?, var phone: String?, var credential: String, var locale: String) {
    var token = UUID.randomUUID().toString()
    var twoStep = false
    val trustedCodes = mutableSetOf<String>()
    var candidate = UUID.randomUUID().toString()
    var pendingCode: String? = null
    var pendingPurpose = ""
    var pendingSince = 0L
    var wrongTries = 0
    var verified = false
    var surveys: List<String> = emptyList()
    val mobiles = HashMap<String, String>()
    val agreements = JsonArray()
    var licence: JsonObject? = null
    var features: List<String> = emptyList()
    var popups: List<String> = emptyList()
    val pets = ArrayList<JsonObject>()
    var petsUpdated = 0L
}

class Device(val id: String, var owner: String, var name: String) {
    val productId = KNOWN_PRODUCTS.firstOrNull { id.startsWith(it) } ?: "FB002"
    val bound = System.currentTimeMillis()
    val authKey = UUID.randomUUID().toString().take(8)
    val p2pKey = UUID.randomUUID().toString().take(12)
    var timeZone = ""
    var petType = 0
    var lastAction = ""
    val alerts = HashMap<String, String>()
    var snackCallTime = 0L

    companion object {
        val KNOWN_PRODUCTS = listOf("FB0025", "FB0030", "FB0035", "FB001", "FB002", "MC0010")
    }
}

class Event(val id: Long, val deviceId: String, val types: List<String>, val duration: Int, val videos: List<String>, val thumbnail: String) {
    val tags = ArrayList<String>()
}

class BackendStandIn(private val port: Int = 0) {
    private val gson = Gson()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val accounts = ConcurrentHashMap<String, Account>()
    private val devices = ConcurrentHashMap<String, Device>()
    private val events = ConcurrentHashMap<Long, Event>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val configs = ConcurrentHashMap<String, JsonElement>()
    private val sentCodes = ConcurrentHashMap<String, String>()
    private val nextId = AtomicInteger(1)
    private val routes = HashMap<String, (Request) -> Any?>()

    /** The address that the app's AppConfig.API_URL_PROPERTY is set to. */
    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start(): BackendStandIn {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    // --- For the tests: plain methods, no routes.

    /** The last verification code "e-mailed" to the account of [emailOrPhone]. */
    fun lastCode(emailOrPhone: String): String? = sentCodes[emailOrPhone.lowercase()]

    /** Gives the account a paid licence: for tests alone. */
    fun grantLicence(emailOrPhone: String, licence: JsonObject, features: List<String>) {
        val account = find(emailOrPhone) ?: throw IllegalArgumentException("no account $emailOrPhone")
        account.licence = licence
        account.features = features
    }

    /** The pages that the account's feature set lists as popups: for tests alone. */
    fun setPopups(emailOrPhone: String, urls: List<String>) {
        (find(emailOrPhone) ?: throw IllegalArgumentException("no account $emailOrPhone")).popups = urls
    }

    /** Makes every token that the backend handed out stale, as when a session expires. */
    fun expireTokens() = accounts.values.forEach { it.token = UUID.randomUUID().toString() }

    /** Records what a camera uploads: an event with its video, as the camera would send it. */
    fun recordEvent(deviceId: String, types: List<String>, durationSeconds: Int, video: ByteArray, timeMillis: Long = System.currentTimeMillis()): Long {
        val id = timeMillis * 1000 + events.size
        files["video/$id.mp4"] = video
        events[id] = Event(id, deviceId, types, durationSeconds, listOf(baseUrl + "files/video/$id.mp4"), baseUrl + "files/video/$id.mp4")
        return id
    }

    /** Serves [document] at [path] (the remote and self-service configs that the app fetches by URL). */
    fun putConfig(path: String, document: JsonElement) {
        configs[path.trimStart('/')] = document
    }

    private fun find(emailOrPhone: String?): Account? = emailOrPhone?.lowercase()?.let { key ->
        accounts.values.firstOrNull { it.email?.lowercase() == key || it.phone == key }
    }

    // --- HTTP

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val body = exchange.requestBody.readBytes()
        val (status, answer, type) = try {
            when {
                path.startsWith("files/") && exchange.requestMethod == "PUT" -> {
                    files[path.removePrefix("files/")] = body
                    Triple(200, ByteArray(0), "text/plain")
                }
                path.startsWith("files/") ->
                    files[path.removePrefix("files/")]?.let { Triple(200, it, "application/octet-stream") }
                        ?: throw ApiError(NOT_FOUND, "no file $path", 404)
                path.startsWith("config/") ->
                    Triple(200, gson.toJson(configs[path] ?: defaultConfig(path)).toByteArray(), JSON)
                else -> {
                    val route = routes[path] ?: throw ApiError(NOT_FOUND, "no route $path", 404)
                    val request = parse(path, exchange, body)
                    Triple(200, gson.toJson(route(request)).toByteArray(), JSON)
                }
            }
        } catch (e: ApiError) {
            val error = JsonObject().apply {
                addProperty("Code", e.code)
                addProperty("Message", e.message)
                e.extra.forEach { (k, v) -> addProperty(k, v) }
            }
            Triple(e.status, gson.toJson(error).toByteArray(), JSON)
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
    }

    private fun parse(path: String, exchange: HttpExchange, body: ByteArray): Request {
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val fields = JsonObject()
        val parts = HashMap<String, ByteArray>()
        when {
            type.startsWith("application/json") -> JsonParser.parseString(String(body)).takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                ?.forEach { (k, v) -> fields.add(k, v) }
            type.startsWith("application/x-www-form-urlencoded") -> decodeForm(String(body)).forEach { (k, v) -> fields.addProperty(k, v) }
            type.startsWith("multipart/") -> multipart(body, type.substringAfter("boundary=")).forEach { (name, file, bytes) ->
                if (file == null) fields.addProperty(name, String(bytes)) else parts[name] = bytes
            }
        }
        val query = exchange.requestURI.rawQuery?.let { decodeForm(it) } ?: emptyMap()
        return Request(path, query, fields, parts, body)
    }

    private fun decodeForm(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    /** The parts of a multipart body: name, file name (null for a plain field) and bytes. */
    private fun multipart(body: ByteArray, boundary: String): List<Triple<String, String?, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val headers = part.substring(0, headerEnd)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            Triple(name, file, part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun defaultConfig(path: String): JsonElement = when {
        path.contains("env") -> JsonObject().apply {
            addProperty("MainApi", baseUrl)
            addProperty("PetGptApi", baseUrl)
            addProperty("CloudAppContent", baseUrl + "files/")
            addProperty("AppWebView", baseUrl + "web/")
            addProperty("AppWebConsole", baseUrl + "web/console")
            addProperty("Environment", "stand-in")
        }
        else -> JsonObject()
    }

    // --- Accounts

    private fun auth(request: Request): Account {
        val account = accounts[request.text("AccountId") ?: ""]
        if (account == null || account.token != request.text("CognitoToken")) throw ApiError(NOT_AUTHORIZED, "Not authorized", 401)
        return account
    }

    private fun userJson(account: Account, mfaAuthCode: String): JsonObject = JsonObject().apply {
        addProperty("Email", account.email)
        addProperty("Phone", account.phone)
        addProperty("AccountId", account.id)
        addProperty("CognitoId", account.id)
        addProperty("CognitoToken", account.token)
        addProperty("Locale", account.locale)
        addProperty("ServiceRegion", "global")
        add("InAppSurveyReceived", gson.toJsonTree(account.surveys))
        addProperty("TwoStepAuthEnabled", account.twoStep)
        addProperty("MfaAuthCode", mfaAuthCode)
        addProperty("MfaAuthCodeCandidate", account.candidate)
        addProperty("Status", if (account.verified) "Verified" else "Unverified")
        addProperty("Type", "User")
        addProperty("Timezone", "")
        licenceFields(account).entrySet().forEach { (k, v) -> add(k, v) }
        add("DeviceList", deviceList(account))
        add("Popup", JsonArray())
    }

    /** The licence as the backend reports it: none, unless a test gave the account one. */
    private fun licenceFields(account: Account): JsonObject = JsonObject().apply {
        addProperty("AccountServiceStatus", serviceStatus(account))
        add("License", account.licence ?: JsonNull.INSTANCE)
        add("ActiveFeatureSets", gson.toJsonTree(account.features))
        add("AvailableFeatureSets", gson.toJsonTree(account.features))
        add("AvailableOfferCode", JsonArray())
        add("OfferMetadata", JsonArray())
        add("Permission", JsonArray())
    }

    /** The account's service status under the names the app reads: a trial, unlimited (snapshot-only) trial or plan that a test gave, running until its expiry (seconds). */
    private fun serviceStatus(account: Account): String {
        val licence = account.licence ?: return "NoLicense"
        val running = licence.get("ExpireDate")?.asString?.toLongOrNull()?.let { it > System.currentTimeMillis() / 1000 } ?: true
        return when (licence.get("LicenseType")?.asString) {
            "TRIAL" -> if (running) "Fdn_Trial_Active" else "Fdn_Trial_Expired"
            "SUBSCRIPTION" -> if (running) "Fdn_Subscription_Active" else "Fdn_Subscription_Cancelled"
            "TRIAL-UNLIMITED" -> if (running) "Sa_Trialunlimited_Activate" else "Sa_Trialunlimited_Inactivate"
            else -> "Active"
        }
    }

    private fun requireLicence(account: Account) {
        if (account.licence == null) throw ApiError(NO_LICENSE, "No license")
    }

    private fun register(request: Request): JsonObject {
        val email = request.text("Email")?.takeIf { it.isNotEmpty() }
        val phone = request.text("Phone")?.takeIf { it.isNotEmpty() }
        val credential = request.text("EncPassword")?.takeIf { it.isNotEmpty() } ?: request.need("Password")
        if (email == null && phone == null) throw ApiError(INVALID_INPUT, "Email or Phone is missing")
        if (email != null && !email.contains("@")) throw ApiError(INVALID_INPUT, "Invalid email")
        if (find(email ?: phone) != null) throw ApiError(ACCOUNT_EXISTS, "Account already exists")
        val account = Account("acc-${nextId.getAndIncrement()}", email, phone, credential, request.text("Locale") ?: "en_US")
        accounts[account.id] = account
        return userJson(account, issueTrustedCode(account))
    }

    private fun issueTrustedCode(account: Account) = UUID.randomUUID().toString().also { account.trustedCodes += it }

    private fun login(request: Request, credential: String?, mfaAuthCode: String?): JsonObject {
        val account = find(request.text("Email")?.takeIf { it.isNotEmpty() } ?: request.text("Phone"))
            ?: throw ApiError(ACCOUNT_NOT_FOUND, "Account does not exist")
        if (credential == null || credential != account.credential) throw ApiError(NOT_AUTHORIZED, "Wrong password", 401)
        if (account.twoStep && mfaAuthCode !in account.trustedCodes) {
            account.candidate = UUID.randomUUID().toString()
            throw ApiError(NEED_TWO_STEP, "Two-step verification needed", extra = mapOf("MfaAuthCodeCandidate" to account.candidate))
        }
        account.token = UUID.randomUUID().toString()
        return userJson(account, mfaAuthCode?.takeIf { it in account.trustedCodes } ?: issueTrustedCode(account))
    }

    /** Sends a code to the account that the given two-step code or candidate belongs to. */
    private fun sendCode(request: Request, purpose: String): JsonObject {
        val key = request.text("VerifyCode")
        val account = accounts.values.firstOrNull { key != null && (key == it.candidate || key in it.trustedCodes) }
            ?: throw ApiError(INVALID_INPUT, "Unknown verify code")
        account.pendingCode = (1000 + (Math.random() * 9000).toInt()).toString()
        account.pendingPurpose = purpose
        account.pendingSince = System.currentTimeMillis()
        account.wrongTries = 0
        (account.email ?: account.phone)?.let { sentCodes[it.lowercase()] = account.pendingCode!! }
        println("backend stand-in: code ${account.pendingCode} sent to ${account.email ?: account.phone}")
        return JsonObject().apply { addProperty("MfaAuthCodeCandidate", account.candidate) }
    }

    private fun verifyCode(request: Request): JsonObject {
        val key = request.text("MfaAuthCodeCandidate")
        val account = accounts.values.firstOrNull { key != null && (key == it.candidate || key in it.trustedCodes) && it.pendingCode != null }
            ?: throw ApiError(WRONG_CODE, "No code was sent")
        when {
            account.wrongTries >= 5 -> throw ApiError(TOO_MANY_TRIES, "Too many tries")
            System.currentTimeMillis() - account.pendingSince > 10 * 60_000 -> throw ApiError(CODE_EXPIRED, "Code expired")
            request.text("Code") != account.pendingCode -> {
                account.wrongTries++
                throw ApiError(WRONG_CODE, "Wrong code")
            }
        }
        account.pendingCode = null
        when (account.pendingPurpose) {
            "enable" -> account.twoStep = true
            "signup" -> account.verified = true
        }
        return JsonObject().apply { addProperty("MfaAuthCode", issueTrustedCode(account)) }
    }

    // --- Devices

    private fun deviceJson(device: Device) = JsonObject().apply {
        addProperty("Id", device.id)
        addProperty("DeviceName", device.name)
        addProperty("ProductId", device.productId)
        addProperty("DeviceType", device.productId)
        addProperty("DeviceStatus", "Online")
        addProperty("BindingStatus", "Bound")
        addProperty("BindingCreatedTime", java.time.Instant.ofEpochSecond(device.bound / 1000).toString().removeSuffix("Z"))
        addProperty("LastRegisteredTime", device.bound.toString())
        addProperty("P2PVendor", "TUTK")
        addProperty("P2PUuid", device.id)
        addProperty("P2PAccessToken", device.authKey)
        addProperty("P2PAccessTokenTTL", 3600)
        addProperty("DeviceToken", device.authKey)
        addProperty("AuthKey", device.authKey)
        addProperty("P2PAccountId", device.id)
        addProperty("P2PAccountKey", device.p2pKey)
        addProperty("FirmwareVersion", "300100")
        addProperty("LibraryVersion", "302.010")
    }

    private fun deviceList(account: Account) = JsonArray().apply {
        devices.values.filter { it.owner == account.id }.sortedBy { it.bound }.forEach { add(deviceJson(it)) }
    }

    private fun ownDevice(request: Request, account: Account = auth(request)): Device =
        devices[request.need("DeviceId")]?.takeIf { it.owner == account.id } ?: throw ApiError(DEVICE_NOT_BOUND, "Device not bound")

    private fun ok() = JsonObject().apply {
        addProperty("Message", "OK")
        addProperty("Code", "0")
    }

    private fun alertSettings(device: Device) = JsonObject().apply { device.alerts.forEach { (k, v) -> addProperty(k, v) } }

    // --- Events

    private fun ownEvents(account: Account, deviceIds: List<String>, names: List<String>) = events.values.filter { event ->
        devices[event.deviceId]?.owner == account.id &&
            (deviceIds.isEmpty() || event.deviceId in deviceIds) &&
            (names.isEmpty() || event.types.any { it in names })
    }.sortedByDescending { it.id }

    private fun eventList(list: List<Event>) = JsonObject().apply {
        add("EventTypes", JsonObject().apply {
            list.flatMap { it.types }.groupingBy { it }.eachCount().forEach { (type, count) -> addProperty(type, count) }
        })
        add("Events", JsonArray().apply {
            list.forEach { event ->
                add(JsonObject().apply {
                    addProperty("DeviceId", event.deviceId)
                    addProperty("Duration", event.duration * 90_000) // in 90 kHz ticks, as the app reads a length
                    addProperty("Id", event.id)
                    addProperty("Thumbnail", event.thumbnail)
                    add("Types", gson.toJsonTree(event.types))
                    add("Labels", gson.toJsonTree(event.tags))
                    add("Videos", gson.toJsonTree(event.videos))
                    addProperty("VideoCodec", "h264")
                    addProperty("GroupId", event.id)
                    addProperty("Caption", "")
                })
            }
        })
    }

    private fun day(event: Event) = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(event.id / 1000))

    // --- Pets

    private fun petProfile(account: Account, petId: Int = 0) = JsonObject().apply {
        addProperty("Code", 0)
        addProperty("PetId", petId)
        addProperty("CreatedTime", account.petsUpdated)
        addProperty("LastUpdatedTime", account.petsUpdated)
        add("PetProfiles", JsonArray().apply { account.pets.forEach { add(it) } })
    }

    private fun savePet(request: Request, account: Account, pet: JsonObject): JsonObject {
        for (field in listOf("Name", "Birthday", "Species", "Breed")) request.text(field)?.let { pet.addProperty(field, it) }
        for (field in listOf("Gender", "WeightUnit")) request.text(field)?.toIntOrNull()?.let { pet.addProperty(field, it) }
        request.text("Weight")?.toFloatOrNull()?.let { pet.addProperty("Weight", it) }
        request.files["File"]?.let { image ->
            val name = "pet/${account.id}-${pet.get("PetId").asInt}-${System.nanoTime()}.jpg"
            files[name] = image
            pet.addProperty("Image", baseUrl + "files/$name")
        }
        account.petsUpdated = System.currentTimeMillis()
        return petProfile(account, pet.get("PetId").asInt)
    }

    private fun refused(code: Int): (Request) -> Any? = { request ->
        auth(request)
        throw ApiError(code, "Refused")
    }

    init {
        routes["account/register"] = ::register
        routes["account/login"] = { login(it, it.text("EncPassword")?.takeIf { p -> p.isNotEmpty() } ?: it.text("Password"), it.text("MfaAuthCode")) }
        routes["account/login-v5"] = { login(it, it.text("EncPassword"), it.text("MfaAuthCode")) }
        routes["account/two-step/send-code"] = { sendCode(it, "enable") }
        routes["account/login/send-code"] = { sendCode(it, "login") }
        routes["account/signup/send-code"] = { sendCode(it, "signup") }
        routes["account/two-step/verify"] = ::verifyCode
        routes["account/two-step/disable"] = { request ->
            val account = auth(request)
            account.twoStep = false
            userJson(account, "").apply { addProperty("IsInAppSurveyReceived", account.surveys.isNotEmpty()) }
        }
        routes["account/freeze"] = { request ->
            val account = auth(request)
            accounts.remove(account.id)
            devices.values.removeIf { it.owner == account.id }
            JsonObject().apply { addProperty("Success", true) }
        }
        routes["account/update"] = { request ->
            val account = auth(request)
            account.surveys = request.list("InAppSurveyReceived")
            userJson(account, "")
        }
        routes["account/short-token"] = { auth(it); JsonObject().apply { addProperty("ShortToken", UUID.randomUUID().toString()) } }
        routes["account/web-console-link"] = { request ->
            val token = UUID.randomUUID().toString().also { auth(request) }
            JsonObject().apply {
                addProperty("Token", token)
                addProperty("WebAuthedLink", baseUrl + "web/console?token=$token")
            }
        }
        routes["account/red-dot"] = { auth(it); JsonObject().apply { addProperty("Announcement", "") } }
        routes["announcements"] = { JsonObject().apply { add("Announcements", JsonArray()) } }
        routes["account/experiments"] = { auth(it); JsonObject().apply { add("Campaigns", JsonObject()) } }
        routes["account/live-chat-tags"] = { auth(it); JsonObject().apply { add("Tags", JsonArray()) } }
        routes["account/log-file"] = { request ->
            val account = auth(request)
            val id = "${account.id}-${System.nanoTime()}"
            JsonObject().apply {
                addProperty("ExpiredTime", 3600)
                addProperty("Id", id)
                addProperty("Url", baseUrl + "files/logs/$id.zip")
            }
        }
        routes["account/policy-agreements"] = { request -> auth(request).agreements.addAll(request.fields.getAsJsonArray("Agreements")); ok() }
        routes["account/mobile/login"] = { request -> auth(request).mobiles[request.need("MobileId")] = request.text("PushToken") ?: ""; ok() }
        routes["account/mobile/logout"] = { request -> auth(request).mobiles.remove(request.text("MobileId")); ok() }
        routes["app/launch-action"] = { JsonObject().apply { addProperty("action", 0) } }

        routes["device/list"] = { request -> JsonObject().apply { add("DeviceList", deviceList(auth(request))) } }
        routes["device/add"] = { request ->
            val account = auth(request)
            val id = request.need("DeviceId")
            val device = devices[id]
            if (device != null && device.owner != account.id) throw ApiError(DEVICE_BOUND_ELSEWHERE, "Device bound to another account")
            devices.getOrPut(id) { Device(id, account.id, "Elvoro") }
            ok()
        }
        routes["device/delete"] = { request -> devices.remove(ownDevice(request).id); ok() }
        routes["device/rename"] = { request ->
            val device = ownDevice(request)
            device.name = request.need("DeviceName")
            JsonObject().apply { addProperty("DeviceName", device.name) }
        }
        routes["device/control"] = { request ->
            val device = ownDevice(request)
            device.lastAction = request.need("Action")
            JsonObject().apply {
                addProperty("DeviceId", device.id)
                addProperty("Action", device.lastAction)
            }
        }
        routes["device/settings"] = { request ->
            val device = ownDevice(request)
            request.fields.getAsJsonObject("Settings")?.get("PetType")?.let { device.petType = it.asInt }
            JsonObject().apply {
                addProperty("DeviceId", device.id)
                add("Settings", JsonObject().apply { addProperty("PetType", device.petType) })
            }
        }
        routes["device/info"] = { deviceJson(ownDevice(it)) }
        routes["device/heartbeat"] = { request ->
            ownDevice(request)
            JsonObject().apply {
                addProperty("Heartbeat", 1)
                addProperty("Metadata", "")
                addProperty("VirtualOn", 0)
            }
        }
        routes["device/timezone"] = { request ->
            val device = ownDevice(request)
            device.timeZone = request.need("TimeZone")
            JsonObject().apply { addProperty("DeviceId", device.id) }
        }
        routes["device/p2p-auth"] = { request ->
            val device = ownDevice(request)
            JsonObject().apply {
                addProperty("AuthKey", device.authKey)
                addProperty("P2PAccountId", device.id)
                addProperty("P2PAccountKey", device.p2pKey)
            }
        }
        routes["device/alert-setting"] = { alertSettings(ownDevice(it)) }
        routes["device/alert-setting/update"] = { request ->
            val device = ownDevice(request)
            device.alerts[request.need("Name")] = request.need("Value")
            alertSettings(device)
        }
        routes["snack-call/upload"] = { request ->
            val device = ownDevice(request)
            files["snack/${device.id}.wav"] = request.files["File"] ?: throw ApiError(INVALID_INPUT, "File is missing")
            device.snackCallTime = System.currentTimeMillis()
            JsonObject().apply {
                addProperty("Url", baseUrl + "files/snack/${device.id}.wav")
                addProperty("LastUpdateTime", device.snackCallTime)
            }
        }
        routes["snack-call/download"] = { request ->
            val device = ownDevice(request)
            if (files["snack/${device.id}.wav"] == null) throw ApiError(NOT_FOUND, "No snack call")
            JsonObject().apply {
                addProperty("Url", baseUrl + "files/snack/${device.id}.wav")
                addProperty("LastUpdateTime", device.snackCallTime)
            }
        }
        routes["snack-call/delete"] = { request ->
            files.remove("snack/${ownDevice(request).id}.wav") ?: throw ApiError(NOT_FOUND, "No snack call")
            "OK"
        }

        routes["pet/profile"] = { petProfile(auth(it)) }
        routes["pet/add"] = { request ->
            val account = auth(request)
            request.need("Name")
            val pet = JsonObject().apply {
                addProperty("PetId", nextId.getAndIncrement())
                addProperty("CreatedTime", System.currentTimeMillis())
            }
            account.pets += pet
            savePet(request, account, pet)
        }
        routes["pet/update"] = { request ->
            val account = auth(request)
            val pet = account.pets.firstOrNull { it.get("PetId").asString == request.need("PetId") } ?: throw ApiError(PET_NOT_FOUND, "No such pet")
            savePet(request, account, pet)
        }
        routes["pet/delete"] = { request ->
            val account = auth(request)
            if (!account.pets.removeIf { it.get("PetId").asString == request.need("PetId") }) throw ApiError(PET_NOT_FOUND, "No such pet")
            account.petsUpdated = System.currentTimeMillis()
            petProfile(account)
        }

        routes["referral/code"] = { request ->
            val account = auth(request)
            JsonObject().apply {
                addProperty("ReferralCode", account.id.uppercase())
                add("ReferralHistory", JsonArray())
                addProperty("ReferralLink", baseUrl + "r/${account.id}")
                addProperty("RewardLimit", 0)
                addProperty("RewardProgress", 0)
                addProperty("RewardDays", 0)
            }
        }
        // The licence server: every licence, trial, promotion and redemption is refused.
        routes["referral/claim"] = refused(NO_PERMISSION)
        routes["referral/redeem"] = refused(NO_PERMISSION)
        routes["license/hardware-bundle"] = refused(NO_PERMISSION)
        routes["license/prepaid"] = refused(NO_PERMISSION)
        routes["license/subscription/activate"] = refused(NO_PERMISSION)
        routes["license/trial"] = refused(NO_PERMISSION)
        routes["license/activate"] = refused(NO_PERMISSION)
        routes["license/inactivate"] = { request -> requireLicence(auth(request)); throw ApiError(NO_PERMISSION, "Refused") }
        routes["license/subscription/cancel"] = { request -> requireLicence(auth(request)); throw ApiError(NO_PERMISSION, "Refused") }
        routes["promo/redeem"] = refused(CRITERIA_NOT_FIT)
        routes["promo/resume"] = refused(CRITERIA_NOT_FIT)
        routes["promo/verify"] = refused(CRITERIA_NOT_FIT)
        routes["license/user"] = { licenceFields(auth(it)) }
        routes["license/service"] = { request ->
            val account = auth(request)
            JsonObject().apply {
                addProperty("AccountServiceStatus", serviceStatus(account))
                add("FeatureSet", gson.toJsonTree(account.features))
                add("License", account.licence ?: JsonNull.INSTANCE)
                add("Permission", JsonObject())
                add("Popup", gson.toJsonTree(account.popups))
            }
        }
        routes["license/permission"] = { request -> JsonObject().apply { add("Permission", licenceFields(auth(request)).get("Permission")) } }

        routes["event/list"] = { request ->
            val account = auth(request)
            val after = request.text("StartAfter")?.toLongOrNull()
            val before = request.text("EndBefore")?.toLongOrNull()
            val list = ownEvents(account, request.list("DeviceIds"), request.list("EventNames"))
                .filter { (after == null || it.id < after) && (before == null || it.id > before) }
            eventList(list.take(request.text("Limit")?.toIntOrNull() ?: list.size))
        }
        routes["event/summary"] = { request ->
            val list = ownEvents(auth(request), request.list("DeviceIds"), request.list("EventNames"))
            eventList(list.distinctBy { it.deviceId })
        }
        routes["event/delete"] = { request ->
            val device = ownDevice(request)
            val event = events[request.need("EventId").toLong()]?.takeIf { it.deviceId == device.id } ?: throw ApiError(NOT_FOUND, "No such event")
            events.remove(event.id)
            JsonObject().apply { addProperty("Success", "true") }
        }
        routes["event/delete-multiple"] = { request ->
            val account = auth(request)
            request.fields.getAsJsonArray("Events")?.forEach { item ->
                val id = item.asJsonObject.get("EventId").asLong
                if (devices[events[id]?.deviceId]?.owner == account.id) events.remove(id)
            }
            JsonObject().apply { addProperty("Success", "true") }
        }
        routes["event/tag"] = { request ->
            val device = ownDevice(request)
            val event = events[request.need("EventId").toLong()]?.takeIf { it.deviceId == device.id } ?: throw ApiError(NOT_FOUND, "No such event")
            event.tags += request.need("Operation")
            JsonObject().apply { addProperty("Result", true) }
        }
        routes["event/diary"] = { request ->
            val account = auth(request)
            requireLicence(account)
            // A diary for each day the account's cameras recorded: its snapshot and time-lapse are the day's first recording's.
            JsonObject().apply {
                add("Diaries", JsonArray().apply {
                    ownEvents(account, emptyList(), emptyList()).groupBy { day(it) }.toSortedMap().forEach { (date, list) ->
                        val first = list.minBy { it.id }
                        add(JsonObject().apply {
                            addProperty("DiaryDate", date)
                            addProperty("Weekday", java.time.LocalDate.parse(date).dayOfWeek.value)
                            addProperty("IsValid", true)
                            addProperty("SnapshotUrl", first.thumbnail)
                            addProperty("TimeLapseUrl", first.videos.first())
                            addProperty("Duration", list.sumOf { it.duration })
                        })
                    }
                })
            }
        }

        routes["calendar/state"] = { request ->
            val days = ownEvents(auth(request), emptyList(), emptyList()).map { day(it) }.toSet()
            val start = request.need("StartDate")
            val end = request.need("EndDate")
            JsonObject().apply {
                var date = java.time.LocalDate.parse(start.take(10))
                while (date <= java.time.LocalDate.parse(end.take(10))) {
                    addProperty(date.toString(), date.toString() in days)
                    date = date.plusDays(1)
                }
            }
        }
        routes["calendar/notable"] = { request ->
            val date = request.need("Date").take(10)
            eventList(ownEvents(auth(request), emptyList(), emptyList()).filter { day(it) == date })
        }
        routes["calendar/summary"] = { request ->
            val account = auth(request)
            requireLicence(account)
            val date = request.need("Date").take(10)
            val count = ownEvents(account, emptyList(), emptyList()).count { day(it) == date }
            JsonObject().apply {
                addProperty("Summary", "$count events")
                addProperty("Code", 0)
                addProperty("TimeWait", 10)
            }
        }
        routes["calendar/activity"] = { request ->
            val account = auth(request)
            requireLicence(account)
            val all = ownEvents(account, emptyList(), emptyList())
            JsonObject().apply {
                request.list("Dates").forEach { date ->
                    val ofDay = all.filter { day(it) == date }
                    add(date, JsonObject().apply {
                        add("DataTimeList", gson.toJsonTree((0..23).map { "%02d:00".format(it) }))
                        add("Data", JsonObject().apply {
                            ofDay.flatMap { it.types }.distinct().forEach { type ->
                                val hours = IntArray(24)
                                ofDay.filter { type in it.types }.forEach { hours[java.util.Calendar.getInstance().apply { timeInMillis = it.id / 1000 }.get(java.util.Calendar.HOUR_OF_DAY)]++ }
                                add(type, gson.toJsonTree(hours))
                            }
                        })
                    })
                }
            }
        }
        routes["calendar/insight"] = { request ->
            val account = auth(request)
            requireLicence(account)
            val all = ownEvents(account, emptyList(), emptyList())
            JsonObject().apply {
                request.list("Dates").forEach { date ->
                    add(date, gson.toJsonTree(all.filter { day(it) == date }.flatMap { it.types }.distinct().map { mapOf("Type" to it) }))
                }
            }
        }

        routes["nanny-chat/upload-url"] = { request ->
            val account = auth(request)
            JsonObject().apply { addProperty("Url", baseUrl + "files/chat/${account.id}-${System.nanoTime()}") }
        }
        // The chat service itself (an AI agent) isn't rebuilt: the answer restates the question, in a
        // session that counts its turns from the history the app sends back.
        routes["nanny-chat/send"] = { request ->
            requireLicence(auth(request))
            val question = request.fields.getAsJsonObject("Question") ?: throw ApiError(INVALID_INPUT, "Question is missing")
            val text = question.get("Text")?.asString.orEmpty()
            val attached = listOf("Images", "Files").sumOf { question.getAsJsonArray(it)?.size() ?: 0 }
            val turn = (request.fields.getAsJsonArray("ConversationHistory")?.size() ?: 0) + 1
            val answer = buildString {
                append("You asked: \"").append(text).append("\"")
                if (attached > 0) append(" with ").append(attached).append(" attachment(s)")
            }
            JsonObject().apply {
                addProperty("MessageId", UUID.randomUUID().toString())
                addProperty("SessionId", request.text("SessionId")?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString())
                addProperty("Timestamp", System.currentTimeMillis() / 1000)
                addProperty("ErrorCode", 0)
                addProperty("AgentState", request.text("AgentState").orEmpty())
                addProperty("InstantUpdateCategory", "")
                add("Status", JsonObject().apply { addProperty("Turn", turn) })
                add("Messages", JsonArray().apply { add(JsonObject().apply { addProperty("Text", answer) }) })
            }
        }
        routes["nanny-chat/auto-feed"] = { request -> requireLicence(auth(request)); throw ApiError(NO_PERMISSION, "Nanny chat is not served here") }
        routes["nanny-chat/feedback"] = { auth(it); JsonObject() }

        routes["self-service/l10n"] = { request ->
            JsonObject().apply {
                add("result", JsonObject().apply { add("terms", configs["self-service/l10n/${request.query["lang"]}"] ?: JsonArray()) })
            }
        }
        routes["self-service/config-status"] = { request ->
            val name = request.need("ConfigName")
            JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("name", name)
                    addProperty("status", request.text("Status"))
                    add("content", configs["self-service/$name"] ?: throw ApiError(NOT_FOUND, "No config $name"))
                })
            }
        }
    }

    companion object {
        const val JSON = "application/json; charset=utf-8"
    }
}

/** Starts the stand-in on the port given (0 or none: any free port) and prints its address. */
fun main(args: Array<String>) {
    val backend = BackendStandIn(args.firstOrNull()?.toIntOrNull() ?: 0).start()
    println("backend stand-in listening on ${backend.baseUrl}")
}
