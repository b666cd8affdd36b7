package app.functions

// Reviewer (s10r1): SheetRenderer keeps its callbacks in untyped slots and casts them back before
// calling; these are the plain Kotlin function types it means (R8 erased their type arguments).

/** A no-argument callback (a click, a dismiss). */
typealias Callback0 = () -> Any?

/** A one-argument callback (a toggle, a value change, a selected item). */
typealias Callback1 = (Any?) -> Any?

/** A three-argument lambda: a composable content block (scope, composer, changed flags). */
typealias Callback3 = (Any?, Any?, Any?) -> Any?
