/*
 * Decides whether the app runs on an emulator from Build strings alone. Any one match is enough,
 * so a real device that carries such a name also counts as virtual.
 */
package app.device

import android.os.Build

object DeviceUtils {

    /**
     * True on an emulator, judged from the build fingerprint, model and hardware names.
     */
    fun isVirtual(): Boolean {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE == "goldfish"
                || Build.HARDWARE == "ranchu"
    }
}
