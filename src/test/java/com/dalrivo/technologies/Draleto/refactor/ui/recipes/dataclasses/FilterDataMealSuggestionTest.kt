package com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which meal the recipe filter suggests, and the calorie range (75–125 % of its target) it searches. */
@RunWith(RobolectricTestRunner::class)
class FilterDataMealSuggestionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val user = User()

    private fun record(vararg meals: Meal) =
        DailyRecord("d", Date(), Date(), MealProgress.create(meals = arrayListOf(*meals)), waterProgress = WaterProgress())

    private fun range(uid: String, day: DailyRecord) =
        FilterData.fetchLowerAndUpperCalories(MealNotificationModel(uid, Date(), true), user, day, context)

    @Test
    fun theRangeIsThreeQuartersToFiveQuartersOfTheNamedMealsTarget() {
        val day = record(Breakfast().apply { targetCalories = 300.0 }, Lunch().apply { targetCalories = 600.0 })

        assertEquals(Pair(450.0, 750.0), range("LUNCH", day))
    }

    @Test
    fun anUnknownMealFallsBackToAMealOfTheDay() {
        val day = record(Dinner().apply { targetCalories = 800.0 })

        assertEquals(Pair(600.0, 1000.0), range("SNACK", day))
    }

    @Test
    fun aChosenMealTypeIsSuggestedWhateverTheTime() {
        assertEquals("MIDAFTERNOON", FilterData.calculateMealToSuggest(user, 3)?.uid)
    }

    @Test
    fun anUnknownMealTypeFallsBackToTheSelectedDinnerAtAnyHour() {
        user.diet.selectedMealTypes = arrayListOf(4)

        assertEquals("DINNER", FilterData.calculateMealToSuggest(user, 9)?.uid)
    }
}
