package app.ui.header

/**
 * What a toolbar header shows in its action slot (end side): EMPTY nothing, CLOSE a cross, TRASH a
 * delete icon — the header icon kinds (icons.HeaderIcon) the app's other headers take, e.g. the
 * meal plan settings header's `icon = HeaderIcon.EMPTY` next to the same back/title/font arguments.
 */
typealias HeaderActionType = icons.HeaderIcon
