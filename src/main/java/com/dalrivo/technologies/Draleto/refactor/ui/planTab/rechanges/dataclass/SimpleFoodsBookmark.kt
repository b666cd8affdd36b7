package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date

/** A meal of simple foods offered (and maybe saved) as a rechange; [date] is when it was saved. */
class SimpleFoodsBookmark(
    var uniqueId: String,
    var objectId: String,
    var meal: Meal,
    var isSaved: Boolean,
    var date: Date?,
) : RegularItemBookmark() {
    /** The colour resource of the meal's card, given by the screen that lists it (0: none yet). */
    var mealBackgroundColor: Int = 0
}
