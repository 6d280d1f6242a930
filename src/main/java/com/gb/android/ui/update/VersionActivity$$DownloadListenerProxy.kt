/*
 * Relays Aria download callbacks to the VersionActivity given in setListener: running ticks update
 * progress, completion verifies the file and failure resets the download.
 */
package com.gb.android.ui.update

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

class `VersionActivity$$DownloadListenerProxy`: AptNormalTaskListener<DownloadTask>() {
    private lateinit var activity: VersionActivity
    override fun setListener(listener: Any?) {
        // Must run before any callback because activity is lateinit, and any listener that is not
        // a VersionActivity throws here.
        activity = listener as VersionActivity
    }

    override fun onTaskComplete(task: DownloadTask) {
        activity.onDownloadComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: java.lang.Exception?) {
        activity.onDownloadFail(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        activity.updateProgress(task)
    }
}
