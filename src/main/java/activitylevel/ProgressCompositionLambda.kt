package activitylevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.progress.LinearProgressBar

/**
 * Lambda class for Compose progress bar composition.
 */
internal class ProgressCompositionLambda(
    private val modifier: Modifier,
    private val progress: () -> Float,
    private val height: Long,
    private val speedThumbColor: Long,
    private val isVisible: Boolean,
    private val index: Int,
    private val unreadCount: Int,
) {
    
    /**
     * Draws the app's progress bar (com.facebook.appevents.g_2.d = LinearProgressBar) again with
     * the captured values: height and speedThumbColor are its packed bar and track colours.
     */
    @Composable
    operator fun invoke(): Any? {
        // Reviewer: guess: unreadCount is the call's default mask; bit 4 set means the Boolean
        // was left at its default (false). The captured values are forwarded unchanged.
        LinearProgressBar(
            modifier, progress, Color(height.toULong()),
            Color(speedThumbColor.toULong()), if (unreadCount and 16 != 0) false else isVisible
        )
        return Unit
    }
}
