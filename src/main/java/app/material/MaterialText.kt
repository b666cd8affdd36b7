package app.material

/** Material 3 Text as SheetRenderer calls it: the same form as app.material.TextComposables.text. */
typealias MaterialText = TextComposables
