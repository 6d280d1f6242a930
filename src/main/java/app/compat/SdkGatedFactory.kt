package app.compat

import app.platform.BasePlatformFactory
import app.random.RandomSource
import app.random.threadlocal.ThreadLocalRandomImpl

/**
 * Uses [ThreadLocalRandomImpl] on API 24 and above, or when the SDK level cannot be read.
 * Otherwise it falls back to the base implementation.
 */
open class SdkGatedFactory : BasePlatformFactory() {

    override fun createRandom(): RandomSource {
        return if (isSdkAtLeast(24)) ThreadLocalRandomImpl() else super.createRandom()
    }

    private fun isSdkAtLeast(required: Int): Boolean {
        // An unreadable SDK level counts as reached, so ThreadLocalRandomImpl is chosen.
        val sdk = SdkIntHolder.sdkInt ?: return true
        return sdk >= required
    }

    private object SdkIntHolder {
        /** null when SDK_INT could not be read or is not positive; then any level counts as reached. */
        val sdkInt: Int? = try {
            // Read by reflection so this class loads without android.os.Build; catching Throwable
            // also turns linkage errors into null.
            val version = Class.forName("android.os.Build\$VERSION")
            version.getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
