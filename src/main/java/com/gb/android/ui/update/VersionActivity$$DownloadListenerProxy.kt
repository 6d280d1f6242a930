package com.gb.android.ui.update

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

/**
 * Routes download callbacks for VersionActivity to its handlers.
 */
class `VersionActivity$$DownloadListenerProxy`: AptNormalTaskListener<DownloadTask>() {
    private lateinit var obj: VersionActivity
    override fun setListener(listener: Any?) {
        // Throws if the listener is not a VersionActivity.
        obj = listener as VersionActivity
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.onDownloadComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: java.lang.Exception?) {
        obj.onDownloadFail(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.updateProgress(task)
    }
}
