/*
 * Wraps MMKV as a SharedPreferences-style key-value store. The first getPreferences call lazily
 * initializes MMKV under files/mmkv, sets its log level from the debug flag and registers this
 * object as its handler. Instances are opened per file name and cached. readPreference and
 * writePreference pick typed getters and putters from the runtime type of the default or value.
 * getValue, putValue, getObject and putObject all target the "defalt_setting" file, with objects
 * stored as Gson JSON strings. As handler, this object asks MMKV to recover on corruption and
 * routes MMKV logs to Logger.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.annotation.NonNull
import app.config.AppConfig
import app.runtime.AppRuntime
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import logging.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object MmkvStorage : MMKVHandler {

    /**
     * Keyed by file name only, so the first open fixes the mode; a later call with a different
     * secure flag gets the cached instance.
     */
    private val mmkvCache = ConcurrentHashMap<String, MMKV>()

    private val rootDir: String by lazy {
        val context = AppRuntime.instance.application
        val rootDir = MMKV.initialize(
            context,
            context.filesDir.absolutePath + File.separator + "mmkv"
        )
        MMKV.setLogLevel(
            if (AppConfig.isDebug())
                MMKVLogLevel.LevelDebug
            else
                MMKVLogLevel.LevelNone
        )
        MMKV.registerHandler(MmkvStorage)
        rootDir
    }

    private fun openMmkv(name: String, secure: Boolean): MMKV? {
        return when (val cache = mmkvCache[name]) {
            null -> {
                val item = when {
                    // secure here only selects MULTI_PROCESS_MODE; no crypt key is passed.
                    secure -> MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE)
                    else -> MMKV.mmkvWithID(name)
                }
                item.apply {
                    when (this) {
                        null -> Unit
                        else -> {
                            mmkvCache[name] = this
                        }
                    }
                }
            }
            else -> cache
        }
    }

    @JvmStatic
    fun <T> getObject(key: String, classOfT: Class<T>): T? {
        // A missing key reads as the empty default, which maps to null.
        val value = getValue(key, "")
        return when {
            value.isNullOrEmpty() -> null
            else -> {
                try {
                    Gson().fromJson(value, classOfT)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unparsable JSON is cleared by writing null, so later reads return null
                    // without retrying the parse.
                    putValue(key, null)
                    null
                }
            }
        }
    }

    fun <T> getValue(key: String, @NonNull default: T): T = readPreference("defalt_setting", key, default)

    fun putValue(key: String, value: Any?) = writePreference("defalt_setting", key, value)

    @JvmStatic
    fun <T> putObject(key: String, value: T) {
        val content = when (value) {
            null -> null
            else -> Gson().toJson(value)
        }
        putValue(key, content)
    }

    @JvmStatic
    fun getPreferences(fileName: String, isSharedPreferences: Boolean = true): SharedPreferences? {
        // 确保MMKV已初始化
        val dir = rootDir
        // rootDir is read first only to force MMKV initialization before any mmkvWithID call.
        return openMmkv(fileName, isSharedPreferences)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> readPreference(
        fileName: String = "defalt_setting",
        key: String?,
        @NonNull default: T,
        preferences: SharedPreferences? = getPreferences(fileName)
    ) : T {
        // The preferences default argument has already opened the store, so null here means MMKV
        // returned no instance.
        if (preferences ==null) {
            return default
        }

        if (key == null) {
            return default
        }

        return try{
            // The default's runtime type picks the getter: default = 0 calls getInt, while a
            // default of another type, such as a Double, is returned as is. An exception from a
            // mismatched stored type also yields the default.
            when(default){
                is Long -> preferences.getLong(key, default)
                is Int -> preferences.getInt(key, default)
                is Float -> preferences.getFloat(key, default)
                is Boolean -> preferences.getBoolean(key, default)
                is String -> preferences.getString(key, default)
                else -> default
            }
        }catch (e:Exception){
            default
        }as T
    }

    @JvmStatic
    fun writePreference(fileName: String = "defalt_setting", key: String?, value: Any?, preferences: SharedPreferences? = getPreferences(fileName)) {
        if (preferences ==null) {
            return
        }

        if (key == null) {
            return
        }

        when (value) {
            // Null clears a key by storing a null string; values of other types, such as Double,
            // are not written.
            null -> preferences.edit().putString(key, null).apply()
            is String -> preferences.edit().putString(key, value).apply()
            is Int -> preferences.edit().putInt(key, value).apply()
            is Boolean -> preferences.edit().putBoolean(key, value).apply()
            is Float -> preferences.edit().putFloat(key, value).apply()
            is Long -> preferences.edit().putLong(key, value).apply()
        }
    }

    override fun wantLogRedirecting() = true

    /**
     * Both corruption callbacks ask MMKV to recover what data it can rather than discard the file.
     */
    override fun onMMKVCRCCheckFail(message: String?) = MMKVRecoverStrategic.OnErrorRecover

    override fun onMMKVFileLengthError(message: String?) = MMKVRecoverStrategic.OnErrorRecover

    override fun mmkvLog(level: MMKVLogLevel?, file: String, line: Int, func: String, message: String) {
        val content = "<$file:$line::$func> $message"
        // Each level maps to a Logger call; LevelNone and unknown levels go to debug.
        when (level) {
            MMKVLogLevel.LevelDebug -> Logger.debug(content)
            MMKVLogLevel.LevelInfo -> Logger.info(content)
            MMKVLogLevel.LevelWarning -> Logger.warn(content)
            MMKVLogLevel.LevelError -> Logger.error(content)
            MMKVLogLevel.LevelNone -> Logger.debug(content)
            else -> Logger.debug(content)
        }
    }
}
