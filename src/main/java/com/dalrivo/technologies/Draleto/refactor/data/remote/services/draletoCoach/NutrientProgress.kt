package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

/** One nutrient of a day insight: the day's amount, its target and the localized status text. */
data class NutrientProgress(
    val current: Double,
    val target: Double,
    val status: String,
) {
    /**
     * Names of the foods and recipes behind current, largest first (DayInsightRepository sends up
     * to five). Empty when built from the primary constructor. Serialized under its own name: the
     * API's key for it is not known from the code.
     */
    var topSources: List<String> = emptyList()

    /** The form DayInsightRepository builds: value is the day's amount, level the status text. */
    constructor(value: Double, target: Double, level: String, topSources: List<String>) :
        this(current = value, target = target, status = level) {
        this.topSources = topSources
    }
}
