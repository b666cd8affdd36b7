package app.insets

/**
 * The window-insets listener the bottom sheet dialogs set on container_login (modes 9, 25): the
 * same merged handler as [app.runner.ModeHandler] (and app.listeners.ApplyInsetsListener, built
 * with mode 25 at the same kind of call): top padding from the system bars, bottom padding cleared.
 */
typealias InsetsCallback = app.runner.ModeHandler
