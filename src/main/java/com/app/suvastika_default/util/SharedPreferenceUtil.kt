/*
 * Keeps app settings and session values in one private SharedPreferences file behind a single
 * shared instance. Each property maps to a fixed key. Reads go through the extension get operator,
 * which picks the typed getter from the reified type. Writes go through the set operator, which
 * picks the typed put from the value's runtime type and saves it with apply. The two list
 * properties round-trip through Gson as JSON strings, and deletePreferences wipes every key in the
 * file.
 */
package com.app.suvastika_default.util

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.util.Log
import com.google.gson.Gson

class SharedPreferenceUtil private constructor(val context: Context) {
    val TAG = "SharedPreferenceUtil"
    /**
     * All keys below live in this one file, so renaming it would leave previously stored values
     * unread.
     */
    private val sharedPreferences = context.getSharedPreferences("abcde", MODE_PRIVATE)
    /**
     * This editor is made once and is used only by deletePreferences, while each write through the
     * set operator opens its own editor instead.
     */
    private val editor: Editor = sharedPreferences.edit()

    companion object {
        private var instance: SharedPreferenceUtil? = null
        // The first call builds the instance from the application context, so no Activity is held,
        // and later calls return that same instance and ignore ctx.
        fun getInstance(ctx: Context): SharedPreferenceUtil {
            if (instance == null) {
                instance = SharedPreferenceUtil(ctx.applicationContext)
            }
            return instance!!
        }
    }


    // Lists are stored as JSON strings
    var countryList: ArrayList<String>
        get() = Gson().fromJson(sharedPreferences["countryList", ""]!!, ArrayList::class.java)  as? ArrayList<String> ?: ArrayList()
        set(value) {
            // Writing listOf("a", "b") stores the text ["a","b"]; on read, an absent key gives "",
            // Gson returns null for it, and the as? fallback yields a new empty list.
            sharedPreferences["countryList"] = Gson().toJson(value)
        }
    var languageList: ArrayList<String>
        get() = Gson().fromJson(sharedPreferences["languageList", ""]!!, ArrayList::class.java)  as? ArrayList<String> ?: ArrayList()
        set(value) {
            sharedPreferences["languageList"] = Gson().toJson(value)
        }


    var updateIndividuaBasicDetails: Boolean
        get() = sharedPreferences["updateIndividuaBasicDetails", false]!!
        set(value) {
            sharedPreferences["updateIndividuaBasicDetails"] = value
        }

    /**
     * getInt already returns the given 0 when the key is absent, so the ?: 0 only turns the
     * nullable result of get into a plain Int.
     */
    var id: Int
        get() = sharedPreferences["id", 0] ?: 0
        set(value) {
            sharedPreferences["id"] = value
        }

    /**
     * The key is access_token, not the property name, so any code reading this file directly must
     * use that key.
     */
    var accessToken: String
        get() = sharedPreferences["access_token", ""] ?: ""
        set(value) {
            sharedPreferences["access_token"] = value
        }
    var deviceViewData: String
        get() = sharedPreferences["deviceViewData", ""] ?: ""
        set(value) {
            sharedPreferences["deviceViewData"] = value
        }

    var applicationID: String
        get() = sharedPreferences["applicationID", ""] ?: ""
        set(value) {
            sharedPreferences["applicationID"] = value
        }

    var accessToken_without_bearer: String
        get() = sharedPreferences["accessToken_without_bearer", ""] ?: ""
        set(value) {
            sharedPreferences["accessToken_without_bearer"] = value
        }

    /**
     * The !! holds because getString returns the non-null default "" whenever the key is absent.
     */
    var refreshToken: String
        get() = sharedPreferences["refreshToken", ""]!!
        set(value) {

            sharedPreferences["refreshToken"] = value
        }

    /**
     * When nothing has been stored, this returns "3" rather than empty text.
     */
    var batteryType: String
        get() = sharedPreferences["batteryType", "3"]!!
        set(value) {
            sharedPreferences["batteryType"] = value
        }

    var ups_type: String
        get() = sharedPreferences["ups_type", ""]!!
        set(value) {
            sharedPreferences["ups_type"] = value
        }


