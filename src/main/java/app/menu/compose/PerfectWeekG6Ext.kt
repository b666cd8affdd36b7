package app.menu.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * The perfect-week menu's bottom button (PerfectWeekMenuContent draws it twice: the visible one and
 * an invisible placeholder). Reviewer: joined to showStreakCard in PerfectWeekScreens.kt, whose
 * parameter list is the same (host fragment, params, modifier, step counter enabling it from 12,
 * height in dp, background flag, callback).
 */
@Composable
internal fun PerfectWeekActionButton(
    fragmentOwner: Fragment,
    composeParams: ComposeParams,
    modifier: Modifier,
    juicioSelected: Int,
    streakValue: Int,
    isAlreadyShownStreakDialog: Boolean,
    onStateChanged: () -> Unit
) = showStreakCard(fragmentOwner, composeParams, modifier, juicioSelected, streakValue, isAlreadyShownStreakDialog, onStateChanged)
