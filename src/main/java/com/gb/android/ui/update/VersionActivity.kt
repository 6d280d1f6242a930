/*
 * Shows the pending app update held in AppState and moves its UpdateInfo status from INIT through
 * DOING to DONE while Aria downloads the APK, then checks the file's MD5 and hands it to
 * ApkInstaller. The UpdateInfo object is the shared state: click handlers and download callbacks
 * change its status and percent, and refreshUi reads it back to pick the visible views and button
 * text. Aria is registered in initViews and unregistered in onDestroy. The progress ViewStub is
 * inflated lazily by showStatus, which must run before the progress views are used.
 */
package com.gb.android.ui.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.gb.android.model.UpdateInfo
import com.gb.core.base.BaseActivity
import com.gb.core.base.viewmodel.BaseViewModel
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.teach.wypy.R
import app.prefs.CacheDirs
import app.util.ApkInstaller
import state.AppState
import app.runtime.AppRuntime
import config.ActivityConfig
import config.StatusBarConfig
import app.prefs.MmkvStorage
import app.prefs.NetworkUtils
import app.prefs.showResourceToast
import java.io.File

/**
 * 更新页面
 */
@Route(path = "/app/VersionActivity")
class VersionActivity : BaseActivity<BaseViewModel, ViewDataBinding>(),
    View.OnClickListener {

    override fun configStatusBar(statusBar: StatusBarConfig) {
        super.configStatusBar(statusBar)
        statusBar.setMode(StatusBarConfig.Mode.FULLSCREEN)
    }

    private lateinit var tvTitle: TextView
    private lateinit var wvInfo: TextView

    private lateinit var viewProgress: ViewStub
    private lateinit var mProgressBar: ProgressBar
    private lateinit var tvProgress: TextView
    private lateinit var llDouble: LinearLayout
    private lateinit var tvCancel: TextView
    private lateinit var tvSure: TextView

    /**
     * Id returned by Aria's create(). It stays 0 until a download starts, and onBackPressed stops
     * whatever task this id names.
     */
    private var downloadTaskId: Long = 0
    private lateinit var ivClose: View
    /**
     * The APK target, set by startDownload or, on opening, from the file name saved in
     * MmkvStorage.
     */
    private var apkFile: File? = null

    override fun initViews(savedInstanceState: Bundle?) {
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        llDouble = findViewById<LinearLayout>(R.id.llDouble)

        this.ivClose = findViewById<View>(R.id.ivClose)

        tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener(this)

        tvSure = findViewById<TextView>(R.id.tvSure)

        wvInfo = findViewById(R.id.wvInfo)

        viewProgress =
            findViewById<ViewStub>(R.id.viewProgress)

        // Registers for Aria callbacks before anything can start a download.
        Aria.download(this).register()

        // With no update info nothing is bound here, and the next refreshUi, at the latest from
        // onResume, finishes the activity.
        AppState.getInstance().getUpdateInfo()?.let {
            bindUpdateInfo(it)
        }

        ivClose.setOnClickListener { onBackPressed() }

        // The confirm button acts by status: INIT checks the network and downloads, DONE installs
        // the verified file, and DOING does nothing. If the saved file fails the check, the status
        // falls back to INIT so the next tap downloads again.
        tvSure.setOnClickListener {
            val info = AppState.getInstance().getUpdateInfo()!!
            if (info.isStatus(UpdateInfo.DownloadStatus.INIT)) {
                checkNetworkAndDownload()
            } else if (info.isStatus(UpdateInfo.DownloadStatus.DONE)) {
                if (verifyAndInstall(apkFile, info.md5).not()) {
                    info.status = UpdateInfo.DownloadStatus.INIT
                    showStatus(info.confirmText)
                }
            }
        }
    }

    /**
     * Maps the current UpdateInfo status onto the views, and closes the screen when there is no
     * UpdateInfo.
     */
    private fun refreshUi() {
        val info = AppState.getInstance().getUpdateInfo()
        if (info == null) {
            finish()
            return
        }
        if (info.isStatus(UpdateInfo.DownloadStatus.DOING)) {
            // showStatus runs first because it inflates the stub that assigns mProgressBar and
            // tvProgress.
            showStatus(getString(R.string.dialog_download_background))
            mProgressBar.progress = info.percent.toInt()
            // For example, a percent of 42 sets the bar to 42 and shows the formatted string
            // followed by a percent sign.
            tvProgress.text =
                "${String.format(getString(R.string.dialog_download_percent), info.percent.toInt())}%"
        } else if (info.isStatus(UpdateInfo.DownloadStatus.DONE)) {
            // Uses the built-in success text when completeText is null or empty.
            val text = if (info.completeText.isNullOrEmpty()
            ) AppRuntime.instance.getString(R.string.dialog_download_version_success)
            else info.completeText
            showStatus(text)
        } else if (info.isStatus(UpdateInfo.DownloadStatus.INIT)) {
            showStatus(info.confirmText)
        }
    }

    /**
     * Sets visibility for the progress area, description, button row and cancel button from the
     * status and isForce, then puts status on the confirm button.
     */
    private fun showStatus(status: String?) {
        val info = AppState.getInstance().getUpdateInfo()
        // A ViewStub loses its parent once it is inflated, so this block runs only on the first
        // call.
        if (viewProgress.parent != null) {
            viewProgress.inflate()
            mProgressBar = findViewById(R.id.progressBar)
            tvProgress = findViewById(R.id.tvProgress)
        }
        viewProgress.visibility =
            if (info!!.isStatus(UpdateInfo.DownloadStatus.DOING)) View.VISIBLE else View.GONE

        wvInfo.visibility =
            if (info.isStatus(UpdateInfo.DownloadStatus.DOING)) View.GONE else View.VISIBLE

        // The button row is hidden only during a forced download, and cancel is shown only before
        // an optional update starts downloading.
        llDouble.visibility =
            if (info.isStatus(UpdateInfo.DownloadStatus.DOING) && info.isForce) View.GONE else View.VISIBLE

        tvCancel.visibility =
            if (info.isStatus(UpdateInfo.DownloadStatus.INIT) && info.isForce.not())
                View.VISIBLE else View.GONE

        tvSure.text = status
    }

    /**
     * A new download starts only from INIT. In DOING or DONE it just redraws, so repeated taps or
     * dialog confirms do not create a second task.
     */
    private fun startDownload() {
        val info = AppState.getInstance().getUpdateInfo()

        if (info != null && !info.isStatus(UpdateInfo.DownloadStatus.INIT)) {
            refreshUi()
            return
        }

        info!!.percent = 0
        // The status becomes DOING before the task is created, so progress shows at once.
        info.status = UpdateInfo.DownloadStatus.DOING
        refreshUi()

        // The millisecond timestamp names the APK and is saved under down_apk_name, so
        // bindUpdateInfo can find the same file when the screen opens again.
        val downLoadApkName = System.currentTimeMillis()
        MmkvStorage.putValue("down_apk_name", downLoadApkName)
        apkFile = CacheDirs.getApkFile(downLoadApkName)
        // create() registers the task and returns its id, and the resume() that follows starts the
        // transfer.
        downloadTaskId = Aria.download(this)
            .load(info.downUrl)
            .ignoreCheckPermissions()
            .setFilePath(apkFile?.absolutePath)
            .create()

        Aria.download(this)
            .load(downloadTaskId)
            .resume()
    }

    /**
     * With no network a toast is shown. On a non-Wi-Fi connection, an update that needs Wi-Fi
     * first asks for confirmation and starts the download only on confirm. Otherwise the download
     * starts at once.
     */
    private fun checkNetworkAndDownload() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (!NetworkUtils.isWifiConnected()) {
                if (AppState.getInstance().getUpdateInfo()!!.needWifi()) {
                    RemindDialogBuilder.create(this)
                        .setSubtitleRes(R.string.dialog_update_version)
                        .setSureListener {
                            startDownload()
                        }
                        .show()
                    return
                }
            }
            startDownload()
        } else {
            showResourceToast(R.string.error_no_network)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_activity_fade_out)
    }

    /**
     * Returns true whenever the file exists and its MD5 matches, even when it only opens the
     * unknown-sources settings; in that case onActivityResult retries the install.
     */
    fun verifyAndInstall(file: File?, md5: String?): Boolean {
        if (file != null && file.exists()) {
            if (ApkInstaller.checkMd5(file, md5)) {
                // Before Android O the app installs directly. From O on it needs the per-app
                // install permission, or the user is sent to grant it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    ApkInstaller.install(this, file)
                else if (packageManager.canRequestPackageInstalls()) {
                    ApkInstaller.install(this, file)
                } else {
                    val packageURI: Uri = Uri.fromParts("package", packageName, null)
                    val intent =
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                    // Uses the same request code that onActivityResult checks.
                    startActivityForResult(intent, 0x111)
                }
                return true
            }
        }
        return false
    }

    /**
     * A file that fails the check resets to INIT at 0 percent so the button offers a new download.
     * A good file becomes DONE at 100 percent.
     */
    fun onDownloadComplete(task: DownloadTask?) {
        val updateInfo = AppState.getInstance().getUpdateInfo()
        if (verifyAndInstall(apkFile, updateInfo?.md5).not()) {
            updateInfo?.percent = 0
            updateInfo?.status = UpdateInfo.DownloadStatus.INIT
            refreshUi()
        } else {
            updateInfo?.percent = 100
            updateInfo?.status = UpdateInfo.DownloadStatus.DONE
            refreshUi()
        }
    }

    /**
     * Copies Aria's percent into the shared UpdateInfo on each running tick and keeps the status
     * at DOING.
     */
    fun updateProgress(task: DownloadTask) {
        val percent = task.percent
        val updateInfo = AppState.getInstance().getUpdateInfo()
        updateInfo?.percent = percent.toLong()
        updateInfo?.status = UpdateInfo.DownloadStatus.DOING
        refreshUi()
    }

    /**
     * A failed download goes back to INIT at 0 percent, so the button offers the download again.
     */
    fun onDownloadFail(task: DownloadTask?) {
        AppState.getInstance().getUpdateInfo()?.percent = 0
        AppState.getInstance().getUpdateInfo()?.status = UpdateInfo.DownloadStatus.INIT
        refreshUi()
    }

    /**
     * Back is ignored entirely for a forced update. Otherwise the task is stopped, the status
     * returns to INIT and the screen closes.
     */
    override fun onBackPressed() {
        val updateInfo: UpdateInfo? = AppState.getInstance().getUpdateInfo()
        if (updateInfo == null) {
            super.onBackPressed()
        } else {
            if (!updateInfo.isForce) {
                Aria.download(this)
                    .load(downloadTaskId)
                    .stop()
                AppState.getInstance().getUpdateInfo()?.status = UpdateInfo.DownloadStatus.INIT
                super.onBackPressed()
            }
        }
    }

    /**
     * The close icon is INVISIBLE rather than GONE for forced updates, so it keeps its space in
     * the layout.
     */
    fun bindUpdateInfo(updateInfo: UpdateInfo) {
        ivClose.visibility = if (updateInfo.isForce == false) View.VISIBLE else View.INVISIBLE
        tvTitle.text = updateInfo.title
        tvCancel.visibility = if (updateInfo.isForce == true) View.GONE else View.VISIBLE
        tvCancel.text = updateInfo.cancelText
        tvSure.text = updateInfo.confirmText
        wvInfo.text = updateInfo.infoCode

        if (updateInfo.isStatus(UpdateInfo.DownloadStatus.INIT)) {
            // The saved name defaults to 0. An APK from an earlier run that exists and matches the
            // MD5 moves the status to DONE, so the button installs it without downloading again.
            val saveName: Number = MmkvStorage.getValue("down_apk_name", 0L)
            apkFile = CacheDirs.getApkFile(saveName.toLong())
            if (apkFile != null && apkFile?.exists() == true) {
                if (ApkInstaller.checkMd5(
                        apkFile,
                        updateInfo.md5
                    ) == true
                ) {
                    updateInfo.status = UpdateInfo.DownloadStatus.DONE
                }
            }
        }
        // refreshUi replaces the confirm text set above with the text for the current status.
        refreshUi()
    }

    /**
     * Only tvCancel uses this listener, and for an optional update it acts like back.
     */
    override fun onClick(v: View) {
        val updateInfo = AppState.getInstance().getUpdateInfo()!!
        if (updateInfo.isForce.not()) onBackPressed()
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(
            null, layoutInflater.inflate(R.layout.activity_update, null)
        )
    }


    override fun isRotationAllowed(): Boolean {
        return true
    }

    override fun onDestroy() {
        Aria.download(this).unRegister()
        super.onDestroy()
    }

    companion object {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the unknown-sources settings with RESULT_OK retries the verify and
        // install.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            verifyAndInstall(apkFile, AppState.getInstance().getUpdateInfo()?.md5)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws on return, so progress made while paused is shown and a cleared update closes
        // the screen.
        refreshUi()
    }
}
