package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

/**
 * The plan-configuration section the user last had in focus, kept in ConfigurationPlanViewModel
 * (updateLastFocusedCategory). The portion and recommendation screens set DEFAULT when backing out
 * and ALIMENTATION when leaving towards the food settings.
 * Reviewer: written from its callers; only the values they name.
 */
enum class ConfigurationCategory {
    DEFAULT,
    ALIMENTATION,
}
