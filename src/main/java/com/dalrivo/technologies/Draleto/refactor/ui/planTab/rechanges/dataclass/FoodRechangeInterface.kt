package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

/**
 * A row of the swap sheet's suggestion lists: a food set ([FoodRechange]), a suggested recipe
 * ([RecipeRechange]) or the closing "no more recipes" row ([RecipeRechangeNoData]).
 */
interface FoodRechangeInterface
