package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/** The "add food" button row under one meal of the plan list; a tap opens the [meal]'s item menu. */
data class AddingMealItemButton(
    val meal: Meal,
) {
    /** One-shot pulse that points the user at the button; cleared once shown. */
    var showFocusAnimation: Boolean = false
    /** One-shot shake of the button; cleared once shown. */
    var showShakeAnimation: Boolean = false
}
