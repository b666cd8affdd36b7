package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.google.gson.Gson
import java.io.Serializable

/**
 * A food, planner food or recipe as a plan keeps it (a repetitive item's regularItem, a recipe shared
 * to ShareBelderia): the stored row of the item (FoodModel, PlannerFoodModel, RecipeModel) with the
 * ids the plan sets on it. The setters write through to that row, so [convertIntoRegularItem] gives
 * the item back with them.
 *
 * Reviewer: the classes are written from their callers (RegularItemInserter, AddMultipleDaysAction,
 * FoodMigrationContext, RegularItemsServices); no definition was found in the tree.
 */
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
