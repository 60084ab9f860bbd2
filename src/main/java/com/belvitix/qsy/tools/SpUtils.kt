/*
 * Wraps one private SharedPreferences file. put chooses the typed setter from the runtime type of
 * the value, stores any other object as Gson JSON and removes the key for null. get chooses the
 * typed getter from the runtime type of the default. readObject parses the JSON that put wrote for
 * objects.
 */
package com.belvitix.qsy.tools

import android.content.Context
import android.content.SharedPreferences
import com.belvitix.video.base.App
import com.google.gson.Gson

/**
 * The app's stored settings and login state, in one SharedPreferences file. A value is read back with
 * the type of its default.
 */
object SpUtils {

    private const val FILE_NAME = "share_data"

    /**
     * The preferences are looked up again on every access through App.instance, which must be set
     * before any call.
     */
    private val sp: SharedPreferences
        get() = App.instance!!.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, Gson().toJson(value))
        }
        // apply writes to disk in the background, but an immediate get already sees the new value.
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    operator fun <T> get(key: String, default: T): T {
        // A default of any other type, null included, returns null without reading. A key stored
        // with a type other than the default's makes the typed getter throw ClassCastException.
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Float -> sp.getFloat(key, default)
            is Long -> sp.getLong(key, default)
            else -> null
        } as T
    }

    fun <T> readObject(key: String, type: Class<T>): T? {
        // A missing key returns null before Gson is involved.
        val json = sp.getString(key, null) ?: return null
        return Gson().fromJson(json, type)
    }
}
