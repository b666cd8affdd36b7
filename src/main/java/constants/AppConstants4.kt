package constants

/**
 * Macro distribution types as stored in caloriesAndMacrosPreference.macrosDistributionType.
 * KETO is "Keto", the value MacrosSummary and RecipeComposables compare that preference with.
 */
enum class AppConstants4(private val value: String) {
    KETO("Keto");

    fun stringValue(): String = value
}
