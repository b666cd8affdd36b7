/*
 * Emits the given value, null included, into toggleStateFlow for a suspending caller.
 */
package app.plan

internal suspend fun PlanViewModel.emitToggleState(value: Boolean?) {
    toggleStateFlow.emit(value)
}
