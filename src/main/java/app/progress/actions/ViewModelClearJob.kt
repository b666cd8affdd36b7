/*
 * Builds a suspend job that calls clear on whichever view model the shared reference holds when
 * the job runs; if the reference holds null, the job does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.progress.actions

import app.nutrition.progress.ProgressTrackerViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal typealias ViewModelClearJob = suspend CoroutineScope.() -> Unit

internal fun rememberViewModelClearJob(viewModelRef: Ref.ObjectRef<ProgressTrackerViewModel?>): ViewModelClearJob {
    return { viewModelRef.element?.clear() }
}
