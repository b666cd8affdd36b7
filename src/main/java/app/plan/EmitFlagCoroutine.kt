/*
 * Emits a boolean into the view model's emitFlag flow, either directly or through a returned
 * coroutine-scope block run later.
 */
package app.plan

suspend fun emitFlagCoroutine(viewModel: PlanViewModel, enabled: Boolean) {
    viewModel.emitFlag.emit(enabled)
}

fun EmitFlagCoroutine(viewModel: PlanViewModel, enabled: Boolean, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { emitFlagCoroutine(viewModel, enabled) }
