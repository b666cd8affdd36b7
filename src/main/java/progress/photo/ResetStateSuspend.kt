/*
 * Writes a copy of the current PhotoShareState with fixed field values back to the view model. It
 * does nothing if the reference is empty, and it sends null when no state exists.
 */
package progress.photo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.nutrition.progress.ProgressTrackerViewModel
import androidx.compose.runtime.MutableState

suspend fun resetStateSuspend(
    scope: CoroutineScope,
    stateHolder: MutableState<*>?,
    viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>,
) {
    val vm = viewModelRef.element ?: return
    vm.updatePhotoShareState((stateHolder?.value as PhotoShareState?)?.let { PhotoShareState.copyWith(it, null, false, true, false, null, null, null, 0L, null, null, false, 8175) })
}
