package com.gb.android.model.event

/**
 * 刷新用户信息
 */
class RefreshUserInfoEvent {}
