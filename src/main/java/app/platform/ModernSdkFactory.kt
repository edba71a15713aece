package app.platform

import ee.c_2

/**
 * On SDK 34 and newer, or when a positive [android.os.Build.VERSION.SDK_INT] cannot be read,
 * [b] returns a [fe.a_2]; otherwise it falls back to the base implementation.
 */
open class ModernSdkFactory : ud.a_2() {

    private fun isSdkAtLeast(minApi: Int): Boolean {
        // An unknown SDK counts as new enough, because null gives true. E.g. 33 gives false and 34
        // gives true.
        return SdkIntHolder.sdkInt?.let { it >= minApi } ?: true
    }

    override fun b(): c_2 =
        if (isSdkAtLeast(34)) fe.a_2() else super.b()

    private object SdkIntHolder {
        // Read once by reflection. A missing class or field, or a non-positive value, becomes
        // null.
        val sdkInt: Int? = run {
            val raw = runCatching {
                val build = Class.forName("android.os.Build\$VERSION")
                build.getField("SDK_INT").get(null) as? Int
            }.getOrNull()
            raw?.takeIf { it > 0 }
        }
    }
}
