package com.gb.android.model

class AppConfig {

    var WYPYtankuang: Int = 0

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
