/*
 * Holds a user's meal-planning lists and offers two static routines. exchangeFood picks a
 * replacement for a meal item. It keeps the user's planner foods of a matching macro type that are
 * not already in the meal, then tries random deep copies and resizes each serving in size-interval
 * steps until its calories fall within about ±20% (±30 kcal) of the original. It returns the first
 * food that fits. adjustLunchProteins enables two specific protein foods for lunch and caps their
 * size when the list holds at most three proteins. The constructor copies the selected planner
 * foods into plannerFoodsSelected, and the other lists start empty.
 */
package app.healthconnect

import android.content.Context
import android.util.Log
import app.models.FITESELECTORMODE
import app.database.migrations.AppPreferences
import util.CopyUtils as SerializableUtils
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import java.io.Serializable
import kotlin.math.abs

class MealExchanger(
    val user: User,
    val dailyRecord: DailyRecord,
    val mealItems: ArrayList<MealItem>,
    val plannerFoods: ArrayList<PlannerFood>,
    val recipeFoods: ArrayList<Recipe>,
    val allFoods: ArrayList<Food>,
    val dailyFoods: ArrayList<Food>,
    val  selectedPlannerFoods:  List<PlannerFood>,  appPreferences: AppPreferences,context: Context
) {



    val candidateFoods = ArrayList<PlannerFood>()
    val proteinFoods = ArrayList<PlannerFood>()
    val selectedFoods = ArrayList<PlannerFood>()
    val filteredFoods  = ArrayList<PlannerFood>()
    val exchangeOptions  = ArrayList<PlannerFood>()
    val resultFoods  = ArrayList<PlannerFood>()
    val selectedIndex = -1
    val plannerFoodsSelected = ArrayList<PlannerFood>()


    /**
     * plannerFoodsSelected is a separate list holding the same element objects. Adding to or
     * removing from it does not change selectedPlannerFoods, but edits to the foods themselves are
     * shared.
     */
    init {
        plannerFoodsSelected.clear()
        plannerFoodsSelected.addAll(selectedPlannerFoods)
    }

    companion object {
        @JvmStatic
        fun adjustLunchProteins(mealExchanger: MealExchanger, list: ArrayList<PlannerFood>) {
            val proteins = list.filter { it.plannerCategoryRaw == "Proteins" }
            val proteinFood1 = proteins.find { it.firestoreId == "5" }
            val proteinFood2 = proteins.find { it.firestoreId == "6" }

                // Acts only when both foods are found and there are at most three proteins. The
                // objects edited are the ones inside list, so the caller sees the new
                // includeInLunch and maxSize.
                if (proteins.size <= 3 && proteinFood2 != null && proteinFood1 != null) {
                    // preferences is asserted non-null, so a user without preferences throws here.
                    val maxSize = if (mealExchanger.user.preferences!!.metricPreferences.isImperialMassVolume) 14.1096 else 400.0
                    proteinFood2.includeInLunch = true
                    proteinFood2.maxSize = maxSize
                    proteinFood1.includeInLunch = true
                    proteinFood1.maxSize = maxSize
                    Log.d("PROTEINSSSS",proteinFood1.maxSize.toString())
                    Log.d("PROTEINSSSS",proteinFood2.maxSize.toString())}
        }

        @JvmStatic
        fun exchangeFood(mealItemToExchange: MealItem, meal: Meal, plannerFoodsSelectedByUser:  ArrayList<PlannerFood>): PlannerFood {

            var bestReplacementFood: PlannerFood? = null


            // Reads the macro type and current calories from the item. Recipes throw isRecipe. Any
            // item that is not a PlannerFood, Food or Recipe gets the #N/A marker, which the check
            // below turns into failMacrotype.
            val (macroType, calories) = when (mealItemToExchange) {
                is PlannerFood -> {
                    mealItemToExchange.macroType to
                            (mealItemToExchange as Food).fetchNutritionLabelCalculated().calories
                }
                is Food -> {
                    (mealItemToExchange).macrotype to
                            (mealItemToExchange).fetchNutritionLabelCalculated().calories}
                is Recipe -> throw Failure.ExhangeFoodError("isRecipe")
                else -> {"#N/A" to  0.0}
            }
            if (macroType == "#N/A") {
                throw Failure.ExhangeFoodError("failMacrotype")
            }

            // A candidate matches when its macro type equals the item's or occurs inside it,
            // case-sensitively. For example, an item of type 'AB' accepts candidates of type 'A'
            // or 'B'. A candidate with an empty macro type matches every item.
            var posibleFoods: List<PlannerFood> = plannerFoodsSelectedByUser
                .filter {
                    it.macroType == macroType || macroType.contains(it.macroType, false)
                }

            // Drops candidates whose name already appears among the meal's foods and planner
            // foods, with recipe foods excluded. When that list is null nothing is dropped,
            // because the safe call yields null and null != true.
            posibleFoods = posibleFoods.filter { option ->
                val allFoodsAndPlannerFoodsWithoutRecipeFoods = meal.allFoodsAndPlannerFoodsWithoutRecipeFoods
                allFoodsAndPlannerFoodsWithoutRecipeFoods
                    ?.any { it.name == option.name } != true
            }

            // Copied into a mutable ArrayList so that entries can be removed here and in the loop
            // below. Candidates with the two listed names are never offered.
            posibleFoods = ArrayList(posibleFoods)
            posibleFoods.removeIf { it.name == "monoSoda" || it.name == "mandarina" }

            // Calorie window around the original. For example, 200 kcal gives 130 to 270, and 30
            // kcal gives a lower bound of -6, which is clamped to 0 below.
            val calorieDifferenceUpper = calories * 1.2 + 30.0
            val calorieDifferenceLower = calories * 0.8 - 30.0

            // A negative lower bound is clamped to zero
            val minCalories = if (calorieDifferenceLower < 0.0) 0.0 else calorieDifferenceLower

            val maxCalories = calorieDifferenceUpper

            Log.d("EXCHANGEFOOD","\n current name -> ${mealItemToExchange.name} " +
                    "\n calories -> $calories" +
                    " \n minCalories:${minCalories} " +
                    "\n maxCalories:${maxCalories}")
            // Draws random candidates until one can be made to fit the window or the list runs
            // out. A candidate that cannot be fitted is skipped with continue.
            if (posibleFoods.isNotEmpty()) {
                while (!posibleFoods.isEmpty() && bestReplacementFood == null) {
                    // Work on a copy of the randomly picked food
                    val randomFood = SerializableUtils.deepCopy(posibleFoods.random() as Serializable) as PlannerFood
                    posibleFoods.remove(randomFood)
                    val fetchNutritionLabelCalculated = randomFood.fetchNutritionLabelCalculated()
                    val newCalories = fetchNutritionLabelCalculated.calories
                    Log.d("EXCHANGEFOOD", "-------------------")
                    Log.d("EXCHANGEFOOD", "\n name -> ${randomFood.name}  \n calories -> $newCalories")
                    // Three cases: the calories are already in the window, too high (shrink the
                    // serving) or too low (grow it). A food that matches none of them is skipped.
                    if (newCalories in minCalories..maxCalories) {
                        // Already within the calorie range, taken as is
                    } else if (newCalories > maxCalories) {
                        var continueLoop = true
                        val singleList = ArrayList<Pair<String, Double>>()
                        var index = 1 // Start counting from 1


                        while (continueLoop) {
                            // Reduce the serving size by one more size interval on each step
                            val subtractValue = randomFood.selectedServing.size - (randomFood.sizeIntervals * index)

                            // Check if subtracting the value is above the minimum allowed
                            if (subtractValue >= randomFood.minSize ) {
                                // The target size becomes a servings count relative to the
                                // selected serving size, rounded by AppUtils. The size is then
                                // snapped downward.
                                randomFood.selectedNumberOfServingsRaw = AppUtils.roundServings(subtractValue / randomFood.selectedServing.size).toString()
                                randomFood.fitSelectedSizeToNearestMultiple(FITESELECTORMODE.DOWN)
                                val newFetchNutritionLabelCalculated = randomFood.fetchNutritionLabelCalculated()
                                val resultNewCalories = newFetchNutritionLabelCalculated.calories
                                // Each size that lands in the window is recorded with its distance
                                // from the original calories, so the closest fit can be chosen
                                // after the loop.
                                if (resultNewCalories in minCalories..maxCalories) {

                                    var pair = Pair(randomFood.selectedNumberOfServingsRaw,
                                        abs(calories - newFetchNutritionLabelCalculated.calories))
                                    singleList.add(pair)
                                }
                                // Stops shrinking once the calories are at or below the lower
                                // bound.
                                if(newFetchNutritionLabelCalculated.calories <= minCalories){continueLoop=false}
                                Log.d("EXCHANGEFOOD","\n newCalories -> ${newFetchNutritionLabelCalculated.calories}")
                                Log.d("EXCHANGEFOOD","\n newSelectednumberServings -> ${randomFood.selectedNumberOfServingsRaw}")
                                index++
                            } else {
                                break
                            }
                        }
                        // No size landed in the window, so the next random candidate is tried.
                        if(singleList.isEmpty()){continue}
                        // The smallest distance wins. On a tie the first recorded entry, which is
                        // the largest size tried, is kept.
                        var closerResult = singleList.minOf{
                            it.second
                        }
                        var bestMatch = singleList.first{it.second == closerResult}
                        // Sets the copy back to the best servings count, since the loop left it at
                        // the last size tried.
                        randomFood.selectedNumberOfServingsRaw = bestMatch.first



                    } else if (newCalories < minCalories) {
                        var continueLoop = true
                        val singleList = ArrayList<Pair<String, Double>>()
                        var index  = 1
                        while (continueLoop) {
                            // Mirror of the shrinking loop: it grows the serving by interval steps
                            // up to maxSize, snaps upward and stops once the calories reach the
                            // upper bound. On a tie it keeps the smallest size tried.
                            val addedValue = randomFood.selectedServing.size + (randomFood.sizeIntervals * index)
                            if (addedValue <= randomFood.maxSize ) {
                                randomFood.selectedNumberOfServingsRaw = AppUtils.roundServings(addedValue / randomFood.selectedServing.size).toString()
                                randomFood.fitSelectedSizeToNearestMultiple(FITESELECTORMODE.UP)
                                val newFetchNutritionLabelCalculated = randomFood.fetchNutritionLabelCalculated()
                                val resultNewCalories = newFetchNutritionLabelCalculated.calories
                                if (resultNewCalories in minCalories..maxCalories) {
                                    var pair = Pair(randomFood.selectedNumberOfServingsRaw,
                                        Math.abs(calories - newFetchNutritionLabelCalculated.calories))
                                    singleList.add(pair)
                                }
                                if(newFetchNutritionLabelCalculated.calories >= maxCalories){continueLoop=false}
                                Log.d("EXCHANGEFOOD","\n newCalories2 -> ${newFetchNutritionLabelCalculated.calories}")
                                Log.d("EXCHANGEFOOD","\n newSelectednumberServings -> ${randomFood.selectedNumberOfServingsRaw}")
                                index++
                            } else {
                                break
                            }

                        }
                        if(singleList.isEmpty()){continue}
                        var closerResult = singleList.minOf{
                            it.second
                        }
                        var bestMatch = singleList.first{it.second == closerResult}
                        randomFood.selectedNumberOfServingsRaw = bestMatch.first

                    } else {
                        continue
                    }
                    // Reached only when the food was already in range or a fitting serving was
                    // set.
                    bestReplacementFood = randomFood
                }
                val fetchNutritionLabelCalculated = bestReplacementFood?.fetchNutritionLabelCalculated()
                Log.d("EXCHANGEFOOD","\n Best newCalories -> ${fetchNutritionLabelCalculated?.calories.toString()}")
                Log.d("EXCHANGEFOOD","\n Best newSelectednumberServings -> ${bestReplacementFood?.selectedNumberOfServingsRaw}")
            }
            // Thrown when no candidate survived the filters or none could be fitted into the
            // window.
            if(bestReplacementFood!= null ) {
                return bestReplacementFood
            } else {throw Failure.ExhangeFoodError("emptyArrayPosibleFoods")}
        }


    }
}
