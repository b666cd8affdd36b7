/*
 * Emits the given value, null included, into flagStateFlow for a suspending caller.
 */
package app.plan

internal suspend fun PlanViewModel.emitFlagState(value: Boolean?) {
    flagStateFlow.emit(value)
}
