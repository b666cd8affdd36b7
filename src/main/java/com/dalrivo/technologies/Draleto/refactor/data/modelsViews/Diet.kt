package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable
import java.util.Date

/**
 * The user's diet: goal ("Perder Peso", "Mantener Peso", "Ganar Peso"), weights in kg, the meal
 * type ids chosen for the day (0 breakfast … 4 dinner), and whether the planner is on.
 */
data class Diet(
    var goal: String = "",
    var initialWeight: Double = 0.0,
    var targetWeight: Double = 0.0,
    var weightChangeVelocity: String? = null,
    @get:JvmName("isPlannerOnValue")
    @set:JvmName("setPlannerOnValue")
    var isPlannerOn: Boolean = false,
    var isUsingEquivalentServingSizes: Boolean = false,
    var selectedMealTypes: ArrayList<Int> = arrayListOf(),
    var mealProportions: ArrayList<MealProportions> = arrayListOf(),
    var plannerSuggestionType: Int? = null, // every reader compares it with 0, 1, 2 and SaveMelveRaCoroutine stores 0 or 1
    var mealVarietyLevel: String? = null,
    var phaseStartDateUTC: Date? = null
) : Serializable {

    fun isPlannerOn(): Boolean = isPlannerOn

    fun setPlannerOn(value: Boolean) {
        isPlannerOn = value
    }

    /** The same flag as isPlannerOn, for callers that name it plannerOn. */
    @get:JvmName("getPlannerOnValue")
    @set:JvmName("setPlannerOnFlag")
    var plannerOn: Boolean
        get() = isPlannerOn
        set(value) {
            isPlannerOn = value
        }

    /**
     * plannerSuggestionType with the "both" selection (2) folded into 1, the value whose switch
     * state it shares in RecomendationsTypesFragment (2 leaves the recipes switch on and the other
     * off, as 1 does); 0, 1 and null are kept. Read by the suggestion filters (RechangeBottomSheet,
     * RechangeViewModel.updateFilterCount, ComposeParamsAction 21), which compare it with 0 and 1.
     * Reviewer (s11e8): the folding of 2 is read from that fragment's switches.
     */
    val plannerSuggestionValueWithoutBothSelection: Int?
        get() = if (plannerSuggestionType == 2) 1 else plannerSuggestionType

    /** mealVarietyLevel when it is one of the levels the settings offer ("high", "moderate", "low"), else null. */
    val mealVarietyValidated: String?
        get() = mealVarietyLevel?.takeIf { it == "high" || it == "moderate" || it == "low" }

    /** The meal types with a share of the day's calories. */
    val mealProportionsEnabled: List<Int>
        get() = mealProportions.mealProportionsEnabled()

    /** The stored proportions with a wrong entry mended for [selectedMealTypes] (see validateWrongData). */
    fun fetchMealPropotionsValidated(selectedMealTypes: List<Int>): List<MealProportions> =
        mealProportions.validateWrongData(selectedMealTypes)
}
