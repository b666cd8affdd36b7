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
import androidx.compose.runtime.Composer

/**
 * Composable lambda wrapper.
 */
class ComposableLambdaWrapper(
    private val item: Any?,
    private val user: Any?,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // kind 0 draws daily meals; every other value draws the perfect-week content.
        when (kind) {
            0 -> {
                val boxScope = p1 as p0.t_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip when the scope is unchanged and the composer allows skipping
                val dirty = if ((changed and 0xe) == 0) {
                    // When bits 0xe are clear, they are filled from g(boxScope): 4 if it returns
                    // true, else 2.
                    changed or (if ((composer as Composer).changed(boxScope)) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs bits 1 and 4 (18); e.g. changed 0 with g false gives 2, so the
                // body runs.
                if ((dirty and 0x5b) == 18 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val scope = boxScope as p0.u_2
                    val constraints = scope.b
                    val maxWidth: Float
                    // When c(constraints) is false, the width passed on is infinity rather than a
                    // measured value.
                    if (h2.a_2.c(constraints)) {
                        val availableWidth = h2.a_2.g(constraints)
                        val density = scope.a
                        maxWidth = density.X(availableWidth)
                    } else {
                        maxWidth = Float.POSITIVE_INFINITY
                    }
                    val userObj = user as User
                    val dailyRecord = item as DailyRecord
                    DailyMealsComposables.DailyMeals(maxWidth, dailyRecord, userObj, composer, 6)
                }
                return Unit
            }
            else -> {
                val captureScope = p1 as CaptureBitmapScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((composer as Composer).changed(captureScope)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val skippingComposer = composer as Composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-382287584)
                // invalid holds only when the scope bits equal 4, from g above or from the caller.
                val invalid = (changed and 0xe) == 4
                // Remembered effect, recreated when the capture scope changes
                var captureEffect = composerImpl.rememberedValue()
                // A new effect is stored when invalid or when the slot holds T0.l.a; otherwise the
                // stored one is reused.
                if (invalid || captureEffect === T0.l.a) {
                    captureEffect = CaptureBitmapEffect(captureScope, null)
                    composerImpl.updateRememberedValue(captureEffect)
                }
                @Suppress("UNCHECKED_CAST")
                val effectBlock = captureEffect as suspend CoroutineScope.() -> Unit
                composerImpl.endReplaceGroup()
                T0.t_2.g(effectBlock, composerImpl, Unit)
                val screenHost = item as PerfectWeekHost
                val viewModelLazy = screenHost.perfectWeekViewModelLazy
                // The !! throws if itemsState holds null, so the list must be set before this
                // draws.
                val cardItem = (viewModelLazy.value as PerfectWeekViewModel).itemsState.value!!
                PerfectWeekScreens.PerfectWeekContent(
                    cardItem as List<*>,
                    viewModelLazy.value as PerfectWeekViewModel,
                    screenHost.mMenuSharedViewModels,
                    false,
                    h2.a_2.g((user as p0.u_2).b),
                    ProviderSwitch(15),
                    composerImpl,
                    200264,
                    0,
                )
                return Unit
            }
        }
    }
}
