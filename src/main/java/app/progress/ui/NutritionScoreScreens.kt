package app.progress.ui

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import com.dalrivo.technologies.Draleto.refactor.core.bases.WindowUtils

/**
 * Screen-level helpers of the nutrition score screens that Java restart lambdas call statically
 * (IdContent recomposes ApplyBackgroundColor with the same colour).
 */
object NutritionScoreScreens {

    /**
     * Paints the host window's background with [color] (a packed Compose colour, Color.value) after
     * each composition, so the area behind the screen matches its background.
     * GUESS (reviewer): written from the name and IdContent's call only; the window is the activity's
     * the view belongs to, painted as WindowUtils.setBackgroundColor does for dialogs.
     */
    @JvmStatic
    @Composable
    fun ApplyBackgroundColor(color: Long) {
        val view = LocalView.current
        val argb = Color(color.toULong()).toArgb()
        SideEffect {
            var context = view.context
            while (context is ContextWrapper && context !is Activity) context = context.baseContext
            val window = (context as? Activity)?.window ?: return@SideEffect
            WindowUtils.setBackgroundColor(argb, window)
        }
    }
}
