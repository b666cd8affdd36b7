package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The daily protein, carbs and fat goals (g) worked out from the calorie goal for each macro
 * distribution the user can pick; protein and carbs count 4 kcal/g, fat 9 kcal/g.
 */
class MacroGoalsTest {

    private fun user(weight: Double, height: Double = 175.0, strength: Boolean = false, goal: String = "Perder Peso") = User(
        height = height,
        diet = Diet(goal = goal),
        preferences = Preferences(
            caloriesAndMacrosPreference = CaloriesAndMacrosPreferences(weightForCaloriesCalculation = weight),
            exercisePreferences = ExercisePreferences(isStrength = strength)
        )
    )

    private fun goals(user: User, distribution: String, calories: Double) =
        MealProgress.create().recalculateMacros(user, distribution, calories)

    private fun assertGoals(protein: Double, carbs: Double, fat: Double, actual: Triple<Double, Double, Double>) {
        assertEquals("protein", protein, actual.first, 1e-6)
        assertEquals("carbs", carbs, actual.second, 1e-6)
        assertEquals("fat", fat, actual.third, 1e-6)
    }

    @Test
    fun recommendedSplitUsesTheStoredGoalsAndWritesTheResultBack() {
        // 1.4 g protein per kg (98, floored to 100), 35 % fat from 2000 kcal up, carbs the rest.
        val user = user(weight = 70.0).apply { preferences!!.caloriesAndMacrosPreference.caloriesGoal = 2000.0 }

        val result = goals(user, "", 0.0)

        assertGoals(100.0, 225.0, 700.0 / 9, result)
        val stored = user.preferences!!.caloriesAndMacrosPreference
        assertGoals(stored.proteinsGoal, stored.carbsGoal, stored.fatsGoal, result)
    }

    @Test
    fun recommendedSplitMovesProteinToCarbsUntilCarbsAreAQuarterOfTheCalories() {
        // Strength at 100 kg: 180 g protein, 50 g fat (30 % below 2000 kcal) leave 82.5 g carbs, 22 %.
        val result = goals(user(weight = 100.0, height = 200.0, strength = true), "", 1500.0)

        assertGoals(168.75, 93.75, 50.0, result)
    }

    @Test
    fun recommendedSplitAboveBmi25CapsProteinByHeightAndGainingWeightSetsFatAt30Percent() {
        // 100 kg, 170 cm (BMI 34.6), gaining weight: protein min(140, 0.8 * 170) = 136.
        val result = goals(user(weight = 100.0, height = 170.0, goal = "Ganar Peso"), "", 2500.0)

        assertGoals(136.0, 301.5, 750.0 / 9, result)
    }

    @Test
    fun ketoCapsCarbsAtFiftyGramsOrTenPercent() {
        val heavy = goals(user(weight = 70.0), "Keto", 2000.0)
        val light = goals(user(weight = 70.0), "Keto", 1600.0)

        assertGoals(98.0, 50.0, 1408.0 / 9, heavy)
        assertGoals(98.0, 40.0, 1048.0 / 9, light)
    }

    @Test
    fun balancedHighProteinAndCustomSplits() {
        assertGoals(105.0, 245.0, 600.0 / 9, goals(user(weight = 70.0), "Balanceada", 2000.0))
        assertGoals(154.0, 221.0, 500.0 / 9, goals(user(weight = 70.0), "Alta en Prote\u00edna", 2000.0))

        val custom = user(weight = 70.0).apply {
            preferences!!.caloriesAndMacrosPreference.apply { proteinPercentage = 0.30; carbsPercentage = 0.40; fatsPercentage = 0.30 }
        }
        assertGoals(150.0, 200.0, 600.0 / 9, goals(custom, "Personalizada", 2000.0))
    }

    @Test
    fun lowFatAndLowCarbKeepTheirMinimumsAndTakeTheShortfallFromProtein() {
        // Low fat, 1400 kcal, 100 kg strength: fat 50 (half the weight), protein 180, carbs 57.5
        // raised to 80, so 22.5 g come off the protein.
        assertGoals(157.5, 80.0, 50.0, goals(user(weight = 100.0, strength = true), "Baja en Grasas", 1400.0))
        // Low carb, 1000 kcal: protein 180 and carbs 80 leave no fat, so fat is raised to 50 and
        // its 490 kcal come off the protein.
        assertGoals(57.5, 80.0, 50.0, goals(user(weight = 100.0, strength = true), "Baja en Carbs", 1000.0))
    }
}
