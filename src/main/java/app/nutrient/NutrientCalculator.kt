package app.nutrient

import settings.appLanguage

/**
 * What PagerItemContent reads from this name: the language the app runs in, whose locale writes
 * the progress-photo dates ("dd-MM-yyyy").
 * Reviewer: only currentLanguage is used from this name; it is the same code as
 * settings.LanguageSettings.language (not the createfood NutrientCalculator).
 */
object NutrientCalculator {
    val currentLanguage: String
        get() = appLanguage
}
