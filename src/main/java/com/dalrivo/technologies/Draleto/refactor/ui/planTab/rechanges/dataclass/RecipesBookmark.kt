package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date

/** A recipe offered (and maybe saved, [isSaved]) as a rechange for [meal]; [date] is when it was saved. */
class RecipesBookmark(
    var objectId: String,
    var recipe: Recipe,
    var meal: Meal?,
    var isSaved: Boolean,
    var date: Date?,
) : RegularItemBookmark()
