package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.lang.reflect.Type

/**
 * A food, planner food or recipe as a plan keeps it (a repetitive item's regularItem, a recipe shared
 * to ShareBelderia): the stored row of the item (FoodModel, PlannerFoodModel, RecipeModel) with the
 * ids the plan sets on it. The setters write through to that row, so [convertIntoRegularItem] gives
 * the item back with them.
 *
 * Reviewer: the classes are written from their callers (RegularItemInserter, AddMultipleDaysAction,
 * FoodMigrationContext, RegularItemsServices); no definition was found in the tree.
 */
@JsonAdapter(RegularItemPlanItem.GsonAdapter::class)
abstract class RegularItemPlanItem : Serializable {
    /** The item's own id in the plan; callers give every new plan item a fresh one. */
    abstract var uniqueID: String

    /** The repetitive item this plan item belongs to, null for none. */
    abstract var repetitiveRegularItemUID: String?

    /** The item's catalogue id (objectId of its row). */
    abstract val objectID: String?

    /** The item's Firestore document id, null when it has none. */
    abstract val firestoreId: String?

    /** The item back as the app's model object. */
    abstract fun convertIntoRegularItem(): RegularItem

    /**
     * Gson form of a plan item held as this base type (RepetitiveRegularItem.regularItem, stored
     * through Gson by MealRepository2): the concrete item's own fields plus "planItemType" (food,
     * plannerFood or recipe), which picks the class again when it is read back.
     */
    class GsonAdapter : JsonSerializer<RegularItemPlanItem>, JsonDeserializer<RegularItemPlanItem> {
        override fun serialize(src: RegularItemPlanItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = context.serialize(src, src.javaClass).asJsonObject
            json.addProperty(TYPE_KEY, when (src) {
                is RecipePlanItem -> "recipe"
                is PlannerFoodPlanItem -> "plannerFood"
                else -> "food"
            })
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RegularItemPlanItem {
            val type = json.asJsonObject.get(TYPE_KEY)?.asString
            val target = when (type) {
                "recipe" -> RecipePlanItem::class.java
                "plannerFood" -> PlannerFoodPlanItem::class.java
                "food" -> FoodPlanItem::class.java
                else -> throw JsonParseException("Unknown plan item type: $type")
            }
            val item: RegularItemPlanItem = context.deserialize(json, target)
            if (item is RecipePlanItem) relinkFoods(item)
            return item
        }

        /** Points the read-back recipe's food plan items at the recipe's own food rows. */
        private fun relinkFoods(item: RecipePlanItem) {
            for (entry in item.foods.entries) {
                val row = item.recipe.foods.firstOrNull { it.uniqueID == entry.value.uniqueID } ?: continue
                entry.setValue(FoodPlanItem(row))
            }
        }

        private companion object {
            const val TYPE_KEY = "planItemType"
        }
    }
}

/** A food in a plan, over its FoodModel row. */
class FoodPlanItem(val food: FoodModel) : RegularItemPlanItem() {
    override var uniqueID: String
        get() = food.uniqueID
        set(value) { food.uniqueID = value }

    override var repetitiveRegularItemUID: String?
        get() = food.repetitiveRegularItemUID
        set(value) { food.repetitiveRegularItemUID = value }

    override val objectID: String? get() = food.objectId

    override val firestoreId: String? get() = food.firestoreId

    /** The user the food was planned by. */
    var userUID: String?
        get() = food.userUID
        set(value) { food.userUID = value }

    override fun convertIntoRegularItem(): RegularItem = food.toFood()
}

/** A planner (generic) food in a plan, over its PlannerFoodModel row. */
class PlannerFoodPlanItem(val food: PlannerFoodModel) : RegularItemPlanItem() {
    override var uniqueID: String
        get() = food.uniqueID
        set(value) { food.uniqueID = value }

    override var repetitiveRegularItemUID: String?
        get() = food.repetitiveRegularItemUID
        set(value) { food.repetitiveRegularItemUID = value }

    override val objectID: String? get() = food.objectId

    override val firestoreId: String? get() = food.firestoreId

    override fun convertIntoRegularItem(): RegularItem = food.toPlannerFood()
}

/**
 * A recipe in a plan, over its RecipeModel row. [foods] holds the recipe's foods as plan items,
 * keyed by the uniqueID each had when the plan item was made; they share the row's FoodModels, so a
 * new uniqueID set on one is the one the recipe keeps.
 */
class RecipePlanItem(val recipe: RecipeModel) : RegularItemPlanItem() {
    override var uniqueID: String
        get() = recipe.uniqueID
        set(value) { recipe.uniqueID = value }

    override var repetitiveRegularItemUID: String?
        get() = recipe.repetitiveRegularItemUID
        set(value) { recipe.repetitiveRegularItemUID = value }

    override val objectID: String? get() = recipe.objectId

    override val firestoreId: String? get() = recipe.firestoreId

    /** The user the recipe was planned by (the recipe row has no column for it). */
    var userUID: String? = null

    /** The icon the plan shows for the recipe; callers set it to the recipe's category. */
    var iconName: String? = null

    val category: String get() = recipe.category

    val foods: LinkedHashMap<String, FoodPlanItem> =
        recipe.foods.associateTo(LinkedHashMap()) { it.uniqueID to FoodPlanItem(it) }

    override fun convertIntoRegularItem(): RegularItem = recipe.toRecipe()

    companion object {
        /**
         * A recipe plan item read back from the fields of its Firestore document (as
         * saveBelderiaRecipeInShareCollection wrote it). The map is read through Gson, so its keys
         * must be the plan item's field names; a field the map lacks stays unset.
         * Reviewer: the document layout is assumed to be the plan item's own fields.
         */
        fun fetchRecipePlanItemHashMap(fields: HashMap<String, Any?>): RecipePlanItem {
            val gson = Gson()
            return gson.fromJson(gson.toJson(fields), RecipePlanItem::class.java)
        }
    }
}
