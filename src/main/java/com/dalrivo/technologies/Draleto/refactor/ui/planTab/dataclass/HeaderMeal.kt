package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * The header card of one meal in the plan list. The one-shot flags (animateMealPhoto,
 * performClickMenu, showFocusAnimation) are cleared by the view holder once it has acted on them.
 */
data class HeaderMeal(
    val meal: Meal,
    val emptyMeal: Boolean = false,
    val isTutorial: Boolean = false,
    val isEnable: Boolean = true,
    val isShakeButton: Boolean = false,
    val isViewSuggestionsClosed: Boolean = false,
    var animateMealPhoto: Boolean = false,
    var performClickMenu: Boolean = false,
    var showFocusAnimation: Boolean = false,
)
