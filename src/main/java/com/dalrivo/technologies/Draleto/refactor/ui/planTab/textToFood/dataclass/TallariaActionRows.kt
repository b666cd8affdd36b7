package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * The Tallaria results row that adds the results to the meal with type id [mealID]
 * (MultiActionClickListener action 0 opens that meal's dialog).
 */
data class AddingMealItemResults(
    val mealID: Int,
)

/**
 * The Tallaria results row asking for feedback (MultiActionClickListener action 1);
 * [isFromTallariaVoice] is true when the results came from the voice assistant.
 */
data class FeedbackTallariaVoice(
    val isFromTallariaVoice: Boolean = false,
)
