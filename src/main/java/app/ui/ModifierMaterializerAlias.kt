package app.ui

/**
 * SheetRenderer names Composer.materialize app.ui.ModifierMaterializer; the app keeps it as
 * modifiers.ModifierMaterializer.
 */
typealias ModifierMaterializer = modifiers.ModifierMaterializer
