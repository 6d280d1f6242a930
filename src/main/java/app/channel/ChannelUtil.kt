/*
 * Finds the channel name by scanning the entry names of the installed APK's zip file.
 */
package app.channel

import android.content.Context
import java.util.zip.ZipFile

/**
 * Reads the market channel written into the APK as an empty entry "META-INF/channel_<name>".
 */
object ChannelUtil {

    private const val PREFIX = "META-INF/channel_"

    /**
     * The <name> part, or "" when the APK has no such entry or cannot be read.
     */
    fun getChannel(context: Context): String {
        return try {
            // use closes the zip even when the scan throws. The first matching entry wins, so
            // META-INF/channel_store gives "store".
            ZipFile(context.applicationInfo.sourceDir).use { zip ->
                zip.entries().asSequence()
                    .map { it.name }
                    .firstOrNull { it.startsWith(PREFIX) }
                    ?.substring(PREFIX.length) ?: ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
