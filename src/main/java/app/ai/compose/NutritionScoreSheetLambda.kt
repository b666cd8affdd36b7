/*
 * A composable callable object that renders one of two sheet bodies, chosen by variant. Its
 * constructor fields are mostly untyped and each branch casts them to different types, so callers
 * must pass values that match the variant or the casts throw ClassCastException. Variant 0 hands a
 * nutrient sheet UI state to a rendering call, together with a state-update handler and a
 * coroutine handler tied to a sheet state. Any other variant shows paywall plan content and
 * attaches a positioning handler built from a State.
 */
package app.ai.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.billing.screen.PaywallPlansContent
import app.ui.compose.ViewModelActionLambda
import app.ui.compose.SheetCoroutineLambda
import app.ui.compose.StateUpdateLambda
import app.ui.layout.PositionStateLambda
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import androidx.compose.material3.SheetState

internal class NutritionScoreSheetLambda(
    private val height: Float,
    private val content: Any?,
    private val userState: MutableState<*>?,
    private val text: Any?,
    private val paywallState: Any?,
    private val handlers: Any?,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                Box(app.misc.G0_2.j(Modifier, 0f, height, 1)) {
                    // remember keeps one handler across recompositions instead of allocating a new
                    // one on every frame.
                    val onStateChange = remember { StateUpdateLambda(userState, 4) }
                    com.facebook.appevents.g_2.n(
                        onStateChange,
                        SheetCoroutineLambda(
                            text as CoroutineScope,
                            paywallState as SheetState,
                            handlers as () -> Unit,
                            1
                        ),
                        content as NutritionScoreNutrientsGeneralUIState
                    )
                }
            }
            else -> {
                // Here -height is passed where variant 0 passes height.
                val modifier = p0.d_2.B(Modifier, 0f, -height, 1)
                val positionState = content as State<*>
                // Keyed on positionState, so passing a different State object creates a new
                // handler.
                val onPositioned = remember(positionState) { PositionStateLambda(positionState, 3) }
                Box(q1.A_2.q(modifier, onPositioned)) {
                    // A null user, a null state or a missing language all give an empty string.
                    val language = (userState?.value as User?)?.language ?: ""
                    // Falls back to "P1M_free_trial" when the paywall state, its value or the
                    // selected product is null.
                    val productSelected =
                        ((paywallState as MutableState<*>?)?.value as PaywallUIState?)?.productSelected
                            ?: "P1M_free_trial"
                    val actionRef = handlers as Ref.ObjectRef<Any?>
                    // Both actions share the same reference and differ only in the number passed,
                    // 27 or 28.
                    val firstAction = ViewModelActionLambda(actionRef, 27)
                    val secondAction = ViewModelActionLambda(actionRef, 28)
                    PaywallPlansContent(
                        language,
                        text as String,
                        productSelected,
                        0f,
                        firstAction,
                        secondAction
                    )
                }
            }
        }
    }
}
