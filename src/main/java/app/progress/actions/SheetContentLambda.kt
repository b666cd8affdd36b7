/*
 * Supplies the content lambda of the progress bottom sheet, rendering either the weight progress
 * content or the general progress content depending on which constructor built it. Each call
 * ignores its first argument and takes the Composer and change flags from the second and third. It
 * then passes the shared states, coroutine scope, sheet state and reference into freshly created
 * action objects for the chosen screen.
 */
package app.progress.actions

import app.ui.compose.ActionLambda
import app.progress.ProgressComposables
import app.progress.state.ProgressState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.material3.SheetState
import app.ui.compose.ViewModelActionLambda

class SheetContentLambda private constructor(
    val caseIndex: Int,
    val stateA: MutableState<*>,
    val stateB: MutableState<*>,
    val scope: CoroutineScope,
    val holder: SheetState,
    val ref: Ref.ObjectRef<Any?>,
    val externalScope: n5.g_2
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The constructor is chosen by parameter order, and this order yields case 1, the general
     * progress content.
     */
    constructor(
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        scope: CoroutineScope,
        holder: SheetState,
        ref: Ref.ObjectRef<Any?>,
        externalScope: n5.g_2
    ) : this(1, stateA, stateB, scope, holder, ref, externalScope)

    /**
     * This parameter order yields case 0, the weight progress content.
     */
    constructor(
        scope: CoroutineScope,
        holder: SheetState,
        ref: Ref.ObjectRef<Any?>,
        stateA: MutableState<*>,
        externalScope: n5.g_2,
        stateB: MutableState<*>
    ) : this(0, stateA, stateB, scope, holder, ref, externalScope)

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                // When the change flags masked with 0x51 equal 16 and the composer reports it can
                // skip, the earlier output is kept instead of running the content again.
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // New action objects are built on every run, with SheetActions tagged 0 here
                    // and 1 in the other case.
                    WeightProgressContent(
                        SheetActions(scope, holder, ref, stateA, 0),
                        ActionLambda(5, stateB, ref, externalScope),
                        BackstackHandler(ref, externalScope),
                        composer,
                        0
                    )
                }
                // Both cases return Unit, whether the content ran or was skipped.
                return Unit
            }

            else -> {
                val composer = o2 as Composer
                val changed = (o3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Both state values are cast at read time, so a state holding anything other
                    // than a ProgressState or a User (or null) throws ClassCastException.
                    ProgressComposables.renderProgressContent(
                        stateA.value as ProgressState?,
                        stateB.value as User?,
                        SheetActions(scope, holder, ref, stateA, 1),
                        PhaseUpdateAction(ref, stateA, 1),
                        PhaseUpdateAction(ref, stateA, 2),
                        BackstackAction(0, ref, externalScope),
                        BackstackAction(externalScope, ref),
                        ViewModelActionLambda(ref, 1),
                        composer,
                        0
                    )
                }
                return Unit
            }
        }
    }
}
