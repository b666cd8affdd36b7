package app.ui

/**
 * The menu screen's UI state, held in MenuViewModel.menuState. Callers build it as
 * MenuState(false, n) and re-publish the current one through copyOf.
 */
class MenuState(val isOpen: Boolean, val kind: Int) {
    companion object {
        /** A copy of [state]; a missing state gives the initial one, MenuState(false, 3). */
        @JvmStatic
        fun copyOf(state: MenuState?): MenuState =
            if (state == null) MenuState(false, 3) else MenuState(state.isOpen, state.kind)
    }
}
