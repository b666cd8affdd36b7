/*
 * Factory that creates a ComposeView on each call and fills it with a StreakCardContent built from
 * the values given at construction. The four state holders are handed on as holders rather than as
 * their current values. Each call returns a new view with its own content, so no view is shared
 * between callers.
 */
package app.taldaria

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.progress.actions.ProgressActionHandler
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class ComposeViewFactory2(
    private val cardPaddingDp: Float,
    private val spanCount: Int,
    private val onCardClick: ProgressActionHandler,
    private val statsState: MutableState<Any?>,
    private val weightState: MutableState<Any?>,
    private val widthCardState: MutableIntState,
    private val loggedDayStreakState: MutableIntState,
    private val context: Context,
    private val composeParams: ComposeParams,
    private val modifier: Modifier
) : (Context) -> ComposeView {
    override fun invoke(hostContext: Context): ComposeView {
        // The view is built on the captured context, not on the one passed in.
        val view = ComposeView(context)
        // All ten constructor values are passed positionally, in the order they are declared.
        val entryContent = StreakCardContent(
            cardPaddingDp,
            spanCount,
            onCardClick,
            statsState,
            weightState,
            widthCardState,
            loggedDayStreakState,
            context,
            composeParams,
            modifier
        )
        // The content is set once, before the view is handed back to the caller.
        view.setContent(entryContent)
        return view
    }
}
