package platform

import android.os.Build

/** The device's Android release, as the API-level checks read it (Android 13 is API 33). */
object AndroidVersion {
    /**
     * The major release number: "13" or "13.0.1" give 13. A release name that is not a number
     * (preview builds) gives 0.
     */
    fun major(): Int = Build.VERSION.RELEASE.substringBefore('.').toIntOrNull() ?: 0
}
