package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Asks for what a reminder switch needs before it can be turned on: the POST_NOTIFICATIONS
 * permission through [launcher] (API 33+, when not granted yet); otherwise, with notifications
 * blocked for the app, its notification settings; otherwise, without exact-alarm access, the
 * exact-alarm settings. The order of these steps is a reviewer's guess from the callers (the
 * toggles call this when switching on without permission). [params] is not needed here.
 */
fun requestNotificationPermission(
    context: Context,
    permissionChecker: PermissionChecker?,
    @Suppress("UNUSED_PARAMETER") params: ComposeParams?,
    launcher: ActivityResultLauncher<String>,
) {
    val permission = PermissionChecker.getNotificationPermission()
    val granted = permissionChecker?.hasPermission(context) ?: false
    when {
        permission != null && !granted -> launcher.launch(permission)
        !NotificationManagerCompat.from(context).areNotificationsEnabled() -> {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionChecker.canScheduleAlarms(context) -> {
            val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
