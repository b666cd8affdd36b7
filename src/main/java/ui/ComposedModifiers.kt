package ui

/** Composer.materialize for the hand-driven composables: modifiers.ModifierMaterializer. */
typealias ComposedModifiers = modifiers.ModifierMaterializer
