package app.foundation

/** Backgrounds and borders as SheetRenderer calls them: the same helpers as BackgroundModifiers. */
typealias Decorations = BackgroundModifiers
