package com.dalrivo.technologies.Draleto.refactor.data.remote.adapter

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerPlannerFoodResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** A generated meal plan's items: recipes and foods told apart by their JSON shape. */
class MealItemPlannerGeneratorAdapterTest {
    private val gson = GsonBuilder().registerTypeAdapter(PlannerMealItem::class.java, MealItemPlannerGeneratorAdapter()).create()
    private val listType = object : TypeToken<List<PlannerMealItem>>() {}.type

    @Test
    fun itemsWithACollectionAreRecipesAndTheRestFoods() {
        val items: List<PlannerMealItem> =
            gson.fromJson("""[{"name":"Paella","collection":"recipes"},{"name":"Arroz","category":"Cereales"}]""", listType)

        assertTrue(items[0] is RecipeElasticV2)
        assertEquals("Paella", (items[0] as RecipeElasticV2).name)
        assertTrue(items[1] is PlannerPlannerFoodResponse)
        assertEquals("Arroz", (items[1] as PlannerPlannerFoodResponse).name)
    }

    @Test
    fun anItemThatIsNotAnObjectIsRejected() {
        assertThrows(Exception::class.java) { gson.fromJson<List<PlannerMealItem>>("""["Paella"]""", listType) }
    }
}
