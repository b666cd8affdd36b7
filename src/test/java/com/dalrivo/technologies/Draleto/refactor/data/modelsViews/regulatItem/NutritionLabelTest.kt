package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import macros.MacroType
import macros.RangeStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A day's nutrition label: target ranges, salt/sodium as the country's labels show it, sums and averages. */
class NutritionLabelTest {

    @Test
    fun macroMarginIsTwentyPercentCappedAtTwentyFiveAndCaloriesTenPercent() {
        assertEquals(40.0, NutritionLabel.calculateMacroLowerBound(50.0), 1e-9)
        assertEquals(60.0, NutritionLabel.calculateMacroUpperBound(50.0), 1e-9)
        assertEquals(175.0, NutritionLabel.calculateMacroLowerBound(200.0), 1e-9)
        assertEquals(225.0, NutritionLabel.calculateMacroUpperBound(200.0), 1e-9)
        assertEquals(1800.0, NutritionLabel.calculateCaloriesLowerBound(2000.0), 1e-9)
        assertEquals(2200.0, NutritionLabel.calculateCaloriesUpperBound(2000.0), 1e-9)
    }

    @Test
    fun caloriesAndMacrosAreJudgedAgainstTheirRanges() {
        assertEquals(RangeStatus.UNKNOWN, NutritionLabel.isCaloriesInRange(null, 2000.0))
        assertEquals(RangeStatus.IN_RANGE, NutritionLabel.isCaloriesInRange(1900.0, 2000.0))
        assertEquals(RangeStatus.TOO_LOW, NutritionLabel.isCaloriesInRange(1790.0, 2000.0))
        assertEquals(RangeStatus.TOO_HIGH, NutritionLabel.isCaloriesInRange(2210.0, 2000.0))
        // 230 g of protein against 200 g is past the capped margin (225) though within 20 % (240).
        assertEquals(RangeStatus.TOO_HIGH, NutritionLabel.isMacroInRange(230.0, 200.0, MacroType.PROTEINS))
        assertEquals(RangeStatus.TOO_LOW, NutritionLabel.isMacroInRange(170.0, 200.0, MacroType.PROTEINS))
    }

    @Test
    fun minimumAndMaximumTargets() {
        assertEquals(RangeStatus.IN_RANGE, NutritionLabel.isAboveMinimum(25.0, 25.0, MacroType.FIBER))
        assertEquals(RangeStatus.LOW, NutritionLabel.isAboveMinimum(24.0, 25.0, MacroType.FIBER))
        // Nothing eaten is below any maximum; above it is HIGH.
        assertEquals(RangeStatus.IN_RANGE, NutritionLabel.isBelowMaximum(null, 20.0, MacroType.SATURATED_FAT))
        assertEquals(RangeStatus.HIGH, NutritionLabel.isBelowMaximum(25.0, 20.0, MacroType.SATURATED_FAT))
        assertEquals(RangeStatus.UNKNOWN, NutritionLabel.isBelowMaximum(5.0, null, MacroType.SATURATED_FAT))
    }

    @Test
    fun saltCountriesShowGramsOfSaltFromSodiumAndOthersMilligramsOfSodiumFromSalt() {
        // Spain labels salt: 500 mg sodium is 500 * 2.54 / 1000 = 1.27 g salt.
        assertEquals(Triple("1.3", "g", false), NutritionLabel.fetchSodiumOrSaltLabel(500.0, null, "ES"))
        // The US labels sodium: 2.54 g salt is 1000 mg sodium.
        assertEquals(Triple("1000", "mg", true), NutritionLabel.fetchSodiumOrSaltLabel(null, 2.54, "US"))
        // The stored "no value" marker counts as nothing: 1.27 g salt gives 500 mg.
        assertEquals("500", NutritionLabel.fetchSodiumOrSaltLabel(NutritionLabel.DEFAULT_NULL_VALUE, 1.27, "US").first)
        assertEquals(Triple("n/d", "mg", true), NutritionLabel.fetchSodiumOrSaltLabel(null, null, "US"))
        // The marker alone is no value either, on both kinds of label.
        assertEquals("n/d", NutritionLabel.fetchSodiumOrSaltLabel(null, NutritionLabel.DEFAULT_NULL_VALUE, "ES").first)
        assertEquals("n/d", NutritionLabel.fetchSodiumOrSaltLabel(NutritionLabel.DEFAULT_NULL_VALUE, null, "US").first)
        assertEquals(Pair("1.3", "g"), NutritionLabel(sodium = 500.0).fetchSodiumOrSaltLabel("ES"))
    }

    @Test
    fun sodiumValueIsAlwaysInMilligrams() {
        assertEquals(1000.0, NutritionLabel(salt = 2.54).fetchSodiumValue("ES")!!, 1e-9)
        assertEquals(1000.0, NutritionLabel(salt = 2.54).fetchSodiumValue("US")!!, 1e-9)
        assertEquals(800.0, NutritionLabel(sodium = 800.0, salt = 1.0).fetchSodiumValue("ES")!!, 1e-9)
        assertNull(NutritionLabel().fetchSodiumValue("ES"))
    }

    @Test
    fun storedNoValueMarkerBecomesNullOnlyInOptionalFields() {
        val label = NutritionLabel(calories = NutritionLabel.DEFAULT_NULL_VALUE, sugars = NutritionLabel.DEFAULT_NULL_VALUE)

        assertNull(label.sugars)
        assertEquals(NutritionLabel.DEFAULT_NULL_VALUE, label.calories, 0.0)
    }

    @Test
    fun sumAddsEveryFieldAndCountsMissingOptionalsAsZero() {
        val breakfast = NutritionLabel(calories = 300.0, proteins = 20.0, carbs = 30.0, sugars = 12.0)
        val lunch = NutritionLabel(calories = 700.0, proteins = 40.0, fats = 25.0, satFats = 8.0)

        val day = breakfast.sumNutritionLabel(lunch)

        assertEquals(1000.0, day.calories, 1e-9)
        assertEquals(60.0, day.proteins, 1e-9)
        assertEquals(25.0, day.fats, 1e-9)
        assertEquals(30.0, day.carbs, 1e-9)
        assertEquals(12.0, day.sugars!!, 1e-9)
        assertEquals(8.0, day.satFats!!, 1e-9)
        assertEquals(0.0, day.fiber!!, 1e-9)
    }

    @Test
    fun dashboardAveragesDivideEitherTheNutrientsOrOnlyTheCalories() {
        val week = NutritionLabel(calories = 14000.0, proteins = 700.0, fiber = 175.0)

        val nutrients = week.fetchPromForDashboard(7)
        assertEquals(100.0, nutrients.proteins, 1e-9)
        assertEquals(25.0, nutrients.fiber!!, 1e-9)
        assertEquals(14000.0, nutrients.calories, 1e-9)

        val calories = week.fetchPromForDashboardCalories(7)
        assertEquals(2000.0, calories.calories, 1e-9)
        assertEquals(700.0, calories.proteins, 1e-9)
    }
}
