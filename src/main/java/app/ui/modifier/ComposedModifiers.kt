package app.ui.modifier

/** Composer.materialize for the hand-driven composables: modifiers.ModifierMaterializer. */
typealias ComposedModifiers = modifiers.ModifierMaterializer
