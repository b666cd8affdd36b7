package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import org.junit.Assert.assertEquals
import org.junit.Test

/** The plan's macro split and calorie deficit, as the calorie settings show them. */
class MacrosAndCaloriesDataTest {

    @Test
    fun macroSharesCountFourKcalPerGramOfProteinAndCarbsAndNineOfFat() {
        // 100 g protein (400 kcal), 200 g carbs (800 kcal), 50 g fat (450 kcal): 1650 kcal.
        val plan = MacrosAndCaloriesData(grProteinActualWeight = 100.0, grCarbs = 200.0, grFat = 50.0)

        assertEquals(24.24, plan.fetchProteinPercentage(), 1e-9)
        assertEquals(48.48, plan.fetchCarbsPercentage(), 1e-9)
        assertEquals(27.27, plan.fetchFatPercentage(), 1e-9)
    }

    @Test
    fun deficitIsAShareOfTheBaseCaloriesPlusExercise() {
        val plan = MacrosAndCaloriesData(bmr = 1500.0, tef = 150.0, neat = 300.0, eat = 200.0, deficit = 430.0)

        assertEquals(1950.0, plan.baseCalories, 1e-9)
        assertEquals(0.2, plan.deficitPercentage(), 1e-9)
    }
}
