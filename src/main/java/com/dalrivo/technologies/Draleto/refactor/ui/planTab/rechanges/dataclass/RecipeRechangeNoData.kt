package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

/**
 * The "no more recipes" entry that ends the recipe-rechange pager when no further page can be
 * loaded (RechangeObserver adds it once at the end and removes it before appending a page).
 * A single object, so callers compare it with == and test it with `is`.
 */
object RecipeRechangeNoData
