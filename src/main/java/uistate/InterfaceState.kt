package uistate

/** Load state of a screen's content; LOADING shows placeholders instead of the image. */
enum class InterfaceState {
    IDLE,
    LOADING,
}
