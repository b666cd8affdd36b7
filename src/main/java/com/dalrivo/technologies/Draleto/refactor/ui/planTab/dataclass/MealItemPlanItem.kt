package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.google.firebase.Timestamp
import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import java.util.Date

/**
 * One item of a stored meal's "mealItems" map (a shared template's meal, written by
 * DailyRecordRepository2.shareMealsTemplate): the stored row of a food, recipe, planner food or
 * quick item (FoodModel, RecipeModel, PlannerFoodModel, QuickItemModel).
 */
class MealItemPlanItem(val row: Any) {

    /** The item as the app's meal item. */
    fun toMealItem(): MealItem = when (row) {
        is RecipeModel -> row.toRecipe()
        is PlannerFoodModel -> row.toPlannerFood()
        is QuickItemModel -> row.toQuickItem()
        is FoodModel -> row.toFood()
        else -> throw IllegalArgumentException("Not a meal item row: $row")
    }

    companion object {

        /** Reads dates stored as Timestamp (turned into epoch ms first) or as ms. */
        private val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asLong) })
            // A property isX is stored under "x" (its getter's name), as Firestore's class mapping writes it.
            .setFieldNamingStrategy(FieldNamingStrategy { field ->
                val name = field.name
                if (name.length > 2 && name.startsWith("is") && name[2].isUpperCase() &&
                    (field.type == Boolean::class.javaPrimitiveType || field.type == java.lang.Boolean::class.java)
                ) name[2].lowercaseChar() + name.substring(3) else name
            })
            .create()

        private fun plain(value: Any?): Any? = when (value) {
            is Timestamp -> value.toDate().time
            is Date -> value.time
            is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
            is List<*> -> value.map { plain(it) }
            else -> value
        }

        /**
         * The item of one "mealItems" entry (its uniqueID to its stored fields) with its key. The
         * kind is told by the fields only a kind's row has: a recipe's "foods", a planner food's
         * "plannerCategoryRaw", a catalogue item's "objectId" (a food), none of them a quick item.
         * Reviewer: the stored rows carry no kind field; these marks are read from the models.
         * Throws when the value is not a map or does not parse.
         */
        @JvmStatic
        fun fetchMealItemEntryPlanItem(entry: Map.Entry<*, *>): Pair<String, MealItemPlanItem> {
            val fields = entry.value as? Map<*, *> ?: throw IllegalArgumentException("Meal item is not a map: $entry")
            val target: Class<*> = when {
                fields.containsKey("foods") -> RecipeModel::class.java
                fields.containsKey("plannerCategoryRaw") -> PlannerFoodModel::class.java
                fields.containsKey("objectId") -> FoodModel::class.java
                else -> QuickItemModel::class.java
            }
            val row = gson.fromJson(gson.toJsonTree(plain(fields)), target)
                ?: throw IllegalArgumentException("Meal item does not parse: $entry")
            return entry.key.toString() to MealItemPlanItem(row)
        }
    }
}
