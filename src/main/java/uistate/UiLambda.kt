package uistate

/**
 * The menu state under the name the coach-chat menu action (ActionDispatcherPending 23) uses: it
 * reads a State of it and re-publishes a copy through MenuViewModel.updateMenuState(MenuState?),
 * as MenuResultCallback does with MenuState.copyOf.
 */
typealias UiLambda = app.ui.MenuState
