package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A day's diary: calories eaten against the day's target. */
class MealProgressTest {

    @Test
    fun countsOnlyEatenItemsAndIsInRangeWithinTenPercentOfTheTarget() {
        val breakfast = Breakfast().apply {
            quickItems.add(QuickItem(calories = 500.0))
            quickItems.add(QuickItem(calories = 300.0, isEaten = false))
        }
        val lunch = Lunch().apply { quickItems.add(QuickItem(calories = 1300.0)) }
        val day = MealProgress.create(targetCalories = 2000.0, meals = arrayListOf(breakfast, lunch))

        assertEquals(1800.0, day.updateConsumedCalories(), 1e-9)
        assertTrue(day.isInRange())

        lunch.quickItems.add(QuickItem(calories = 600.0))
        assertEquals(2400.0, day.updateConsumedCalories(), 1e-9)
        assertFalse(day.isInRange())
    }
}
