package nutrition.cards

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The day's nutrition score: each part against the day's targets, then the weighted total. */
@RunWith(RobolectricTestRunner::class)
class NutritionScoreCalculatorTest {
    private fun score(
        eaten: NutrientsProgress?,
        targetCalories: Double = 2000.0,
        gender: String = "Hombre",
        age: Int = 30,
    ): NutritionScore? {
        val progress = MealProgress.create(
            targetCalories = targetCalories, targetProteins = 100.0, targetCarbs = 200.0, targetFats = 70.0,
            nutrientsProgress = eaten
        )
        val day = DailyRecord("d", Date(), Date(), progress, waterProgress = WaterProgress())
        return NutritionScoreCalculator.calculateNutritionScore(User().apply { this.gender = gender; this.age = age }, day)
    }

    @Test
    fun macrosScoreTheirDistanceFromTarget() {
        val over = score(NutrientsProgress(calories = 2500.0, protein = 60.0, carbs = 150.0, fat = 105.0))!!
        assertEquals(0.75, over.calories, 1e-9)
        assertEquals(0.6, over.protein, 1e-9)
        assertEquals(0.75, over.carbs, 1e-9)
        assertEquals(0.75, over.fats, 1e-9)   // excess fat costs half

        val under = score(NutrientsProgress(calories = 1500.0, protein = 120.0, carbs = 250.0, fat = 35.0))!!
        assertEquals(0.75, under.calories, 1e-9)
        assertEquals(1.0, under.protein, 1e-9)
        assertEquals(0.75, under.carbs, 1e-9)
        assertEquals(0.5, under.fats, 1e-9)   // a shortfall costs in full
    }

    @Test
    fun nothingEatenScoresZeroAndNoProgressGivesNoScore() {
        val empty = score(NutrientsProgress())!!
        assertEquals(0.0, empty.calories + empty.protein + empty.carbs + empty.fats + empty.fiber, 0.0)
        assertNull(score(null))
    }

    @Test
    fun fiberTargetDependsOnGenderAndAgeOverFifty() {
        assertEquals(0.76, score(NutrientsProgress(fiber = 19.0), gender = "Mujer", age = 30)!!.fiber, 1e-9)
        assertEquals(0.5, score(NutrientsProgress(fiber = 19.0), age = 50)!!.fiber, 1e-9)
        assertEquals(0.5, score(NutrientsProgress(fiber = 15.0), age = 51)!!.fiber, 1e-9)
        assertEquals(1.0, score(NutrientsProgress(fiber = 40.0), gender = "Mujer", age = 60)!!.fiber, 1e-9)
    }

    @Test
    fun limitsScaleWithTheCalorieTargetAndWithHowMuchOfTheDayIsLogged() {
        // 2000 kcal: sugar limit 25 g, sodium 2300 mg, saturated fat 22.2 g, trans fat 2.22 g.
        val eaten = NutrientsProgress(calories = 1600.0, addedSugars = 20.0, sodium = 2875.0, satFat = 2000 * 0.1 / 9 * 0.75,
            transFat = 2000 * 0.01 / 9 * 0.5)
        val full = score(eaten)!!
        assertEquals(0.4, full.addedSuggars, 1e-9)
        assertEquals(0.5, full.sodium, 1e-9)
        assertEquals(0.5, full.saturatedFat, 1e-9)
        assertEquals(1.0, full.transFat, 1e-9)

        // Half of the expected 80 % of calories logged halves those scores.
        assertEquals(0.2, score(eaten.copy(calories = 800.0))!!.addedSuggars, 1e-9)
        // 3000 kcal raises the sugar limit to 37.5 g (half limit 18.75 g).
        assertEquals(1 - 1.25 / 18.75, score(eaten.copy(calories = 2400.0), targetCalories = 3000.0)!!.addedSuggars, 1e-9)
    }

    @Test
    fun aPerfectDayWithoutLoggedFoodsTopsOutAtNinetyPercent() {
        val plenty = 1e4
        val day = score(NutrientsProgress(
            calories = 2000.0, protein = 100.0, carbs = 200.0, fat = 70.0, fiber = 38.0,
            vitaminA = plenty, vitaminC = plenty, vitaminD = plenty, vitaminE = plenty, vitaminK = plenty,
            vitaminB1 = plenty, vitaminB2 = plenty, vitaminB3 = plenty, vitaminB5 = plenty, vitaminB6 = plenty,
            vitaminB12 = plenty, folate = plenty, calcium = plenty, iron = plenty, magnesium = plenty,
            phosphorus = plenty, potassium = plenty, zinc = plenty, selenium = plenty, copper = plenty, manganese = plenty
        ))!!
        assertEquals(1.0, day.vitamins, 1e-9)
        assertEquals(1.0, day.minerals, 1e-9)
        assertEquals(0.0, day.foodQuality, 0.0)
        assertEquals(0.9, day.total, 1e-9)
    }

    @Test
    fun alcoholCutsTheTotalByItsShareOfCaloriesAndItsGrams() {
        val drinks = score(NutrientsProgress(calories = 2000.0, protein = 100.0, alcohol = 28.0))!!
        assertEquals(0.67584, drinks.alcoholPenaltyFactor, 1e-9)
        assertEquals((0.2 + 0.1 + 0.1 + 0.075 + 0.05 + 0.075) * 0.67584, drinks.total, 1e-9)

        assertEquals(1.0, score(NutrientsProgress(calories = 2000.0))!!.alcoholPenaltyFactor, 0.0)
        val onlyAlcohol = score(NutrientsProgress(alcohol = 10.0))!!
        assertEquals(0.0, onlyAlcohol.alcoholPenaltyFactor, 0.0)
        assertEquals(0.0, onlyAlcohol.total, 0.0)
    }
}
