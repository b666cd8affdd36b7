/*
 * Builds shopping-list data from planner foods and recipes, and holds the Serializable
 * ShoppingList value with its date range and update flag. The two shopping entry points drop
 * zero-size foods and swap in a usable tropicalizedName. They then pass the same mutable lists
 * through filtersForEggsAndWhites (second entry point only) and fetchByFoodType, which append
 * ShoppingListItem entries, before linkFoodWithCategory groups those entries by category. Call
 * order matters because fetchByFoodType skips any name that already has an item, so an egg item
 * merged first is kept as is. The helpers write back into the Food objects they receive (names,
 * ids, servingsCustom), while fetchFoodsTopItems and fetchRecipesTotalGrams separately total one
 * chosen nutrient per food or recipe group.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import android.util.Log

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.shoppingList.ShoppingListModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem

import nutrition.cards.NutritionFoodDetail
import errorhandling.handleException
import formatting.formatWithPrecision
import app.nutrition.rules.NutrientType

import java.io.Serializable
import java.util.Date

import kotlin.math.ceil
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * @property needsUpdate Indicates if the shopping list needs to be updated.
 * @property startDate The start date for the shopping list.
 * @property endDate The end date for the shopping list.
 * @property foodsShoppingList The list of foods in the shopping list.
 */
