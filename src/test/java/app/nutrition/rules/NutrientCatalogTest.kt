package app.nutrition.rules

import org.junit.Assert.assertEquals
import org.junit.Test

/** Nutrient labels (group, name) read by ordinal must agree with the nutrient groups. */
class NutrientCatalogTest {
    @Test
    fun everyNutrientHasALabel() {
        NutrientType.entries.forEach { it.nutrientLabel() }
    }

    @Test
    fun mainNutrientsAndNutrientsToLimitCarryTheirOwnNames() {
        assertEquals(listOf("calories", "protein", "carbohydrates", "fat", "fiber"),
            mainNutrients.map { it.nutrientLabel().also { l -> assertEquals("main nutrients", l.first) }.second })
        assertEquals(listOf("saturatedFat", "transFat", "addedSugar", "sodium", "sodium"),
            nutrientsToLimit.map { it.nutrientLabel().also { l -> assertEquals("nutrients to limit", l.first) }.second })
    }

    @Test
    fun singleVitaminsAndMineralsAreLabelledByTheirMicronutrientGroup() {
        vitamins.filter { it != NutrientType.VITAMINS }
            .forEach { assertEquals(it.name, "micronutrients" to "vitamins", it.nutrientLabel()) }
        minerals.filter { it != NutrientType.MINERALS }
            .forEach { assertEquals(it.name, "micronutrients" to "minerals", it.nutrientLabel()) }
    }

    @Test
    fun othersAreLabelledAndUntrackedExtrasGetNoLabel() {
        assertEquals(listOf("others" to "foodQuality", "others" to "alcohol"), othersNutrients.map { it.nutrientLabel() })
        listOf(NutrientType.VITAMINS, NutrientType.MINERALS, NutrientType.SUGAR, NutrientType.WATER)
            .forEach { assertEquals(it.name, "" to "", it.nutrientLabel()) }
    }
}
