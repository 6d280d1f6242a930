/*
 * Holds a file URL, an integer position and a mutable list of video items, all reassignable.
 */
package com.gb.android.ui.ailearn.model

class VideoPlayEvent(
    var fileUrl: String? = null,
    var position: Int = 0,
    var mVideoCourseList: MutableList<VideoItem> = ArrayList()
)
