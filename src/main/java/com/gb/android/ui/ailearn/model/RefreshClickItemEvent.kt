package com.gb.android.ui.ailearn.model

/**
 * Event carrying the position of the video to highlight in the course list.
 */
class RefreshClickItemEvent(var position: Int)
