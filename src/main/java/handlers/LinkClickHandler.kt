package handlers

/**
 * Receives the link tapped in an HTML description (helpers.ComposeUtilsKt's NutritionInfoCard
 * forwards each link of the plan score text here).
 */
fun interface LinkClickHandler {
    fun onLinkClick(link: String)
}
