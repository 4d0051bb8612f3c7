/*
 * Reads and writes PrefKey values in the app's SharedPreferences, one file per key scope, plus a
 * file of A/B test groups. Reads return the key's default when nothing is stored; writing null
 * removes the value. Lists are kept as JSON arrays. clearUserFile empties the signed-in user's
 * scopes (2x) and leaves the app-wide ones; clearAllSharedPref empties every file.
 */
package com.edmodo.app.model.pref

import android.content.Context
import android.content.SharedPreferences
import com.edmodo.library.core.AppCore
import org.json.JSONArray

object SharedPref {
    private const val FILE_PREFIX = "edmodo_pref_"
    private const val AB_TEST_FILE = "edmodo_pref_ab_test"

    /**
     * Every scope the keys use, for clearing all files.
     */
    internal val ALL_SCOPES = intArrayOf(11, 12, 21, 22, 41)

    internal fun isUserScope(scope: Int) = scope / 10 == 2

    private fun file(name: String): SharedPreferences =
        AppCore.instance.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun file(key: PrefKey<*>) = file(FILE_PREFIX + key.scope)

    inline operator fun <reified T : Any> get(key: PrefKey<T>, defaultValue: T? = key.defaultValue): T =
        read(key, defaultValue, T::class.javaObjectType)

    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal fun <T> read(key: PrefKey<T>, defaultValue: T?, type: Class<*>): T {
        val prefs = file(key)
        val name = key.key
        val value: Any = when (type) {
            java.lang.Boolean::class.java -> prefs.getBoolean(name, defaultValue as Boolean? ?: false)
            java.lang.Integer::class.java -> prefs.getInt(name, defaultValue as Int? ?: 0)
            java.lang.Long::class.java -> prefs.getLong(name, defaultValue as Long? ?: 0L)
            java.lang.Float::class.java -> prefs.getFloat(name, defaultValue as Float? ?: 0f)
            else -> if (List::class.java.isAssignableFrom(type)) {
                prefs.getString(name, null)?.let { json ->
                    JSONArray(json).let { array -> List(array.length()) { array.getString(it) } }
                } ?: defaultValue ?: emptyList<String>()
            } else {
                prefs.getString(name, null) ?: defaultValue ?: ""
            }
        }
        return value as T
    }

    operator fun <T> set(key: PrefKey<T>, value: T?) {
        val editor = file(key).edit()
        val name = key.key
        when (value) {
            null -> editor.remove(name)
            is Boolean -> editor.putBoolean(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            is Float -> editor.putFloat(name, value)
            is List<*> -> editor.putString(name, JSONArray(value.map { it?.toString() }).toString())
            else -> editor.putString(name, value.toString())
        }
        editor.apply()
    }

    fun getInt(key: PrefKey<Int>): Int = get(key)

    fun remove(key: PrefKey<*>) {
        file(key).edit().remove(key.key).apply()
    }

    fun getAbTest(key: String): String? = file(AB_TEST_FILE).getString(key, null)

    fun setAbTest(key: String, value: String?) {
        file(AB_TEST_FILE).edit().putString(key, value).apply()
    }

    fun clearAbTestFile() {
        file(AB_TEST_FILE).edit().clear().apply()
    }

    /**
     * Empties the signed-in user's files (scopes 2x); app-wide settings such as the env stay.
     */
    fun clearUserFile() {
        ALL_SCOPES.filter { isUserScope(it) }.forEach { file(FILE_PREFIX + it).edit().clear().apply() }
    }

    internal fun clearAll() {
        ALL_SCOPES.forEach { file(FILE_PREFIX + it).edit().clear().apply() }
        clearAbTestFile()
    }
}

/**
 * Empties every preference file of the app (all scopes and the A/B test groups).
 */
fun clearAllSharedPref() = SharedPref.clearAll()
