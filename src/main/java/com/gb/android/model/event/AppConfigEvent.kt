package com.gb.android.model.event

/**
 * 获取网络配置
 */
class AppConfigEvent {
}
