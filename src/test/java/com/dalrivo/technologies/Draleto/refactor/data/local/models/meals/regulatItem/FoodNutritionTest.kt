package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import org.junit.Assert.assertEquals
import org.junit.Test

/** Logging a food: the nutrition shown and added to the day for the amount eaten. */
class FoodNutritionTest {
    // Per gram, as the search results give it: 165 kcal, 31 g protein, 3.6 g fat per 100 g.
    private val label = NutritionLabel(calories = 1.65, proteins = 0.31, fats = 0.036, sodium = 0.0, salt = 0.0125)

    @Test
    fun labelOnlyFoodScalesTheLabelByTheAmountAndFillsSodiumFromSalt() {
        val food = Food.createDummyFood().copyFood(nutritionLabel = label)

        val eaten = food.fetchNutritionLabelCalculated(200.0)

        assertEquals(330.0, eaten.calories, 1e-9)
        assertEquals(62.0, eaten.proteins, 1e-9)
        assertEquals(7.2, eaten.fats, 1e-9)
        // Outside the salt-labelling countries (no user: US) a zero sodium comes from the salt.
        assertEquals(2.5, eaten.salt!!, 1e-9)
        assertEquals(2.5 / 0.00254, eaten.sodium!!, 1e-6)
    }

    @Test
    fun versionedFoodTakesItsNutrientsFirstAndFallsBackToTheLabel() {
        val nutrients = Nutrients(
            calories = NutrientItem("kcal", 2.0, "official"),
            protein = NutrientItem("g", null, "official")
        )
        val food = Food.createDummyFood().copyFood(nutritionLabel = label, nutrients = nutrients, version = 3)

        val eaten = food.fetchNutritionLabelCalculated(200.0)

        assertEquals(400.0, eaten.calories, 1e-9)
        assertEquals(62.0, eaten.proteins, 1e-9)
        // A nutrient the food doesn't carry counts as nothing, not as the label's value.
        assertEquals(0.0, eaten.fats, 1e-9)
    }
}
