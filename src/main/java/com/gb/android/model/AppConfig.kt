package com.gb.android.model

class AppConfig {

    var WYPYtankuang: Int = 0

    /** The update offered to the version_name the request sends; null when there is none. */
    var updateInfo: UpdateInfo? = null

    /**
     * true 表示打开
     * false 表示关闭
     * 默认都是关闭的
     */
    fun isOpen(): Boolean {
        // Only the value 1 means open; 0 and any other value mean closed.
        return WYPYtankuang == 1
    }
}
