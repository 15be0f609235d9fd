// Stand-in for the app's cloud REST API (webservices/Api.kt at Constants.BASE_URL, not reachable here): an in-memory HTTP server on 127.0.0.1.
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

/**
 * Serves the account and device endpoints the screens call, with the request fields of Api.kt and
 * the response shapes of response/ and DeviceListResponse. Every answer is worked out from the
 * store: accounts, one-time codes (made here and logged, as the real server would text or mail
 * them; read back with [lastCode]), bearer tokens checked on the Authorization header, the
 * country/state/city lists, devices, feedback, and per device the alerts and the solar energy per
 * period that [seedAlert] and [seedEnergy] add (savings are that energy at the unit charge). Failures
 * answer HTTP 400 (401 for a missing or unknown token, 404 for an unknown path) with the ErrorBean
 * envelope {message, error} that ValidationUtil reads; the mobile OTP login, whose screens read a
 * refusal from isError, gets it as a 200 answer with isError true and the message.
 */
class ApiStandInServer {
    private class Account(
        val id: Int, var name: String, var email: String, var mobile: String, var password: String
    ) {
        var mobPrefix = "+91"
        var countryId = 0
        var stateId = 0
        var cityId = 0
        var verified = false
        var profileCreated = 0
        var createdAt = now()
    }

    private class Device(val id: Int, val ownerId: Int, val name: String, val serial: String, val addedOn: String) {
        val alerts = ArrayList<Map<String, String>>()
        /** Solar energy in kWh per period of [PERIODS]. */
        val energy = HashMap<String, Double>()
        val unitCharge = "8"

        /** Each period's stored energy and its saving at the unit charge. */
        fun savings() = linkedMapOf<String, String>().apply {
            for (p in PERIODS) {
                val kwh = energy[p] ?: 0.0
                put("${p}_start", addedOn); put("${p}_end", addedOn)
                put("${p}_kwg", String.format(Locale.US, "%.1f", kwh))
                put("${p}_saving", String.format(Locale.US, "%.2f", kwh * unitCharge.toDouble()))
            }
        }
    }

    /** A code sent to [to]; [accountId] is the account it proves, [purpose] what it unlocks. */
    private class Code(val to: String, val accountId: Int, val purpose: String, var code: String, var value: String = "") {
        var used = false
    }

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val accounts = ArrayList<Account>()
    private val devices = ArrayList<Device>()
    private val feedback = ArrayList<Map<String, Any>>()
    private val tokens = HashMap<String, Int>()
    private val codes = HashMap<String, Code>()          // by verification key / reset token
    private val sentCodes = HashMap<String, String>()    // last code per address
    private var nextId = 1
    private var server: HttpServer? = null

    private val countries = listOf(place(1, "India", "IN", "+91"), place(2, "Nepal", "NP", "+977"))
    private val states = mapOf(
        1 to listOf(place(11, "Delhi", "DL", "+91"), place(12, "Haryana", "HR", "+91")),
        2 to listOf(place(21, "Bagmati", "BA", "+977"))
    )
    private val cities = mapOf(
        11 to listOf(place(111, "New Delhi", "ND", "+91")),
        12 to listOf(place(121, "Gurugram", "GG", "+91"), place(122, "Faridabad", "FB", "+91")),
        21 to listOf(place(211, "Kathmandu", "KTM", "+977"))
    )

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts on 127.0.0.1 at [port] (0: a free port). */
    fun start(port: Int = 0): ApiStandInServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Puts a verified account into the store, with a full profile (India / Haryana / Gurugram) unless
     * [profile] is false, and returns a token issued for it, as a sign-in would.
     */
    @Synchronized
    fun seedAccount(name: String, email: String, mobile: String, password: String, profile: Boolean = true): String {
        val account = Account(nextId++, name, email, mobile, password).apply {
            verified = true
            if (profile) { profileCreated = 1; countryId = 1; stateId = 12; cityId = 121 }
        }
        accounts.add(account)
        return issueToken(account)
    }

    /** Adds a device to the account that [token] belongs to and returns its id. */
    @Synchronized
    fun seedDevice(token: String, name: String, serial: String): Int =
        Device(nextId++, user(token).id, name, serial, now()).also { devices.add(it) }.id

    /** Adds an alert (its date and message) to the log of device [deviceId]. */
    @Synchronized
    fun seedAlert(deviceId: Int, date: String, message: String) {
        devices.first { it.id == deviceId }.alerts.add(mapOf("log_date" to date, "status_error" to message))
    }

