/*
 * Launches other apps through intents and asks PackageManager what is installed. openUrl and
 * openMarket both go through start. start adds NEW_TASK when the context is not an activity, and
 * it turns a missing handler into a false return instead of a crash.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Opens links and files outside the app, and checks for installed apps.
 */
object ExternalLinkHandler {

    /**
     * Opens the system file picker; the result comes back to [activity] under [requestCode].
     */
    fun chooseFiles(activity: Activity, multiple: Boolean, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode)
    }

    /**
     * Views [url] in whatever app handles it (browser, mail, dialer ...). False when none does.
     */
    fun openUrl(context: Context, url: String): Boolean = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Opens the market page of [packageName], in [marketPackage] when given. False when no market
     * can show it.
     */
    fun openMarket(context: Context, marketPackage: String?, packageName: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        marketPackage?.let { intent.setPackage(it) }
        return start(context, intent)
    }

    /**
     * True when [packageName] is installed and, if [activityName] is given, has that activity.
     */
    fun isAppInstalled(context: Context, activityName: String?, packageName: String): Boolean {
        // Either lookup throws NameNotFoundException when the target is absent. On Android 11 and
        // later, packages that are not visible to this app also look absent.
        return try {
            if (activityName == null) {
                context.packageManager.getPackageInfo(packageName, 0)
            } else {
                context.packageManager.getActivityInfo(ComponentName(packageName, activityName), 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean = isAppInstalled(context, null, packageName)

    private fun start(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
