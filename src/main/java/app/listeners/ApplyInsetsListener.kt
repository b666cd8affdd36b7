package app.listeners

/**
 * The window-insets listener the bottom sheet dialogs build with a mode (25, 26, 28 …): the same
 * merged handler as [app.runner.ModeHandler], whose onApplyWindowInsets pads the view's top by the
 * system-bar inset (mode 26: status bar only) and clears its bottom padding.
 */
typealias ApplyInsetsListener = app.runner.ModeHandler
