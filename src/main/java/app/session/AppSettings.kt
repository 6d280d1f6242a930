package app.session

import com.gb.android.model.AppConfig
import com.gb.android.model.event.AppConfigEvent
import com.gb.android.ui.course.model.ChooseBookInfo
import app.prefs.MmkvStorage
import u6.c_2

class AppSettings private constructor() {

    private var appConfig: AppConfig? = null

    private var chooseBookInfo: ChooseBookInfo? = null

    fun getAppConfig(): AppConfig {
        // Falls back from the cached field to the stored "NEW_APP_CONFIG" and then to a default,
        // so the result is never null. The default is not stored.
        if (appConfig == null) appConfig = MmkvStorage.getObject("NEW_APP_CONFIG", AppConfig::class.java)
        if (appConfig == null) appConfig = AppConfig()

        return appConfig!!
    }

    fun getChooseBookInfo(): ChooseBookInfo {
        if (chooseBookInfo == null) chooseBookInfo =
            MmkvStorage.getObject("choose_book_grade", ChooseBookInfo::class.java)
        if (chooseBookInfo == null) chooseBookInfo = ChooseBookInfo()

        return chooseBookInfo!!
    }

    fun setAppConfig(appConfig: AppConfig?) {
        // A null argument is ignored, keeping both the stored and the cached config.
        appConfig?.let {
            MmkvStorage.putObject("NEW_APP_CONFIG", it)
            c_2.c().k(
                AppConfigEvent()
            )
            this.appConfig = appConfig
        }
    }

    fun setChooseBookInfo(chooseBookInfo: ChooseBookInfo) {
        MmkvStorage.putObject("choose_book_grade", chooseBookInfo)
        this.chooseBookInfo = chooseBookInfo
    }

    /**
     * Reads storage directly, bypassing the cache, and returns null when nothing was stored.
     */
    fun readChooseBookInfo(): ChooseBookInfo? {
        return MmkvStorage.getObject("choose_book_grade", ChooseBookInfo::class.java)
    }

    companion object {
        /**
         * One shared instance, created under a lock on the first getInstance call.
         */
        private val instance: Lazy<AppSettings> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppSettings() }

        fun getInstance(): AppSettings {
            return instance.value
        }
    }
}
