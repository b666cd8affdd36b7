/*
 * Composable callable that draws one of two screens chosen by kind, with unchecked casts on its
 * argument and fields. Kind 0 reads a BoxWithConstraintsScope argument, converts its bounded max
 * height to a dp value, and draws the daily meals for a DailyRecord and User. Any other kind reads
 * a CaptureBitmapScope argument, launches a capture effect, and draws the perfect-week content
 * from the host's view model. Both branches return Unit.
 */
package app.progress.ui

import capture.CaptureBitmapScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import perfectweek.CaptureBitmapEffect
import perfectweek.PerfectWeekHost
import app.menu.compose.PerfectWeekScreens
import app.paywall.ProviderSwitch
import viewmodels.PerfectWeekViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

/**
 * Composable lambda wrapper.
 */
class ComposableLambdaWrapper(
    private val item: Any?,
    private val user: Any?,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val boxScope = p1 as BoxWithConstraintsScope
                    val scope = boxScope
                    val constraints = scope.constraints
                    val maxWidth: Float
                    // The value passed on as maxWidth comes from the max height: a bounded
                    // maxHeight of 600 px at density 2.0 gives 300f, and an unbounded height gives
                    // positive infinity.
                    if (constraints.hasBoundedHeight) {
                        val availableWidth = constraints.maxHeight
                        val density = LocalDensity.current
                        maxWidth = with(density) { availableWidth.toDp() }.value
                    } else {
                        maxWidth = Float.POSITIVE_INFINITY
                    }
                    // For kind 0, user must be a User and item a DailyRecord, or these casts throw
                    // ClassCastException.
                    val userObj = user as User
                    val dailyRecord = item as DailyRecord
                    DailyMealsComposables.DailyMeals(maxWidth, dailyRecord, userObj)
                return Unit
            }
            else -> {
                val captureScope = p1 as CaptureBitmapScope
                // Remembered effect, recreated when the capture scope changes
                @Suppress("UNCHECKED_CAST")
                val effectBlock: suspend CoroutineScope.() -> Unit = remember(captureScope) {
                    CaptureBitmapEffect(captureScope, null) as suspend CoroutineScope.() -> Unit
                }
                // Keyed on Unit, the effect is launched when this call enters composition and
                // cancelled when it leaves.
                LaunchedEffect(Unit, effectBlock)
                val screenHost = item as PerfectWeekHost
                val viewModelLazy = screenHost.perfectWeekViewModelLazy
                // For this kind, item must be a PerfectWeekHost and user a
                // BoxWithConstraintsScope; a null itemsState value makes !! throw
                // NullPointerException.
                val cardItem = (viewModelLazy.value as PerfectWeekViewModel).itemsState.value!!
                PerfectWeekScreens.PerfectWeekContent(
                    cardItem as List<*>,
                    viewModelLazy.value as PerfectWeekViewModel,
                    screenHost.mMenuSharedViewModels,
                    false,
                    (user as BoxWithConstraintsScope).constraints.maxHeight,
                    ProviderSwitch(15),
                )
                return Unit
            }
        }
    }
}
