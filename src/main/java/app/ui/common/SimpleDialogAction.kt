package app.ui.common

/**
 * A dialog button action that only tells its call site apart by kind and does nothing more (the
 * dialog closes itself): joined to the app's do-nothing callback.
 * Reviewer: read from MenuNavigationHandler, where SimpleDialogAction(15) is the cancel action.
 */
typealias SimpleDialogAction = callbacks.EmptyCallbacks
