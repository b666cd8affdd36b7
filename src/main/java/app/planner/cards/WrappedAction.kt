package app.planner.cards

/**
 * The planner sheets' remembered click wrapper (kind, delegate): the same class as the recipe
 * screen's DelegatingClickAction, which invokes the wrapped callback.
 */
typealias WrappedAction = app.recipe.ui.DelegatingClickAction
