package theme

import androidx.activity.result.ActivityResultLauncher

/**
 * A remembered reference to the newest activity-result launcher of a call site (ComposeUtils'
 * rememberLauncherHandle replaces it on every composition, so the handle always reaches it).
 */
class LauncherRef {
    var launcher: ActivityResultLauncher<*>? = null
}
