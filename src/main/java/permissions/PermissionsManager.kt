package permissions

import android.Manifest
import android.app.AppOpsManager
import android.os.Process
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The photo library permission: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before. */
class PermissionsManager @Inject constructor(@ApplicationContext private val context: Context) {
    fun galleryPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    fun hasGalleryPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, galleryPermission()) == PackageManager.PERMISSION_GRANTED

    /**
     * Whether the user has given the app usage access (Settings > Usage access), which has no
     * runtime dialog: the app-op GET_USAGE_STATS must be allowed for this app.
     */
    fun hasUsageStatsPermission(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Whether step counting may read activity (ACTIVITY_RECOGNITION, a runtime permission from API
     * 29; before that it is granted with the app).
     */
    fun hasActivityRecognitionPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
}
