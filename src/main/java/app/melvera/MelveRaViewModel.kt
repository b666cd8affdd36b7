package app.melvera

/**
 * The filter sheet's view model under the name SaveMelveRaCoroutine and SyncPlannerFoodsCoroutine
 * use: their callers pass a RechangeViewModel (FoodsFragment's recipeViewModel, SettingsToggleAction's
 * composeParams.rechangeViewModel).
 */
typealias MelveRaViewModel = RechangeViewModel
