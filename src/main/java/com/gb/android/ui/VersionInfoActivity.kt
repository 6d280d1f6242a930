/*
 * Shows a read-only build report: release status, environment, build time, package version,
 * channel and device details are built into one string and set on tvContent. isReleaseBuild must
 * run before the log section is checked, because it fills debugLog as a side effect. In a debug
 * build, that note is appended after being passed through TextEncoder. An exception while building
 * stops before the text is set, leaving the view as laid out.
 */
package com.gb.android.ui

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.text.TextEncoder
import app.util.ApkInstaller
import com.teach.wypy.R

class VersionInfoActivity : AppCompatActivity() {

    private var contentText: TextView? = null
    /**
     * Set only by isReleaseBuild and only for a debug build; otherwise it stays null, so the log
     * section is skipped.
     */
    private var debugLog: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_info)
        findViewById<View>(R.id.ivBack).setOnClickListener { finishOnClick(it) }
        contentText = findViewById(R.id.tvContent)
        try {
            val stringBuilder = StringBuilder()
            // Called first so that debugLog is filled before the log check at the end.
            val isRelease = isReleaseBuild()
            // Fixed false values, printed as they are in the DEBUG & LOG line.
            val isLogSwitch = false
            val isDebug = false
            //可上线/不可上线
            stringBuilder.append(
                String.format(
                    "[可否上线] %s \n", if (isRelease) "可上线" else "不可上线"
                )
            )
            //接口环境
            stringBuilder.append(
                String.format(
                    "[接口环境] %s \n", "正式环境"
                )
            )

            //打包时间
            stringBuilder.append(
                String.format(
                    "[发布时间] %s \n", ApkInstaller.getBuildTime()
                )
            )

            // Throws NameNotFoundException if the package is not found, which the catch below
            // absorbs.
            val pkgInfo = packageManager.getPackageInfo(packageName, 0)
            if (pkgInfo != null) {
                stringBuilder.append(String.format("[市场版本号] %s \n", pkgInfo.versionCode))
                stringBuilder.append(String.format("[市场版本名] %s \n", pkgInfo.versionName))
            }

            stringBuilder.append(String.format("[市场渠道] %s \n", ApkInstaller.getChannel()))
            stringBuilder.append("--------------------------------------------\n")
            stringBuilder.append(
                String.format(
                    "[PHONE_SDK_SYS] %1s, %2s \n",
                    Build.VERSION.SDK_INT,
                    Build.VERSION.RELEASE
                )
            )
            stringBuilder.append(
                String.format(
                    "[PHONE_AND_MODEL] %1s, %2s \n", Build.MANUFACTURER, Build.MODEL
                )
            )
            stringBuilder.append(String.format("[PHONE_HARDWARE] %s \n", Build.HARDWARE))
            stringBuilder.append(
                String.format(
                    "[DEBUG & LOG ] %1s,%2s \n",
                    isDebug,
                    isLogSwitch
                )
            )
            // In a release build, the log is left out even if it is set; in a debug build,
            // debugLog holds the dev-package note, so this section appears.
            if (!isRelease && !TextUtils.isEmpty(debugLog)) {
                stringBuilder.append("--------------------------------------------\n")
                stringBuilder.append(
                    "[LOG]: \n"
                ).append(
                    TextEncoder.encode(
                        debugLog.toString()
                    )
                )
            }
            contentText?.text = stringBuilder.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns true when ApkInstaller does not report a debug build; for a debug build, it also
     * stores a one-line note in debugLog.
     */
    private fun isReleaseBuild(): Boolean {
        val isRelease = !ApkInstaller.isDebugBuild(application)
        val sb = StringBuilder()
        if (!isRelease) {
            sb.append("发布配置: 当前为开发包\n")
        }
        if (!isRelease) {
            debugLog = sb.toString()
        }
        return isRelease
    }

    private fun finishOnClick(view: View) {
        finish()
    }

}