    var fullName: String
        get() = sharedPreferences["fullName", ""]!!
        set(value) {
            sharedPreferences["fullName"] = value
        }
    var email: String
        get() = sharedPreferences["email", ""]!!
        set(value) {
            sharedPreferences["email"] = value
        }
    /**
     * Assigning null matches the String? branch of the set operator, and Android treats putString
     * with null as removing the key, so after cityId = null a read gives 0 again.
     */
    var cityId: Int?
        get() = sharedPreferences["cityId", 0]
        set(value) {
            sharedPreferences["cityId"] = value
        }
    var stateId: Int?
        get() = sharedPreferences["stateId", 0]
        set(value) {
            sharedPreferences["stateId"] = value
        }
    var countryId: Int?
        get() = sharedPreferences["countryId", 0]
        set(value) {
            sharedPreferences["countryId"] = value
        }
    var is_profile_created: Int?
        get() = sharedPreferences["is_profile_created", 0]
        set(value) {
            sharedPreferences["is_profile_created"] = value
        }
    var prefixMob: String
        get() = sharedPreferences["prefixMob", ""]!!
        set(value) {
            sharedPreferences["prefixMob"] = value
        }
    var phoneNumber: String
        get() = sharedPreferences["phoneNumber", ""]!!
        set(value) {
            sharedPreferences["phoneNumber"] = value
        }
    var password: String
        get() = sharedPreferences["password", ""]!!
        set(value) {
            sharedPreferences["password"] = value
        }
    /**
     * Stored under saveLogin rather than the property name.
     */
    var isRememberMeLogin: Boolean?
        get() = sharedPreferences["saveLogin", false]
        set(value) {
            sharedPreferences["saveLogin"] = value
        }
    var modeOfSelection: String?
        get() = sharedPreferences["modeOfSelection", ""]
        set(value) {
            sharedPreferences["modeOfSelection"] = value
        }
    var wifiName: String?
        get() = sharedPreferences["wifiName", ""]
        set(value) {
            sharedPreferences["wifiName"] = value
        }
    var wifiPassword: String?
        get() = sharedPreferences["wifiPassword", ""]
        set(value) {
            sharedPreferences["wifiPassword"] = value
        }
    var lastMode: String?
        get() = sharedPreferences["lastMode", ""]
        set(value) {
            sharedPreferences["lastMode"] = value
        }
    var bottom_view_visible_gone: Boolean?
        get() = sharedPreferences["bottom_view_visible_gone", false]
        set(value) {
            sharedPreferences["bottom_view_visible_gone"] = value
        }

    var setting_remote_priority: String
        get() = sharedPreferences["setting_remote_priority", ""]!!
        set(value) {
            sharedPreferences["setting_remote_priority"] = value
        }
    var setting_grid_enable_disbale_status: String
        get() = sharedPreferences["setting_grid_enable_disbale_status", ""]!!
        set(value) {
            sharedPreferences["setting_grid_enable_disbale_status"] = value
        }

    var setting_grid_charging_currenet_enable_disable: String
        get() = sharedPreferences["setting_grid_charging_currenet_enable_disable", ""]!!
        set(value) {
            sharedPreferences["setting_grid_charging_currenet_enable_disable"] = value
        }
    var setting_solar_resource_priorty: String
        get() = sharedPreferences["setting_solar_resource_priorty", ""]!!
        set(value) {
            sharedPreferences["setting_solar_resource_priorty"] = value
        }
    var isEnabledSetting: String
        get() = sharedPreferences["isEnabledSetting", ""]!!
        set(value) {
            sharedPreferences["isEnabledSetting"] = value
        }


    /**
     * If a value of another type was stored under this key, getInt throws ClassCastException, as
     * SharedPreferences does for any type mismatch.
     */
    var selectedAlertSoundStatus: Int
        get() = sharedPreferences["selectedAlertSoundStatus", 0]!!
        set(value) {
            sharedPreferences["selectedAlertSoundStatus"] = value
        }


    // Stores the value with the put method matching its type; null is stored as a String
    operator fun SharedPreferences.set(key: String, value: Any?) {
        // Cases are tested in order, so null lands in the String? branch, while a Double, a list
        // or any other type falls to else, is only logged, and nothing is written.
        when (value) {
            is String? -> edit { it.putString(key, value) }
            is Int -> edit { it.putInt(key, value) }
            is Boolean -> edit { it.putBoolean(key, value) }
            is Float -> edit { it.putFloat(key, value) }
            is Long -> edit { it.putLong(key, value) }
            else -> Log.e(TAG, "Setting shared pref failed for key: $key and value: $value ")
        }
    }

    /**
     * Each call opens a new Editor, runs one put on it and applies it, so every property write is
     * saved on its own and reaches disk asynchronously.
     */
    private fun SharedPreferences.edit(operation: (Editor) -> Unit) {
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }

    // Reads the value with the get method matching the requested type
    @Suppress("IMPLICIT_CAST_TO_ANY")
    inline operator fun <reified T> SharedPreferences.get(
        key: String,
        defaultValue: T? = null
    ): T? {
        // T is fixed at each call site from the default or the expected type. For example, ["id",
        // 0] picks Int and calls getInt("id", 0). A missing default becomes 0, false, 0f or 0L for
        // those types, a String read without a default returns null when absent, and any other T
        // throws.
        return when (T::class) {
            String::class -> getString(key, defaultValue as? String)
            Int::class -> getInt(key, defaultValue as? Int ?: 0)
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
            Float::class -> getFloat(key, defaultValue as? Float ?: 0f)
            Long::class -> getLong(key, defaultValue as? Long ?: 0L)
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as T?
    }


    /**
     * Removes every key in this file, lists and tokens included, and applies asynchronously; the
     * instance stays usable and later reads return their defaults.
     */
    fun deletePreferences() {
        editor.clear()
        editor.apply()
    }


}
