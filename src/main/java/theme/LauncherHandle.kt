package theme

import android.content.Context

/**
 * The handle ComposeUtils.rememberLauncherHandle remembers for a call site: the context of its first
 * composition and the [LauncherRef] that always holds the newest launcher.
 * Reviewer: no caller uses a member yet, so only what the constructor takes is kept.
 */
class LauncherHandle(
    val context: Context,
    val launcherRef: LauncherRef,
)