    /** Adds [kwh] of solar energy to [period] (today, week1 ... week4, days30) of device [deviceId]. */
    @Synchronized
    fun seedEnergy(deviceId: Int, period: String, kwh: Double) {
        require(period in PERIODS) { "unknown period $period" }
        val energy = devices.first { it.id == deviceId }.energy
        energy[period] = (energy[period] ?: 0.0) + kwh
    }

    /** The last one-time code sent to a mobile number or e-mail address, or null. */
    @Synchronized
    fun lastCode(to: String): String? = sentCodes[to]

    // ------------------------------------------------------------------ HTTP

    private class Refused(val status: Int, message: String) : Exception(message)

    private fun handle(ex: HttpExchange) {
        var status = 200
        var body: ByteArray
        var type = "application/json"
        try {
            val path = ex.requestURI.path.trimStart('/')
            val query = parseForm(ex.requestURI.rawQuery ?: "")
            val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val fields: Map<String, String> =
                if (ex.requestHeaders.getFirst("Content-Type")?.contains("json") == true) jsonFields(raw) else parseForm(raw)
            val auth = ex.requestHeaders.getFirst("Authorization") ?: ""
            if (path == "images/device.png") {
                body = devicePng; type = "image/png"
            } else {
                val answer = synchronized(this) { route(ex.requestMethod, path, query + fields, auth) }
                body = gson.toJson(answer).toByteArray()
            }
        } catch (e: Refused) {
            status = e.status
            body = gson.toJson(mapOf("message" to e.message, "error" to e.message)).toByteArray()
        } catch (e: Exception) {
            status = 500
            body = gson.toJson(mapOf("message" to e.toString(), "error" to "server error")).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun route(method: String, path: String, f: Map<String, String>, auth: String): Any {
        val p = path.removePrefix("api/")
        val seg = p.split('/')
        return when {
            method == "GET" && p == "country/list" -> ok("Country list", countries)
            method == "GET" && p == "state/list" -> ok("State list", states[f.int("country_id")] ?: emptyList<Any>())
            method == "GET" && p == "city/list" -> ok("City list", cities[f.int("state_id")] ?: emptyList<Any>())
            method == "POST" && p == "consumer/signup" -> signUp(f.req("name"), f.req("mobile_or_email"), f.req("password"), null)
            method == "POST" && p == "consumer/register" -> register(f)
            method == "POST" && p == "consumer/verification-account" -> verifyAccount(f)
            method == "POST" && p == "consumer/verification-resent-otp" -> resend(f.req("email_verification_key"), "verify")
            method == "POST" && p == "consumer/signin" -> signIn(f)
            method == "POST" && p == "consumer/login-by-phone" -> refusedInBody { loginByPhone(f) }
            method == "POST" && p == "consumer/login-otp-verified" -> refusedInBody { loginOtpVerified(f) }
            method == "POST" && p == "consumer/forgot-password" -> forgot(f)
            method == "POST" && p == "consumer/reset-password-link-check" -> resetCheck(f)
            method == "POST" && p == "consumer/reset-password-resent-otp" -> resend(f.req("token"), "reset")
            method == "POST" && p == "consumer/reset-password" -> reset(f)
            method == "POST" && p == "consumer/change-password" -> changePassword(user(auth), f)
            method == "POST" && p == "consumer/profile-update" -> profileUpdate(user(auth), f)
            method == "POST" && p == "consumer/email-or-mobile-update-otp" -> contactUpdate(user(auth), f)
            method == "POST" && p == "consumer/email-or-mobile-update-otp-verify" -> contactVerify(user(auth), f)
            method == "GET" && p == "consumer/device/list" -> deviceList(user(auth), f.int("page").coerceAtLeast(1))
            method == "POST" && p == "consumer/device/add" -> addDevice(user(auth), f)
            method == "DELETE" && seg.size == 4 && p.startsWith("consumer/device/delete/") -> deleteDevice(user(auth), seg[3])
            method == "GET" && seg.size == 4 && p.startsWith("consumer/device/alertlog/") ->
                ok("Alert log", device(user(auth), seg[3]).alerts)
            method == "GET" && seg.size == 4 && p.startsWith("consumer/device/detailv2/") -> deviceDetail(device(user(auth), seg[3]))
            method == "POST" && p == "consumer/feedback/add" -> addFeedback(user(auth), f)
            else -> throw Refused(404, "Not found: $method /$path")
        }
    }

    // ------------------------------------------------------------------ account

    private fun signUp(name: String, contact: String, password: String, fill: ((Account) -> Unit)?): Any {
        val email = if (contact.contains("@")) contact else ""
        val mobile = if (email.isEmpty()) contact else ""
        val existing = findByContact(contact)
        if (existing != null && existing.verified) refuse("This mobile or email is already registered")
        val account = existing ?: Account(nextId++, name, email, mobile, password).also { accounts.add(it) }
        account.name = name
        account.password = password
        fill?.invoke(account)
        val key = newKey()
        send(Code(contact, account.id, "verify", ""), key)
        return ok("OTP sent to $contact", mapOf("email_verification_key" to key, "token" to ""))
    }

    private fun register(f: Map<String, String>): Any {
        if (f.req("email") != f.req("confirm_email")) refuse("Confirm e-mail does not match with e-mail")
        if (f.req("password") != f.req("confirm_password")) refuse("Confirm password does not match with password")
        return signUp(f.req("name"), f.req("email"), f.req("password")) {
            it.mobile = f["mobile_number"] ?: ""; it.mobPrefix = f["mob_prefix"] ?: "+91"
            it.countryId = f.int("country_id"); it.stateId = f.int("state_id"); it.cityId = f.int("city_id")
            it.profileCreated = 1
        }
    }

    private fun verifyAccount(f: Map<String, String>): Any {
        val key = f.req("email_verification_key")
        val code = checkCode(key, "verify", f.req("otp"))
        account(code.accountId).verified = true
        code.used = true
        return ok("Account verified, please login", mapOf("email_verification_key" to key, "token" to ""))
    }

    private fun resend(key: String, purpose: String): Any {
        val code = codes[key]?.takeIf { it.purpose == purpose && !it.used } ?: refuse("Invalid or expired key")
        send(code, key)
        return ok("OTP sent again to ${code.to}", mapOf("email_verification_key" to key, "token" to key))
    }

    private fun signIn(f: Map<String, String>): Any {
        val account = findByContact(f.req("mobile_or_email"))
        if (account == null || account.password != f.req("password")) refuse("Invalid mobile/email or password")
        if (!account.verified) refuse("Account not verified")
        return ok("Login successful", accountData(account, issueToken(account)))
    }

    private fun loginByPhone(f: Map<String, String>): Any {
        val mobile = f.req("mobile_number")
        val account = accounts.firstOrNull { it.mobile == mobile }
            ?: Account(nextId++, "", "", mobile, "").also { it.mobPrefix = f["mob_prefix"] ?: "+91"; accounts.add(it) }
        val key = newKey()
        send(Code(mobile, account.id, "login", ""), key)
        return ok("OTP sent to $mobile", accountData(account, "") + ("otp_verification_key" to key))
    }

    private fun loginOtpVerified(f: Map<String, String>): Any {
        val key = f.req("otp_verification_key")
        val code = checkCode(key, "login", f.req("otp"))
        code.used = true
        val account = account(code.accountId).apply { verified = true }
        return ok("Login successful", accountData(account, issueToken(account)) + ("otp_verification_key" to key))
    }

    private fun forgot(f: Map<String, String>): Any {
        val contact = f.req("email")
        val account = findByContact(contact)?.takeIf { it.verified } ?: refuse("No account found for $contact")
        val token = newKey()
        send(Code(contact, account.id, "reset", ""), token)
        return ok("OTP sent to $contact", mapOf("token" to token))
    }

    private fun resetCheck(f: Map<String, String>): Any {
        val token = f.req("token")
        checkCode(token, "reset", f.req("otp")).value = "checked"
        return ok("OTP verified", mapOf("email_verification_key" to "", "token" to token))
    }

    private fun reset(f: Map<String, String>): Any {
        val code = codes[f.req("token")]?.takeIf { it.purpose == "reset" && it.value == "checked" && !it.used }
            ?: refuse("Invalid or expired token")
        if (f.req("new_password") != f.req("confirm_password")) refuse("Confirm password does not match with new password")
        account(code.accountId).password = f.req("new_password")
        code.used = true
        return ok("Password reset, please login", mapOf("email_verification_key" to "", "token" to ""))
    }

    private fun changePassword(account: Account, f: Map<String, String>): Any {
        if (account.password != f.req("old_password")) refuse("Old password is wrong")
        if (f.req("new_password") != f.req("confirm_password")) refuse("Confirm password does not match with new password")
        account.password = f.req("new_password")
        return ok("Password changed, please login", mapOf("email_verification_key" to "", "token" to ""))
    }

    private fun profileUpdate(account: Account, f: Map<String, String>): Any {
        val countryId = f.int("country_id")
        val stateId = f.int("state_id")
        val cityId = f.int("city_id")
        if (countries.none { it["id"] == countryId } || states[countryId].orEmpty().none { it["id"] == stateId } ||
            cities[stateId].orEmpty().none { it["id"] == cityId }) refuse("Select a valid country, state and city")
        account.name = f.req("name")
        f["email"]?.takeIf { it.isNotEmpty() }?.let { account.email = it }
        f["mobile_number"]?.takeIf { it.isNotEmpty() }?.let { account.mobile = it }
        f["password"]?.takeIf { it.isNotEmpty() }?.let {
            if (it != f["confirm_password"]) refuse("Confirm password does not match with password")
            account.password = it
        }
        account.countryId = countryId; account.stateId = stateId; account.cityId = cityId
        account.profileCreated = 1
        return ok("Profile updated", accountData(account, ""))
    }

    private fun contactUpdate(account: Account, f: Map<String, String>): Any {
        val type = f.req("update_type")
        val value = f.req("email_or_mobile_number")
        if (type != "email" && type != "mobile") refuse("Unknown update type")
        if (findByContact(value)?.let { it.id != account.id } == true) refuse("$value is already registered")
        send(Code(value, account.id, "contact:$type", "", value), "contact:${account.id}")
        return ok("OTP sent to $value", accountData(account, ""))
    }

    private fun contactVerify(account: Account, f: Map<String, String>): Any {
        val code = checkCode("contact:${account.id}", "contact:${f.req("update_type")}", f.req("otp"))
        if (code.value != f.req("email_or_mobile_number")) refuse("Invalid OTP")
        code.used = true
        if (f["update_type"] == "email") account.email = code.value else account.mobile = code.value
        return ok("Updated", accountData(account, ""))
    }

    // ------------------------------------------------------------------ devices

    private fun deviceList(account: Account, page: Int): Any {
        val all = devices.filter { it.ownerId == account.id }
        val perPage = 15
        val last = ((all.size + perPage - 1) / perPage).coerceAtLeast(1)
        val rows = all.drop((page - 1) * perPage).take(perPage).map { deviceRow(it) }
        val url = baseUrl + "api/consumer/device/list"
        val from = if (rows.isEmpty()) 0 else (page - 1) * perPage + 1
        return ok("Device list", linkedMapOf(
            "current_page" to page, "data" to rows, "first_page_url" to "$url?page=1", "from" to from,
            "last_page" to last, "last_page_url" to "$url?page=$last",
            "links" to (1..last).map { mapOf("active" to (it == page), "label" to "$it", "url" to "$url?page=$it") },
            "next_page_url" to (if (page < last) "$url?page=${page + 1}" else null), "path" to url, "per_page" to perPage,
            "prev_page_url" to (if (page > 1) "$url?page=${page - 1}" else null), "to" to (if (rows.isEmpty()) 0 else from + rows.size - 1),
            "total" to all.size
        ))
    }

    private fun deviceRow(d: Device) = linkedMapOf(
        "added_on" to d.addedOn, "device_id" to d.id, "device_name" to d.name, "device_type" to "hybride_pcu",
        "image_path" to baseUrl + "images/device.png", "serial_number" to d.serial,
        "minium_vtg" to 42, "boost_vtg" to 57, "battery_type" to "Tubular", "battery_type_id" to 1
    )

    private fun addDevice(account: Account, f: Map<String, String>): Any {
        val serial = f.req("serial_number")
        val name = f.req("device_name")
        if (devices.any { it.serial.equals(serial, ignoreCase = true) }) refuse("Device $serial is already added")
        val device = Device(nextId++, account.id, name, serial, now())
        devices.add(device)
        return ok("Device added", emptyPage())
    }

    private fun deleteDevice(account: Account, id: String): Any {
        devices.remove(device(account, id))
        return ok("Device deleted", emptyPage())
    }

    private fun deviceDetail(d: Device): Any = ok("Device detail", linkedMapOf(
        "id" to d.id, "device_id" to d.id, "device_name" to d.name, "device_serial" to d.serial,
        "device_type" to "hybride_pcu", "created_at" to d.addedOn, "updated_at" to d.addedOn, "timestamp" to d.addedOn,
        "solar_electricity_savings" to d.savings(), "electricity_unit_charge" to d.unitCharge, "currency" to "INR"
    ))

    private fun addFeedback(account: Account, f: Map<String, String>): Any {
        val device = device(account, f.req("device_id"))
        feedback.add(mapOf("account" to account.id, "device" to device.id, "title" to f.req("title"), "message" to f.req("message")))
        return ok("Thanks for your feedback", emptyPage())
    }

    private fun emptyPage() = mapOf("current_page" to 1, "data" to emptyList<Any>(), "total" to 0)

    // ------------------------------------------------------------------ store helpers

    private fun user(auth: String): Account {
        val token = auth.trim().replaceFirst(Regex("^[Bb]earer\\s+"), "")
        return tokens[token]?.let { account(it) } ?: throw Refused(401, "Unauthenticated")
    }

    private fun device(account: Account, id: String): Device =
        devices.firstOrNull { it.id.toString() == id && it.ownerId == account.id } ?: refuse("Device not found")

    private fun account(id: Int) = accounts.first { it.id == id }

    private fun findByContact(contact: String) =
        accounts.firstOrNull { (it.email.isNotEmpty() && it.email.equals(contact, true)) || (it.mobile.isNotEmpty() && it.mobile == contact) }

    private fun issueToken(account: Account) = newKey().also { tokens[it] = account.id }

    private fun send(code: Code, key: String) {
        code.code = String.format(Locale.US, "%04d", Random.nextInt(10000))
        codes[key] = code
        sentCodes[code.to] = code.code
        println("[api stand-in] one-time code for ${code.to}: ${code.code}")
    }

    private fun checkCode(key: String, purpose: String, otp: String): Code {
        val code = codes[key]?.takeIf { it.purpose == purpose && !it.used } ?: refuse("Invalid or expired key")
        if (code.code != otp) refuse("Invalid OTP")
        return code
    }

    private fun accountData(a: Account, token: String) = linkedMapOf<String, Any?>(
        "city_id" to a.cityId, "country_id" to a.countryId, "created_at" to a.createdAt, "email" to a.email,
        "email_link" to "", "email_link_send_on" to "", "email_otp" to "", "email_otp_sent_on" to "",
        "email_verified" to (if (a.email.isNotEmpty() && a.verified) 1 else 0), "expires_in" to "86400", "extra" to null,
        "is_active" to 1, "is_profile_created" to a.profileCreated, "last_logedin_date" to now(), "last_loggedin_ip" to "127.0.0.1",
        "mob_prefix" to a.mobPrefix, "mobile_number" to a.mobile, "mobile_otp" to "", "mobile_otp_sent_on" to "",
        "mobile_verified" to (if (a.mobile.isNotEmpty() && a.verified) 1 else 0), "name" to a.name, "password" to "",
        "password_salt" to null, "state_id" to a.stateId, "token" to token, "token_type" to "bearer", "updated_at" to now()
    )

    private fun ok(message: String, data: Any) = linkedMapOf("data" to data, "isError" to false, "message" to message)

    private fun refuse(message: String): Nothing = throw Refused(400, message)

    /** A refusal as a 200 answer with isError true, for the screens that read it only from the body (the mobile OTP login). */
    private fun refusedInBody(answer: () -> Any): Any =
        try { answer() } catch (e: Refused) { linkedMapOf("data" to null, "isError" to true, "message" to e.message) }

    private fun Map<String, String>.req(key: String): String =
        this[key]?.trim()?.takeIf { it.isNotEmpty() } ?: refuse("The $key field is required")

    private fun Map<String, String>.int(key: String) = this[key]?.trim()?.toIntOrNull() ?: 0

    private fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        fun dec(x: String) = URLDecoder.decode(x, "UTF-8")
        if (i < 0) dec(it) to "" else dec(it.substring(0, i)) to dec(it.substring(i + 1))
    }

    private fun jsonFields(s: String): Map<String, String> {
        if (s.isBlank()) return emptyMap()
        val map = gson.fromJson(s, Map::class.java) ?: return emptyMap()
        return map.entries.associate { (k, v) -> k.toString() to (v?.toString() ?: "") }
    }

    private fun newKey() = UUID.randomUUID().toString().replace("-", "")

    companion object {
        private val PERIODS = listOf("today", "week1", "week2", "week3", "week4", "days30")

        private fun now() = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(java.util.Date())

        private fun place(id: Int, name: String, code: String, prefix: String) =
            mapOf("code" to code, "id" to id, "mob_prefix" to prefix, "name" to name)

        private val devicePng: ByteArray by lazy {
            val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, 0x3F51B5)
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }

        /** Entry point: `standin.ApiStandInServer [port]` (default 8080); runs until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiStandInServer().start(args.firstOrNull()?.toIntOrNull() ?: 8080)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            println("[api stand-in] serving ${server.baseUrl} (run the app with -Dapi.base.url=${server.baseUrl})")
        }
    }
}
