package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shopping list for a plan's days: same foods merged into one line, amounts to buy, eggs counted. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListTest {
    private val user = User(databaseLanguage = "ES", preferences = Preferences())

    private fun food(name: String, serving: Serving, amount: String, purchased: Boolean = false) =
        Food.createDummyFood().copyFood(
            name = name, selectedNumberOfServingsRaw = amount, isPurchased = purchased,
            servingsCustom = mutableListOf(serving.copy(isSelected = true))
        )

    @Test
    fun entriesOfTheSameFoodBecomeOneLineWithTheirAmountsSummed() {
        val cup = Serving("taza", 200.0)
        val foods = arrayListOf(food("Arroz", cup, "1.5", purchased = true), food("Pollo", Serving("g", 1.0), "150"), food("Arroz", cup, "0.5"))
        val list = arrayListOf<ShoppingListItem>()

        ShoppingList.fetchByFoodType(foods, list, user)

        assertEquals(listOf("Arroz", "Pollo"), list.map { it.name })
        val rice = list[0]
        assertEquals(400.0, rice.grams, 1e-9)
        assertEquals(2.0, rice.units, 1e-9) // 400 g in cups of 200 g
        assertEquals(2, rice.times)
        assertFalse(rice.isPurchased) // bought only when every entry is
    }

    @Test
    fun boiledAmountsAreBoughtRawUnlessThatLogicIsOff() {
        fun lentils() = arrayListOf(
            food("Lentejas", Serving("g", 1.0), "200").copyFood(selectedCokkingState = "Boiled", sizeConversionFactor = 2.5)
        )
        val withLogic = arrayListOf<ShoppingListItem>()
        val without = arrayListOf<ShoppingListItem>()

        ShoppingList.fetchByFoodType(lentils(), withLogic, user)
        ShoppingList.fetchByFoodType(lentils(), without, user, requireSaladLogic = false)

        assertEquals(80.0, withLogic.single().grams, 1e-9) // 200 g boiled / 2.5
        assertEquals(200.0, without.single().grams, 1e-9)
    }

    @Test
    fun eggsAndWhitesAreCountedAtFiftyFiveGramsEach() {
        val foods = arrayListOf(
            food("Huevo", Serving("g", 1.0), "110"),
            food("Huevo - Clara", Serving("g", 1.0), "55"),
            food("Arroz", Serving("g", 1.0), "100")
        )
        val list = arrayListOf<ShoppingListItem>()

        ShoppingList.filtersForEggsAndWhites(foods, list, user)

        val eggs = list.single()
        assertEquals("Huevo", eggs.name)
        assertEquals(3.0, eggs.units, 1e-9)
        assertEquals(165.0, eggs.grams, 1e-9)
    }

    @Test
    fun plannedEggsAreCountedByTheirNumberOfServings() {
        val eggs = arrayListOf<Food>(food("Huevo", Serving("1 unidad", 50.0), "3").copyFood(firestoreId = "5").toRechangesPlannerFood(""))
        val list = arrayListOf<ShoppingListItem>()

        ShoppingList.fetchByFoodType(eggs, list, user)

        assertEquals(3.0, list.single().units, 1e-9) // 3 servings × 55 g, counted back at 55 g an egg
    }

    @Test
    fun imperialUsersGetTheSameEggCount() {
        val imperial = User(
            databaseLanguage = "ES",
            preferences = Preferences(metricPreferences = MetricPreferences(MetricPreferences.IMPERIAL, "imperial", "kcal"))
        )
        val foods = arrayListOf(food("Huevo", Serving("g", 1.0), "110"), food("Huevo - Clara", Serving("g", 1.0), "55"))
        val list = arrayListOf<ShoppingListItem>()

        ShoppingList.filtersForEggsAndWhites(foods, list, imperial)

        assertEquals(3.0, list.single().units, 1e-9)
    }

    @Test
    fun saladPortionsRoundUpToFiftyGrams() {
        assertEquals(150.0, ShoppingList.roundToCeilCincuenta(120.0), 0.0)
        assertEquals(100.0, ShoppingList.roundToCeilCincuenta(100.0), 0.0)
        assertEquals(0.0, ShoppingList.roundToCeilCincuenta(0.0), 0.0)
    }
}
