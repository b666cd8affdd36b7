package coach.chat.ui

/** The nutrition insight card of the coach's day insights; [isExpanded] is its "see more" toggle. */
data class NutritionInsight(
    val isExpanded: Boolean = false,
)

/** The goal insight card of the coach's day insights; [isExpanded] is its "see more" toggle. */
data class GoalInsight(
    val isExpanded: Boolean = false,
)

/**
 * The coach's day insight cards (null while a card is not there). UiEventHandler flips a card's
 * [NutritionInsight.isExpanded] / [GoalInsight.isExpanded] and hands the copy to
 * CoachChatViewModel.updateInsights.
 */
data class InsightsState(
    val nutritionInsight: NutritionInsight? = null,
    val goalInsight: GoalInsight? = null,
)