data class ShoppingList(
    var needsUpdate: Boolean,
    var startDate: Date,
    var endDate: Date,
    val foodsShoppingList: List<Food> = mutableListOf()
) : Serializable {

    /**
     * Carries over needsUpdate, startDate and endDate only; foodsShoppingList is not passed to
     * ShoppingListModel.
     */
    fun toShoppingListModel(): ShoppingListModel = ShoppingListModel(
        needsUpdate,
        startDate,
        endDate
    )

    /**
     * Apart from the constant name list, nothing here keeps state between calls; data flows
     * through the arguments, and several helpers write into the Food objects and lists they are
     * given.
     */
    companion object {

        // In this code it is read only by isEggOrWhite, and it is shorter than the inline list in
        // filtersForEggsAndWhites: "Egg White", "Whole Egg", "Egg Whole" and "Huevo Frito" are
        // merged there but make isEggOrWhite return false.
        val EGGS_NAMES = listOf(
            "Huevo (clara)", "Huevo - Clara", "Huevo - Yema", "Egg - Whole", "Egg - White", "Egg Yolk"
        )

        /** Whether food is an egg or egg white/yolk entry (one of EGGS_NAMES). */
        @JvmStatic
        fun isEggOrWhite(food: Food): Boolean = food.name in EGGS_NAMES

        // Turns planner foods into category-grouped shopping items without the egg-merging pass.
        // After filtering and renaming, the foods go straight to fetchByFoodType, so eggs are
        // summed like any other name, with requireLogicPlannerFoodEggs deciding whether
        // PlannerFood entries with firestoreId "5" are counted per egg. The caller's Food objects
        // are renamed in place.
        fun fetchAssciateObjectIdWithFoodList(
            foods: List<Food>,
            user: User,
            context: Context,
            isFilterinSizeZero: Boolean = true,
            requireSaladLogic: Boolean = true,
            requireLogicPlannerFoodEggs: Boolean = true,
        ): Map<String, List<ShoppingListItem>> {
            // Any exception inside, including one from a food with no servings, is passed to
            // handleException and turned into the fallback map below instead of propagating.
            try {
                // Starts empty, so fetchByFoodType skips no name on its first pass over the foods.
                val finalShoppingListItem = arrayListOf<ShoppingListItem>()
                // Holds the same Food references as the input list, so the renaming below and the
                // servingsCustom changes in fetchByFoodType are visible to the caller.
                val foodsMealItems = arrayListOf<Food>()

                if (isFilterinSizeZero) {
                    // Keeps foods whose first serving size is not exactly 0.0. first() throws on
                    // an empty servings list, which sends the whole call to the catch block.
                    foodsMealItems.addAll(foods.filter { it.servings.first().size != 0.0 })
                } else {
                    // With filtering off, zero-size foods reach fetchByFoodType, where an entry
                    // whose selectedServing.size is 0.0 is given one unit.
                    foodsMealItems.addAll(foods)
                }
                println("SHOPPIGN LIST GENERATE ")

                foodsMealItems.forEach { food ->
                Log.d("SHOPPING_LIST", "TROPICALIZED ${food.tropicalizedName}  NAME ${food.name}")
                // Uses tropicalizedName only when it is non-null, non-empty and not the literal
                // text "null"; otherwise the name stays. Because this runs before grouping,
                // fetchByFoodType merges by the resulting name, e.g. two foods with different
                // names but the same tropicalizedName become one item.
                food.name = if (food.tropicalizedName?.isEmpty() == true || food.tropicalizedName == null) {
                    food.name
                } else if (food.tropicalizedName != null && food.tropicalizedName!!.isNotEmpty() && food.tropicalizedName != null && food.tropicalizedName != "null") {
                    food.tropicalizedName ?: food.name

                } else food.name

                }



                // requireSaladLogic and requireLogicPlannerFoodEggs are forwarded unchanged;
                // fetchByFoodType uses them to pick the gram formula for each entry.
                fetchByFoodType(
                    mealItemsBetweenTwoDates = foodsMealItems,
                    shoppignListFood = finalShoppingListItem,
                    user = user,
                    requireSaladLogic = requireSaladLogic,
                    requireLogicPlannerFoodEggs = requireLogicPlannerFoodEggs
                )

                // Groups by the key classifyFood returns; an empty item list gives an empty map.
                return linkFoodWithCategory(finalShoppingListItem, context)
            } catch (e: Exception) {
                e.handleException(e)
                // The fallback is a one-entry map whose list is empty, not an empty map, so
                // callers counting keys still see one entry.
                return mapOf("" to listOf())
            }
        }

        // Same pipeline as fetchAssciateObjectIdWithFoodList, but it runs filtersForEggsAndWhites
        // before fetchByFoodType, so egg variants end as one egg item. requireLogicPlannerFoodEggs
        // is not exposed here and keeps its default of true.
        fun fetchShoppingListFoods(
            foods: List<Food>,
            user: User,
            context: Context,
            isFilterinSizeZero: Boolean = true,
            requireSaladLogic: Boolean = true,
        ): Map<String, List<ShoppingListItem>> {
            try {

                val finalShoppingListItem = arrayListOf<ShoppingListItem>()
                val foodsMealItems = arrayListOf<Food>()

                if (isFilterinSizeZero) {
                    foodsMealItems.addAll(foods.filter { it.servings.first().size != 0.0 })
                } else {
                    foodsMealItems.addAll(foods)
                }
                println("SHOPPIGN LIST GENERATE ")

                // Renaming happens before filtersForEggsAndWhites, so egg spellings are matched
                // against the tropicalized names; a food whose tropicalizedName is not one of
                // those spellings is not merged.
                foodsMealItems.forEach { food ->
                Log.d("SHOPPING_LIST", "TROPICALIZED ${food.tropicalizedName}  NAME ${food.name}")
                food.name = if (food.tropicalizedName?.isEmpty() == true || food.tropicalizedName == null) {
                    food.name
                } else if (food.tropicalizedName != null && food.tropicalizedName!!.isNotEmpty() && food.tropicalizedName != null && food.tropicalizedName != "null") {
                    food.tropicalizedName ?: food.name

                } else food.name

                }
                // Must run before fetchByFoodType. It renames egg variants to "Egg" or "Huevo"
                // with firestoreId "5" and may add the merged egg item; fetchByFoodType then skips
                // every food whose name already has an item, so renamed egg foods are not counted
                // twice. Its clearing of finalShoppingListItem drops nothing here because the list
                // is still empty.
                filtersForEggsAndWhites(
                    foods = foodsMealItems,
                    finalShoppingListItem = finalShoppingListItem,
                    user = user
                )
                fetchByFoodType(
                    mealItemsBetweenTwoDates = foodsMealItems,
                    shoppignListFood = finalShoppingListItem,
                    user = user,
                    requireSaladLogic = requireSaladLogic
                )

                return linkFoodWithCategory(finalShoppingListItem, context)
            } catch (e: Exception) {
                e.handleException(e)
                return mapOf("" to listOf())
            }
        }

        // Pairs each food, and each group of recipes sharing an objectId, with its amount of the
        // chosen nutrient. Foods are not merged, so two entries with the same name give two pairs,
        // while recipes are summed per objectId. The list keeps input order, foods first, and is
        // neither sorted nor cut to any length; missing values count as 0.0.
        fun fetchFoodsTopItems(
            recipes: List<Recipe>,
            foods: List<Food>,
            user: User,
            context: Context,
            nutritionScoreItem: NutrientType
        ): MutableList<Pair<String, Double>> {
            // Mutable so the recipe pairs can be appended after the food pairs.
            val top5Foods = mutableListOf<Pair<String, Double>>()

            top5Foods.addAll(foods.map { food ->
                val value = when (nutritionScoreItem) {
                    // For the main macros and sodium the nutrients block wins and the label's flat
                    // field is the fallback: nutrients.calories.size of 250 gives 250 whatever
                    // calories holds, and with nutrients null the flat calories value is used.
                    NutrientType.CALORIES -> food.fetchNutritionLabelCalculated().nutrients?.calories?.size
                        ?: food.fetchNutritionLabelCalculated().calories
                    NutrientType.PROTEINS -> food.fetchNutritionLabelCalculated().nutrients?.protein?.size
                        ?: food.fetchNutritionLabelCalculated().proteins
                    NutrientType.CARBS -> food.fetchNutritionLabelCalculated().nutrients?.carbs?.size
                        ?: food.fetchNutritionLabelCalculated().carbs
                    NutrientType.FATS -> food.fetchNutritionLabelCalculated().nutrients?.fat?.size
                        ?: food.fetchNutritionLabelCalculated().fats
                    NutrientType.FIBER -> food.fetchNutritionLabelCalculated().nutrients?.fiber?.size
                        ?: food.fetchNutritionLabelCalculated().fiber
                    NutrientType.SATURATED_FATS -> food.fetchNutritionLabelCalculated().nutrients?.satFat?.size
                        ?: food.fetchNutritionLabelCalculated().satFats
                    NutrientType.TRANS_FATS -> food.fetchNutritionLabelCalculated().nutrients?.transFat?.size
                        ?: food.fetchNutritionLabelCalculated().transFats
                    // Added sugars have no flat-field fallback, so a missing nutrients entry
                    // becomes 0.0 through the elvis after the when.
                    NutrientType.ADDED_SUGARS -> food.fetchNutritionLabelCalculated().nutrients?.addedSugars?.size
                        ?: null
                    NutrientType.SODIUM -> food.fetchNutritionLabelCalculated().nutrients?.sodium?.size
                        ?: food.fetchNutritionLabelCalculated().sodium
                    // Salt goes through fetchSodiumOrSaltLabel with both the sodium and salt sizes
                    // and the user's country, and only the first string of the result is parsed;
                    // text that is not a number gives null and so 0.0.
                    NutrientType.SALT -> NutritionLabel.fetchSodiumOrSaltLabel(
                        food.fetchNutritionLabelCalculated().nutrients?.sodium?.size,
                        food.fetchNutritionLabelCalculated().nutrients?.salt?.size,
                        user.country
                    ).first.toDoubleOrNull()
                    // Vitamins and minerals read only the nutrients block; a nutrient type not
                    // listed falls to else and scores 0.0.
                    NutrientType.VITAMIN_A -> food.fetchNutritionLabelCalculated().nutrients?.vitaminA?.size
                    NutrientType.VITAMIN_C -> food.fetchNutritionLabelCalculated().nutrients?.vitaminC?.size
                    NutrientType.VITAMIN_D -> food.fetchNutritionLabelCalculated().nutrients?.vitaminD?.size
                    NutrientType.VITAMIN_E -> food.fetchNutritionLabelCalculated().nutrients?.vitaminE?.size
                    NutrientType.VITAMIN_K -> food.fetchNutritionLabelCalculated().nutrients?.vitaminK?.size
                    NutrientType.VITAMIN_B1 -> food.fetchNutritionLabelCalculated().nutrients?.vitaminB1?.size
                    NutrientType.VITAMIN_B2 -> food.fetchNutritionLabelCalculated().nutrients?.vitaminB2?.size
                    NutrientType.VITAMIN_B3 -> food.fetchNutritionLabelCalculated().nutrients?.vitaminB3?.size
                    NutrientType.VITAMIN_B5 -> food.fetchNutritionLabelCalculated().nutrients?.vitaminB5?.size
                    NutrientType.VITAMIN_B6 -> food.fetchNutritionLabelCalculated().nutrients?.vitaminB6?.size
                    NutrientType.VITAMIN_B12 -> food.fetchNutritionLabelCalculated().nutrients?.vitaminB12?.size
                    NutrientType.FOLATE -> food.fetchNutritionLabelCalculated().nutrients?.folate?.size
                    NutrientType.ALCOHOL -> food.fetchNutritionLabelCalculated().nutrients?.alcohol?.size
                    NutrientType.CALCIUM -> food.fetchNutritionLabelCalculated().nutrients?.calcium?.size
                    NutrientType.IRON -> food.fetchNutritionLabelCalculated().nutrients?.iron?.size
                    NutrientType.MAGNESIUM -> food.fetchNutritionLabelCalculated().nutrients?.magnesium?.size
                    NutrientType.PHOSPHORUS -> food.fetchNutritionLabelCalculated().nutrients?.phosphorus?.size
                    NutrientType.POTASSIUM -> food.fetchNutritionLabelCalculated().nutrients?.potassium?.size
                    NutrientType.ZINC -> food.fetchNutritionLabelCalculated().nutrients?.zinc?.size
                    NutrientType.SELENIUM -> food.fetchNutritionLabelCalculated().nutrients?.selenium?.size
                    NutrientType.COPPER -> food.fetchNutritionLabelCalculated().nutrients?.copper?.size
                    NutrientType.MANGANESE -> food.fetchNutritionLabelCalculated().nutrients?.manganese?.size
                    else -> null
                } ?: 0.0
                // Only the name is kept with the value; the food's ids are dropped, so same-named
                // foods cannot be told apart from the returned pairs.
                Pair(food.name, value)
            })

            // Map and process recipes
            // Sumar valores de recetas con el mismo objectId
            top5Foods.addAll(
                recipes.groupBy { it.objectId }
                    .map { group ->
                        val combinedValue = group.value.sumOf { recipe ->
                            val nutriments = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                            // Each recipe's label is computed from the values returned by
                            // updatingFoodValuesByRecipeServingAndNumberOfServings, and the
                            // group's total is summed per recipe, e.g. two recipes with one
                            // objectId at 300 and 150 kcal give a single pair of 450.
                            when (nutritionScoreItem) {
                                NutrientType.CALORIES -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.calories?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).calories
                                NutrientType.PROTEINS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.protein?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).proteins
                                NutrientType.CARBS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.carbs?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).carbs
                                NutrientType.FATS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.fat?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).fats
                                NutrientType.FIBER -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.fiber?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).fiber
                                NutrientType.SATURATED_FATS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.satFat?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).satFats
                                NutrientType.TRANS_FATS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.transFat?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).transFats
                                NutrientType.ADDED_SUGARS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.addedSugars?.size ?: null
                                NutrientType.SODIUM -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.sodium?.size ?: recipe.fetchNutritionLabelCalculated(nutriments).sodium
                                NutrientType.SALT -> NutritionLabel.fetchSodiumOrSaltLabel(
                                    recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.sodium?.size,
                                    recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.salt?.size,
                                    user.country
                                ).first.toDoubleOrNull()
                                NutrientType.VITAMIN_A -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminA?.size
                                NutrientType.VITAMIN_C -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminC?.size
                                NutrientType.VITAMIN_D -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminD?.size
                                NutrientType.VITAMIN_E -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminE?.size
                                NutrientType.VITAMIN_K -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminK?.size
                                NutrientType.VITAMIN_B1 -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminB1?.size
                                NutrientType.VITAMIN_B2 -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminB2?.size
                                NutrientType.VITAMIN_B3 -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminB3?.size
                                NutrientType.VITAMIN_B5 -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminB5?.size
                                NutrientType.VITAMIN_B6 -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminB6?.size
                                NutrientType.VITAMIN_B12 -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.vitaminB12?.size
                                NutrientType.FOLATE -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.folate?.size
                                NutrientType.ALCOHOL -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.alcohol?.size
                                NutrientType.CALCIUM -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.calcium?.size
                                NutrientType.IRON -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.iron?.size
                                NutrientType.MAGNESIUM -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.magnesium?.size
                                NutrientType.PHOSPHORUS -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.phosphorus?.size
                                NutrientType.POTASSIUM -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.potassium?.size
                                NutrientType.ZINC -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.zinc?.size
                                NutrientType.SELENIUM -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.selenium?.size
                                NutrientType.COPPER -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.copper?.size
                                NutrientType.MANGANESE -> recipe.fetchNutritionLabelCalculated(nutriments).nutrients?.manganese?.size
                                else -> null
                            } ?: 0.0
                        }
                        // The group is named after its first recipe in input order; other names
                        // within the same objectId group do not appear.
                        Pair(group.value.first().name, combinedValue)
                    }
            )


            return top5Foods
        }

            // Sums the chosen nutrient over recipes grouped by name, not by objectId as in
            // fetchFoodsTopItems, and wraps each group in a NutritionFoodDetail. The label text
            // joins the total, formatted with formatWithPrecision(2), and unitParam; the same
            // total fills both numeric slots, and a null unitParam becomes an empty unit. Any
            // exception discards all groups and yields an empty list.
            fun fetchRecipesTotalGrams(
                recipes: List<Recipe>,
                user: User,
                context: Context,
                nutritionScoreItem: NutrientType,
                unitParam: String? = null
            ): List<NutritionFoodDetail> {
                return try {
                    // groupBy keeps first-seen order, so the details follow the first appearance
                    // of each recipe name.
                    recipes.groupBy { it.name }
                        .map { group ->
                            val totalGrams = group.value.sumOf { recipe ->
                                val nutrients = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                                // Same nutrient selection as in fetchFoodsTopItems: flat label
                                // fields back up the macros and sodium, while added sugars and
                                // micronutrients fall back to 0.0.
                                when (nutritionScoreItem) {
                                    NutrientType.CALORIES -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.calories?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).calories

                                    NutrientType.PROTEINS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.protein?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).proteins

                                    NutrientType.CARBS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.carbs?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).carbs

                                    NutrientType.FATS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.fat?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).fats

                                    NutrientType.FIBER -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.fiber?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).fiber

                                    NutrientType.SATURATED_FATS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.satFat?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).satFats

                                    NutrientType.TRANS_FATS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.transFat?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).transFats

                                    NutrientType.ADDED_SUGARS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.addedSugars?.size
                                        ?: null

                                    NutrientType.SODIUM -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.sodium?.size
                                        ?: recipe.fetchNutritionLabelCalculated(nutrients).sodium

                                    NutrientType.SALT -> NutritionLabel.fetchSodiumOrSaltLabel(
                                        recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.sodium?.size,
                                        recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.salt?.size,
                                        user.country
                                    ).first.toDoubleOrNull()

                                    NutrientType.VITAMIN_A -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminA?.size
                                    NutrientType.VITAMIN_C -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminC?.size
                                    NutrientType.VITAMIN_D -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminD?.size
                                    NutrientType.VITAMIN_E -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminE?.size
                                    NutrientType.VITAMIN_K -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminK?.size
                                    NutrientType.VITAMIN_B1 -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminB1?.size
                                    NutrientType.VITAMIN_B2 -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminB2?.size
                                    NutrientType.VITAMIN_B3 -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminB3?.size
                                    NutrientType.VITAMIN_B5 -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminB5?.size
                                    NutrientType.VITAMIN_B6 -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminB6?.size
                                    NutrientType.VITAMIN_B12 -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.vitaminB12?.size
                                    NutrientType.FOLATE -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.folate?.size
                                    NutrientType.ALCOHOL -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.alcohol?.size
                                    NutrientType.CALCIUM -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.calcium?.size
                                    NutrientType.IRON -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.iron?.size
                                    NutrientType.MAGNESIUM -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.magnesium?.size
                                    NutrientType.PHOSPHORUS -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.phosphorus?.size
                                    NutrientType.POTASSIUM -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.potassium?.size
                                    NutrientType.ZINC -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.zinc?.size
                                    NutrientType.SELENIUM -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.selenium?.size
                                    NutrientType.COPPER -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.copper?.size
                                    NutrientType.MANGANESE -> recipe.fetchNutritionLabelCalculated(nutrients).nutrients?.manganese?.size
                                    else -> null
                                } ?: 0.0
                            }

                            // Picture and name come from the first recipe of the group, and a null
                            // pictureUrl becomes an empty string; e.g. totals of 120 and 80 under
                            // one name give 200.0 in both numeric slots.
                            NutritionFoodDetail(
                                group.value.first().name,
                                group.value.first().pictureUrl ?: "",
                                null,
                                "${totalGrams.formatWithPrecision(2)} ${unitParam ?: ""}",
                                totalGrams.toDouble(),
                                totalGrams.toDouble(),
                                unitParam ?: "",
                                null,
                                null
                            )
                        }
                } catch (e: Exception) {
                    // Failures are printed here, whereas the shopping-list entry points report
                    // through handleException.
                    e.printStackTrace()
                    emptyList()
                }
            }

        /**
         * Merges all egg entries of [foods] into a single egg item of [finalShoppingListItem].
         */
        fun filtersForEggsAndWhites(
            foods: ArrayList<Food>,
            finalShoppingListItem: ArrayList<ShoppingListItem>,
            user: User
        ) {
            // Works in three steps. First it tallies every egg-named food into egg or white/yolk
            // counters and renames it to the language's egg name with objectId and firestoreId
            // "5". Then it takes the first food named "Egg" or "Huevo" as a template, and finally
            // it replaces the contents of finalShoppingListItem with one merged egg item.
            // isPurchasedList gathers the purchase flag of each tallied food.
            val isPurchasedList = mutableListOf<Boolean>()
            // The !! throws when the user has no preferences; called from fetchShoppingListFoods,
            // that lands in its catch and yields the fallback map.
            val isImperialMassVolume = user.preferences!!.metricPreferences.isImperialMassVolume
            // Counters are Int and servings are rounded before being added, so small fractions
            // vanish, e.g. 0.4 of a non-default serving adds 0.
            var eggsQuantityGrams = 0
            var eggsQuantity = 0
            var whiteEggsQuantityGrams = 0
            var whiteEggsQuantity = 0

            // 55g per egg

            // Iterate over foodsMealItems to count egg and white egg quantities
            foods.forEach { mealItem ->
                if (mealItem.name in listOf(
                        "Huevo (clara)",
                        "Huevo - Clara",
                        "Huevo - Yema",
                        "Huevo Frito",
                        "Egg - Whole",
                        "Egg - White",
                        "Egg Yolk",
                        "Egg Whole",
                        "Whole Egg",
                        "Egg White"
                    )
                ) {
                    // Whites, yolks, fried and whole-egg spellings land here; "Egg - Whole" also
                    // appears in the regular-egg list, but this first branch takes it, so it is
                    // tallied in the white/yolk counters.
                    Log.d("seletednumberofServing", (mealItem.selectedNumberOfServing).roundToInt().toString())
                    if (mealItem.selectedServing.validateIfItIsServingsDefault()) {
                        // With the default serving, grams are turned into a whole egg count. For
                        // example, 110 rounds to 110, 110 / 55 = 2, so 2 eggs. As in the
                        // regular-egg branch, no imperial scaling is applied.
                        whiteEggsQuantity += ((mealItem.selectedNumberOfServing).roundToInt() / 55.0).roundToInt()
                    } else {
                        // For any other serving the rounded number of servings is added as is,
                        // with no division by 55, e.g. 2.6 servings adds 3.
                        whiteEggsQuantityGrams += mealItem.selectedNumberOfServing.roundToInt()
                    }
                    // Renaming is what lets the template search below and the name check in
                    // fetchByFoodType treat all variants as the one egg item; "EN" gives "Egg",
                    // any other language "Huevo".
                    mealItem.name = if (user.databaseLanguage == "EN") "Egg" else "Huevo"
                    // "5" is the shared id that distinctBy below collapses to one entry and that
                    // the egg formula in fetchByFoodType tests for.
                    mealItem.objectId = "5"
                    mealItem.firestoreId = "5"
                    isPurchasedList.add(mealItem.isPurchased)
                } else if (mealItem.name == "Huevo" || mealItem.name == "Huevo - Entero"
                    || mealItem.name == "Egg - Whole" || mealItem.name == "Egg"
                ) {
                    // REGULAR EGGS
                    Log.d("seletednumberofServing", (mealItem.selectedNumberOfServing).roundToInt().toString())
                    if (mealItem.selectedServing.validateIfItIsServingsDefault()) {
                        val converter =
                            ((mealItem.selectedNumberOfServing).roundToInt() / 55.0)
                        // The plain egg count is used in both metric and imperial mode.
                        eggsQuantity += converter.roundToInt()
                    } else {
                        // Same rule as for whites: a non-default serving adds its rounded count
                        // directly.
                        eggsQuantityGrams += mealItem.selectedNumberOfServing.roundToInt()
                    }
                    mealItem.name = if (user.databaseLanguage == "EN") "Egg" else "Huevo"
                    mealItem.objectId = "5"
                    mealItem.firestoreId = "5"
                    isPurchasedList.add(mealItem.isPurchased)
                }
            }

            // Each sum mixes the count from default servings with the rounded serving numbers from
            // other servings, e.g. 110 under the default serving plus 3 of another serving gives 2
            // + 3 = 5.
            val sumEggs = eggsQuantityGrams + eggsQuantity
            val sumWhiteEggs = whiteEggsQuantityGrams + whiteEggsQuantity

            // Grams for the merged item at 55 per counted egg, e.g. 5 eggs and 1 white give 6 × 55
            // = 330.
            val cValueOfFoodWithEggs = sumWhiteEggs * 55.0 + sumEggs * 55.0
            // total number of eggs
            val cTimesOfFoodWithEggs = sumEggs + sumWhiteEggs

            // Remove items whose name is one of the egg variants
            foods.removeIf {
                // Runs after the loop above, so it tests the names as that loop left them.
                it.name == "Huevo (clara)" || it.name == "Huevo - Clara" || it.name == "Huevo - Yema"
                    || it.name == "Huevo - Entero" || it.name == "Huevo Frito" || it.name == "Egg - Whole"
                    || it.name == "Egg - White" || it.name == "Egg Yolk" || it.name == "Whole Egg"
            }

            // Get unique foods by firestoreId
            val foodsUnique = foods.distinctBy { it.firestoreId }

            // Check if there is an egg food to group
            val food: Food? = foodsUnique.firstOrNull { foodMealItem ->
                foodMealItem.name == "Huevo" || foodMealItem.name == "Egg"
            }
            // Only when a template egg exists is finalShoppingListItem cleared and refilled;
            // otherwise the list is untouched and no egg item is added. The clear drops any items
            // the caller had already put in the list.
            if (food != null) {// codigo del huevo
                // get data from eggs
                finalShoppingListItem.clear()

                // Most fields are copied from this single template, so when several egg foods were
                // merged, the id, dates, serving data and nutrition come from that one food and
                // not from the others.
                val egg = food// FILLING DATA CLASS EGG SHOPPING LIST
                val id = egg.uniqueID
                val name = if (user.databaseLanguage == "EN") "Egg" else "Huevo"
                val registrationDate = egg.registrationDate
                val isEaten = egg.isEaten
                val category = egg.category
                val country = egg.country
                val servingId = egg.firestoreId
                val isCreatedByUser = egg.isCreatedByUser
                val isFavorite = egg.isFavorite
                val objectId = egg.objectId
                val selectedNumberOfServing = egg.selectedNumberOfServingsRaw
                val selectedNumberOfServingsType = egg.selectedNumberOfServingType
                // The unit is fixed to grams for the merged egg, whatever servingUnit the template
                // holds.
                val servingUnit = "g"
                val totalServingName = egg.totalServingName
                val totalServingSize = egg.totalServingSize
                val servingsCustom = egg.servingsCustom
                val servings = egg.servings
                val nutritionLabel = egg.nutritionLabel
                val barcode = egg.barCodes
                val brand = egg.brand
                val cookingState = egg.cookingState
                // True only if every tallied egg entry was purchased; with none tallied, any() on
                // the empty list is false, so the result is true.
                val isPurchased = !isPurchasedList.any { item -> !item }
                val verified = egg.isVerified ?: false
                val selectedCokkingState = egg.selectedCokkingState
                val shoppingListCategory = egg.shoppingCategory
                val sizeConversionFactor = egg.sizeConversionFactor
                val recipeUID = egg.recipeUID
                // Unit count for the constructor as a Double; the grams value that follows is
                // cValueOfFoodWithEggs.
                val times = cTimesOfFoodWithEggs.toDouble()
                val imgUrl =
                    (if (egg is PlannerFood) egg.imgURL else "")
                val tropicalizedName = egg.tropicalizedName
                val language = egg.language
                val energyUnit = egg.energyUnit
                val nutrients = egg.nutrients
                val foodCategory = egg.foodCategory
                val foodSubcategory = egg.foodSubcategory
                val ingredients = egg.ingredients
                val processingLevel = egg.processingLevel
                val primaryAllergens = egg.primaryAllergens
                val secondaryAllergens = egg.secondaryAllergens
                val version = egg.version
                val ghostServing = egg.ghostServing

                // Arguments are positional, so their order must follow ShoppingListItem's
                // constructor; the layout matches the item built in fetchByFoodType except for
                // name, servingUnit, recipeUID, language and energy unit.
                val shopItem = ShoppingListItem(
                    0,
                    id,
                    "",
                    name,
                    registrationDate,
                    isEaten,
                    -1,
                    category,
                    country,
                    servingId,
                    isCreatedByUser,
                    isFavorite,
                    objectId,
                    selectedNumberOfServing,
                    selectedNumberOfServingsType,
                    servingUnit,
                    totalServingName,
                    totalServingSize,
                    servingsCustom,
                    servings,
                    nutritionLabel,
                    barcode,
                    brand,
                    cookingState,
                    isPurchased,
                    verified,
                    selectedCokkingState,
                    shoppingListCategory,
                    sizeConversionFactor,
                    recipeUID,
                    tropicalizedName,
                    language,
                    energyUnit,
                    nutrients,
                    foodCategory,
                    foodSubcategory,
                    ingredients,
                    primaryAllergens,
                    secondaryAllergens,
                    processingLevel,
                    version,
                    ghostServing,
                    times, // units
                    cValueOfFoodWithEggs, // grams
                    imgUrl
                )
                // times is set again from the Int egg count after construction; in fetchByFoodType
                // the same property holds how many entries were merged instead.
                shopItem.times = cTimesOfFoodWithEggs
                finalShoppingListItem.add(shopItem)
            }
            println("shopping list clara logic ${finalShoppingListItem.map { it.printUnitsAndPortion() }}")
        }

        // Merges foods by name. For each name not yet present in shoppignListFood it sums a
        // quantity over every entry with that name, counts the entries, derives a unit count and
        // appends one ShoppingListItem; items already in the list, such as a merged egg, block
        // their name. The pass is quadratic in the number of foods and overwrites servingsCustom
        // on each entry it visits.
        fun fetchByFoodType(
            mealItemsBetweenTwoDates: ArrayList<Food>,
            shoppignListFood: ArrayList<ShoppingListItem>,
            user: User,
            requireSaladLogic: Boolean = true,
            requireLogicPlannerFoodEggs: Boolean = true
        ) {
            // The !! throws when preferences is null; both entry points catch that and return
            // their fallback map.
            val isImperialMassVolume = user.preferences!!.metricPreferences.isImperialMassVolume
            // Holds the existing item with the same name, or null; reset for each outer index.
            var idObject: Any? = null
            val isPurchasedList = mutableListOf<Boolean>()
            for (i in mealItemsBetweenTwoDates.indices) {
                idObject = null
                for (food in shoppignListFood) {
                    // Exact, case-sensitive match, so "Egg" and "egg" become separate items.
                    if (food.name == mealItemsBetweenTwoDates[i].name) {
                        idObject = food
                        break
                    }
                }
                // only if this food isn't already in the shopping list
                if (idObject == null) {

                    // Cleared for each new name, so the purchase flag reflects only that name's
                    // entries.
                    isPurchasedList.clear()
                    // Counts how many entries share the name and is later stored in the item's
                    // times, e.g. three entries with one name give 3.
                    var ceroQuantity = 0.0
                    // Running total of serving size × number of servings, adjusted by the rules
                    // below, over all entries with this name.
                    var quantity = 0.0

                    // Loop over the items with the same name
                    for (j in mealItemsBetweenTwoDates.indices) {
                        // The match includes index i itself, so ceroQuantity is at least 1.
                        if (mealItemsBetweenTwoDates[i].name == mealItemsBetweenTwoDates[j].name) {
                            ceroQuantity += 1
                            // PlannerFood entries get the category-based rules; other Food types
                            // go to the simpler branch that uses
                            // selectedServingSizeValidatingGhostServing.
                            if (mealItemsBetweenTwoDates[j] is PlannerFood) {
                                (mealItemsBetweenTwoDates[j] as PlannerFood).servingsCustom =
                                    mealItemsBetweenTwoDates[j].servingsInImperialMetric(
                                        false,
                                        (mealItemsBetweenTwoDates[j] as PlannerFood).servingsCustom
                                    )

                                val selectedNumberOfServing =
                                    mealItemsBetweenTwoDates[j].selectedNumberOfServing
                                val selectedServingName =
                                    mealItemsBetweenTwoDates[j].selectedServing.name
                                println("cooking state " + (mealItemsBetweenTwoDates[j] as PlannerFood).cookingState)
                                // ACA VALIDO SI LA COMIDA ES PROTEINAS O NO
                                if ((mealItemsBetweenTwoDates[j] as PlannerFood).plannerCategoryRaw == "Proteins" || (mealItemsBetweenTwoDates[j] as PlannerFood).plannerCategoryRaw == "") {

                                    // Within "Proteins" or an empty planner category, a
                                    // firestoreId "5" entry counts per egg when
                                    // requireLogicPlannerFoodEggs is on; otherwise it and any
                                    // other protein add serving size × servings, with no
                                    // cooking-state conversion.
                                    if ((mealItemsBetweenTwoDates[j] as PlannerFood).firestoreId == "5" && requireLogicPlannerFoodEggs) {
                                        // Multiplies the number of servings by the per-egg
                                        // factor. For example, 3 servings in
                                        // metric gives 3 × 55 = 165.
                                        quantity += selectedNumberOfServing * if (isImperialMassVolume) 1.94007 else 55.0
                                    } else quantity += (mealItemsBetweenTwoDates[j].selectedServing.size) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                } else {
                                    // Outside the protein categories, firestoreId "601" with salad
                                    // logic is rounded up to a multiple of 50 per entry before
                                    // adding, so two entries of 60 give 100 + 100 = 200, whereas
                                    // rounding their combined 120 would give 150.
                                    if ((mealItemsBetweenTwoDates[j] as PlannerFood).firestoreId == "601" && requireSaladLogic) {
                                        // 50g rule
                                        quantity += roundToCeilCincuenta(
                                            mealItemsBetweenTwoDates[j].selectedServing.size * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                        )
                                    } else {
                                        // With salad logic off, every non-protein PlannerFood,
                                        // "601" included, adds plain size × servings and Boiled
                                        // entries are not converted.
                                        if (!requireSaladLogic) {
                                            quantity += (mealItemsBetweenTwoDates[j].selectedServing.size) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                        } else {
                                            // Boiled entries are divided by
                                            // conversionFactorNoZero, e.g. a 200 portion with a
                                            // factor of 2.5 adds 80.
                                            if ((mealItemsBetweenTwoDates[j] as PlannerFood).selectedCokkingState == "Boiled") {
                                                // ACA VALIDO SI EL VALOR QUE TENGO ES BOILED Y COMO LO PASO A RAW
                                                val cPortion =
                                                    (mealItemsBetweenTwoDates[j].selectedServing.size) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                                quantity += cPortion / mealItemsBetweenTwoDates[j].conversionFactorNoZero
                                            } else {
                                                quantity += (mealItemsBetweenTwoDates[j].selectedServing.size) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                            }
                                        }
                                    }
                                }

                                isPurchasedList.add((mealItemsBetweenTwoDates[j]).isPurchased)
                            } else {
                                // value of each ingredient per meal

                                mealItemsBetweenTwoDates[j].servingsCustom =
                                    mealItemsBetweenTwoDates[j].servingsInImperialMetric(
                                        false,
                                        mealItemsBetweenTwoDates[j].servingsCustom
                                    )

                                // In this branch the local holds a serving size, taken from
                                // selectedServingSizeValidatingGhostServing rather than
                                // selectedServing.size, and it is multiplied by the entry's
                                // selectedNumberOfServing.
                                val selectedNumberOfServing =
                                    (mealItemsBetweenTwoDates[j].selectedServingSizeValidatingGhostServing)
                                if (!requireSaladLogic) {
                                    quantity += (selectedNumberOfServing) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                } else {
                                    // Here the Boiled conversion applies to any non-PlannerFood,
                                    // protein or not, whenever salad logic is on.
                                    if (mealItemsBetweenTwoDates[j].selectedCokkingState == "Boiled")
                                        quantity += (selectedNumberOfServing) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing) / (mealItemsBetweenTwoDates[j]).conversionFactorNoZero
                                    else quantity += (selectedNumberOfServing) * (mealItemsBetweenTwoDates[j].selectedNumberOfServing)
                                }
                                isPurchasedList.add((mealItemsBetweenTwoDates[j]).isPurchased)
                            }
                        }
                    }

                    //VALIDATING UNITS
                    var times = 0.0
                    // validating if it using the default serving
                    if (mealItemsBetweenTwoDates[i].selectedServing.size == 0.0) {
                        // A selectedServing.size of 0.0 on the entry at index i sets one unit,
                        // whatever quantity was summed.
                        times += 1
                    } else {
                        // VALIDATING IF SERVING SIZE IS 1 UNIT
                        if (mealItemsBetweenTwoDates[i].servingUnit == "1 unidad" || mealItemsBetweenTwoDates[i].servingUnit == "1 count"
                            || mealItemsBetweenTwoDates[i].selectedServing.name == "1 unidad" || mealItemsBetweenTwoDates[i].selectedServing.name == "1 count"
                        ) {
                            // For a "1 unidad"/"1 count" serving, units = quantity / serving size.
                            // An egg PlannerFood divides by 55 instead. For example, 165 / 55 = 3
                            // eggs.
                            // Imperial eggs, summed at 1.94007 each above, divide by that factor.
                            times = if (mealItemsBetweenTwoDates[i] is PlannerFood && (mealItemsBetweenTwoDates[i] as PlannerFood).firestoreId == "5") {
                                // The egg divisor follows the same pair of flags as the summing
                                // step; with imperial on but egg logic off, the plain size ×
                                // servings total is divided by 55.
                                quantity / if (isImperialMassVolume && requireLogicPlannerFoodEggs) 1.94007 else 55.0 // egg
                            } else {
                                (quantity / (mealItemsBetweenTwoDates[i]).selectedServingSizeValidatingGhostServing)
                            }
                            Log.d("selected units", mealItemsBetweenTwoDates[i].selectedUnits.toString())
                        } else {

                            // Outside one-unit servings, firestoreId "4" halves the unit count and
                            // clamps it to at least 1: 300 over a 100 serving gives 1.5, while 100
                            // over 100 gives 0.5 and becomes 1.0.
                            if (mealItemsBetweenTwoDates[i].firestoreId == "4") {
                                // These divisions are on Double, so a
                                // selectedServingSizeValidatingGhostServing of 0.0 gives Infinity
                                // or NaN instead of throwing; only selectedServing.size was
                                // checked against zero above.
                                times = (quantity / (mealItemsBetweenTwoDates[i]).selectedServingSizeValidatingGhostServing) / 2.0

                                if (times < 1) {
                                    times = 1.0
                                }

                                Log.d("selected units", mealItemsBetweenTwoDates[i].selectedUnits.toString())

                            } else times =
                                quantity / (mealItemsBetweenTwoDates[i]).selectedServingSizeValidatingGhostServing
                        }
                    }
                    // A failure while reading fields or building the item skips only this name;
                    // since nothing is added, a later entry with the same name repeats the whole
                    // sum.
                    try {
                        // Fields come from the entry at index i, the first one with this name;
                        // later entries add only to quantity, the count and the purchase flag.
                        val id = (mealItemsBetweenTwoDates[i]).uniqueID
                        val name = mealItemsBetweenTwoDates[i].name
                        val registrationDate = mealItemsBetweenTwoDates[i].registrationDate
                        val isEaten = mealItemsBetweenTwoDates[i].isEaten
                        val category = (mealItemsBetweenTwoDates[i]).category
                        val country = (mealItemsBetweenTwoDates[i]).country
                        val servingId = (mealItemsBetweenTwoDates[i]).firestoreId
                        val isCreatedByUser = mealItemsBetweenTwoDates[i].isCreatedByUser
                        val isFavorite = mealItemsBetweenTwoDates[i].isFavorite
                        val objectId = (mealItemsBetweenTwoDates[i]).objectId
                        val selectedNumberOfServing =
                            mealItemsBetweenTwoDates[i].selectedNumberOfServingsRaw
                        val selectedNumberOfServingsType =
                            mealItemsBetweenTwoDates[i].selectedNumberOfServingType
                        val servingUnit = mealItemsBetweenTwoDates[i].servingUnit
                        val totalServingName = mealItemsBetweenTwoDates[i].totalServingName
                        val totalServingSize = mealItemsBetweenTwoDates[i].totalServingSize
                        val servingsCustom = mealItemsBetweenTwoDates[i].servingsCustom
                        val servings = (mealItemsBetweenTwoDates[i]).servings
                        val nutritionLabel = (mealItemsBetweenTwoDates[i]).nutritionLabel
                        val barcode = (mealItemsBetweenTwoDates[i]).barCodes
                        val brand = mealItemsBetweenTwoDates[i].brand
                        val cookingState = mealItemsBetweenTwoDates[i].cookingState
                        val isPurchased =
                            !isPurchasedList.any { item -> !item } // true if all items are purchased
                        val isVerified = (mealItemsBetweenTwoDates[i]).isVerified ?: false
                        val selectedCookingState = (mealItemsBetweenTwoDates[i]).selectedCokkingState
                        val shoppingListCategory =
                            (mealItemsBetweenTwoDates[i]).shoppingCategory
                        val sizeConversionFactor =
                            (mealItemsBetweenTwoDates[i]).sizeConversionFactor
                        // The unit count goes through AppUtils.roundToOneDecimal, while the grams
                        // below are the unrounded sum.
                        val units = AppUtils.roundToOneDecimal(times)
                        val gramsRaw = quantity
                        val imgUrl =
                            (if ((mealItemsBetweenTwoDates[i])
                                is PlannerFood
                            ) (mealItemsBetweenTwoDates[i] as PlannerFood).imgURL else "")
                        val tropicalizedName = (mealItemsBetweenTwoDates[i]).tropicalizedName
                        val nutrients = (mealItemsBetweenTwoDates[i]).nutrients
                        val foodCategory = (mealItemsBetweenTwoDates[i]).foodCategory
                        val foodSubcategory =
                            (mealItemsBetweenTwoDates[i]).foodSubcategory
                        val ingredients = (mealItemsBetweenTwoDates[i]).ingredients
                        val processingLevel =
                            (mealItemsBetweenTwoDates[i]).processingLevel
                        val primaryAllergens =
                            (mealItemsBetweenTwoDates[i]).primaryAllergens
                        val secondaryAllergens =
                            (mealItemsBetweenTwoDates[i]).secondaryAllergens
                        val version = (mealItemsBetweenTwoDates[i]).version
                        val ghostServing =
                            (mealItemsBetweenTwoDates[i]).ghostServing

                        // Language "ES", energy unit "kcal" and a null recipeUID are fixed here
                        // whatever the source food holds, unlike the egg item, which copies them
                        // from its template.
                        val mealItemShopping = ShoppingListItem(
                            0,
                            id,
                            "",
                            name,
                            registrationDate,
                            isEaten,
                            -1,
                            category,
                            country,
                            servingId,
                            isCreatedByUser,
                            isFavorite,
                            objectId,
                            selectedNumberOfServing,
                            selectedNumberOfServingsType,
                            servingUnit,
                            totalServingName,
                            totalServingSize,
                            servingsCustom,
                            servings,
                            nutritionLabel,
                            barcode,
                            brand,
                            cookingState,
                            isPurchased,
                            isVerified,
                            selectedCookingState,
                            shoppingListCategory,
                            sizeConversionFactor,
                            null, // recipeUID
                            tropicalizedName,
                            "ES",
                            "kcal",
                            nutrients,
                            foodCategory,
                            foodSubcategory,
                            ingredients,
                            primaryAllergens,
                            secondaryAllergens,
                            processingLevel,
                            version,
                            ghostServing,
                            units,
                            gramsRaw,
                            imgUrl
                        )

                        // times holds the entry count, not the unit count; units already went in
                        // through the constructor.
                        mealItemShopping.times = ceroQuantity.toInt()

                        Log.d("shoppingListitem", mealItemShopping.toString())
                        Log.d("isPurchase", mealItemShopping.isPurchased.toString())
                        Log.d("tropicalizedName", mealItemsBetweenTwoDates[i].tropicalizedName.toString())

                        // Appending here is what makes later entries with the same name skip in
                        // the outer loop.
                        shoppignListFood.add(mealItemShopping)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            println("ShoppingListFood ${shoppignListFood}")
        }

        // Buckets items by the key classifyFood returns for the given context.
        fun linkFoodWithCategory(
            shoppingListItem: List<ShoppingListItem>,
            context: Context
        ): Map<String, List<ShoppingListItem>> {
            // groupBy keeps the first-seen order of keys and of items within each key; an empty
            // input gives an empty map.
            return shoppingListItem.groupBy { it.classifyFood(context) }
        }



        // Rounds up to the next multiple of 50, e.g. 120 gives 150, while 100 and 0 stay as they
        // are.
        fun roundToCeilCincuenta(x: Double): Double {
            // Divide el valor entre 50, aplica ceil para redondear hacia arriba y luego multiplica por 50
            return ceil(x / 50) * 50
        }

    }
}
