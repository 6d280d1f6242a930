/*
 * Keeps two app-wide settings, an AppConfig and a ChooseBookInfo, cached in memory and persisted
 * in MmkvStorage behind one lazily created shared instance. The getters read storage only while
 * their cache is empty and fall back to a default-constructed object, so they never return null.
 * The setters write storage and then the cache; only setAppConfig also posts an AppConfigEvent on
 * the default EventBus.
 */
package app.session

import com.gb.android.model.AppConfig
import com.gb.android.model.event.AppConfigEvent
import com.gb.android.ui.course.model.ChooseBookInfo
import app.prefs.MmkvStorage
import org.greenrobot.eventbus.EventBus

class AppSettings private constructor() {

    private var cachedAppConfig: AppConfig? = null

    private var cachedChooseBookInfo: ChooseBookInfo? = null

    val appConfig: AppConfig get() {
        if (cachedAppConfig == null) cachedAppConfig = MmkvStorage.getObject("NEW_APP_CONFIG", AppConfig::class.java)
        if (cachedAppConfig == null) cachedAppConfig = AppConfig()

        return cachedAppConfig!!
    }

    fun getChooseBookInfo(): ChooseBookInfo {
        if (cachedChooseBookInfo == null) cachedChooseBookInfo =
            MmkvStorage.getObject("choose_book_grade", ChooseBookInfo::class.java)
        if (cachedChooseBookInfo == null) cachedChooseBookInfo = ChooseBookInfo()

        return cachedChooseBookInfo!!
    }

    /**
     * A null argument is ignored: nothing is stored, cached or posted.
     */
    fun setAppConfig(appConfig: AppConfig?) {
        appConfig?.let {
            MmkvStorage.putObject("NEW_APP_CONFIG", it)
            // Cached before the post, so subscribers reading appConfig see the new value.
            cachedAppConfig = appConfig
            EventBus.getDefault().post(
                AppConfigEvent()
            )
        }
    }

    fun setChooseBookInfo(chooseBookInfo: ChooseBookInfo) {
        MmkvStorage.putObject("choose_book_grade", chooseBookInfo)
        cachedChooseBookInfo = chooseBookInfo
    }

    /**
     * Reads storage directly, skipping and not updating the cache, so unlike getChooseBookInfo it
     * may return null.
     */
    fun readChooseBookInfo(): ChooseBookInfo? {
        return MmkvStorage.getObject("choose_book_grade", ChooseBookInfo::class.java)
    }

    companion object {
        private val instance: Lazy<AppSettings> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppSettings() }

        fun getInstance(): AppSettings {
            return instance.value
        }
    }
}
