/*
 * Applies a reset to view-model state when a Compose DisposableEffect is disposed, with the kind
 * of reset chosen by caseIndex. Cases 0 to 2 copy the current PhotoShareState; 0 and 2 pass
 * identical arguments, and 1 differs only in the final integer. Any other index, including the 3
 * set by the secondary constructor, copies ProgressScreenState instead.
 */
package progress.photo

import kotlin.jvm.internal.Ref
import app.nutrition.progress.ProgressTrackerViewModel
import ui.ProgressScreenState
import androidx.compose.runtime.MutableState

class StateResetDisposable(
    val viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
    val stateHolder: MutableState<*>?,
    val caseIndex: Int,
) : androidx.compose.runtime.DisposableEffectResult {
    constructor(
        stateHolder: MutableState<*>?,
        viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
    ) : this(viewModelRef, stateHolder, 3)

    override fun dispose() {
        when (caseIndex) {
            0 -> {
                val vm = viewModelRef.element

                // A null holder or value sends null to updatePhotoShareState, while an empty
                // reference skips the update.
                vm?.updatePhotoShareState((stateHolder?.value as PhotoShareState?)?.let { PhotoShareState.copyWith(it, null, false, false, false, null, null, null, 0L, null, null, false, 8063) })
            }

            1 -> {
                val vm = viewModelRef.element

                vm?.updatePhotoShareState((stateHolder?.value as PhotoShareState?)?.let { PhotoShareState.copyWith(it, null, false, false, false, null, null, null, 0L, null, null, false, 8175) })
            }

            2 -> {
                val vm = viewModelRef.element

                vm?.updatePhotoShareState((stateHolder?.value as PhotoShareState?)?.let { PhotoShareState.copyWith(it, null, false, false, false, null, null, null, 0L, null, null, false, 8063) })
            }

            else -> {
                val state = (stateHolder?.value as ProgressScreenState?)?.let { ProgressScreenState.copyWith(it, null, false, null, null, null, false, false, false, false, null, 15615) }

                if (state != null) {
                    // Unlike the other cases, an empty reference throws NullPointerException here
                    // when a state exists.
                    viewModelRef.element!!.updateProgressState(state)
                }
            }
        }
    }
}
