package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

/** A suggestion shown on the rechange (swap meal) pages; FoodRechange is the meal suggestion. */
interface FoodRechangeInterface
