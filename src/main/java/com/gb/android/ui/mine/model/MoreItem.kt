package com.gb.android.ui.mine.model

import json.JsonName

/**
 * All four fields are non-null Strings with no defaults.
 */
data class MoreItem(
    @JsonName("title")
    val title: String,
    @JsonName("subTitle")
    val subTitle: String,
    @JsonName("icon")
    val icon: String,
    @JsonName("androidPackage")
    val androidPackage: String,
)
