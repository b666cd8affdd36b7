package uidata

/** Progress of a load started from the recipe screen. */
enum class LoadState {
    IDLE,
    LOADING,
}
