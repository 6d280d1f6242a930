/*
 * Lazy singleton: the instance is built on the first getInstance call, and Kotlin's lazy is
 * synchronized by default. It holds one nullable UpdateInfo.
 */
package state

import com.gb.android.model.UpdateInfo

/**
 * App-wide state kept in memory: the update offered to the user, shown by VersionActivity.
 */
class AppState private constructor() {

    /**
     * Kept only in memory, so it is null again after the process restarts.
     */
    private var updateInfo: UpdateInfo? = null

    fun getUpdateInfo(): UpdateInfo? = updateInfo

    fun setUpdateInfo(updateInfo: UpdateInfo?) {
        this.updateInfo = updateInfo
    }

    companion object {
        private val appState by lazy { AppState() }

        fun getInstance(): AppState = appState
    }
}
