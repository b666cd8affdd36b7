package state

/**
 * The stage a screen's UI is in; the plan's switches over it (UiStateSwitchMap) only single out
 * IDLE, nothing running yet, so only that stage is declared here.
 */
enum class UiState {
    IDLE
}
