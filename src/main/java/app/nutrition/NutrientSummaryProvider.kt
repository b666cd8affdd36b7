/*
 * Builds the UI state for one nutrient's daily detail view. It loads the daily record and the
 * user, settles the nutrient type and display unit, and ranks the eaten foods and recipes by their
 * share of that nutrient. It then reads the consumed amount and the daily target, evaluates them
 * with the nutrient type's own rule, and formats a goal line whose wording depends on the kind of
 * result. Any Exception thrown along the way is returned as an error response instead of escaping.
 */
package app.nutrition

import android.content.Context
import android.util.Log
import app.ai.compose.NutritionScoreNutrientsUiState
import app.callbacks2.formatNumber
import app.callbacks2.formatWithPrecision
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.nutrition.rules.AtLeastResult
import app.nutrition.rules.AtMostResult
import app.nutrition.rules.CaloriesRangeResult
import app.nutrition.rules.MacroType
import app.nutrition.rules.NutrientType
import diet.AuthState
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShoppingList
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import kotlin.math.roundToInt
import nutrition.cards.MineralType
import nutrition.cards.NutritionScoreCalculator
import nutrition.cards.VitaminType
import support.util.MiscUtils
import app.utils.AppUtils
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * Keeps only the context (for strings and food details) and two repositories, so separate calls
 * share no state.
 */
class NutrientSummaryProvider(
    private val context: Context,
    private val dailyRecordRepository: DailyRecordRepository2,
    private val userRepository: UserRepository
) {

  /**
   * Each call reads fresh data; every step after the fallback uses the local type, never the
   * nutrientType argument.
   */
  suspend fun summarizeNutrient(
      userId: String,
      nutrientType: NutrientType
  ): Response<NutritionScoreNutrientsUiState> {
    return try {
      // 1) Cargar datos base
      val dailyRecord = (dailyRecordRepository.fetchDailyRecordById(userId) as Response.Success<DailyRecord?>).data
      // A missing user throws here, so the caller gets the error response.
      val user = userRepository.getUser()!!

      // 2) Fallback SODIUM/SALT si país no soporta sodio
      var type = nutrientType
      // A missing country is checked as an empty string. When the country does not use sodium,
      // SODIUM becomes SALT, and the unit, consumed value and target all follow SALT from then on.
      if (!NutritionLabel.isSodium(user.country ?: "") && type == NutrientType.SODIUM) type = NutrientType.SALT

      // 3) Unidad de display
      val unit =
          when (type) {
            // Only calories depend on the kJ preference; the consumed value and the target are
            // converted to match further down.
            NutrientType.CALORIES -> if (user.preferences?.metricPreferences?.isKj == true) "kJ" else "kcal"
            NutrientType.PROTEINS,
            NutrientType.CARBS,
            NutrientType.FATS,
            NutrientType.FIBER,
            NutrientType.SUGAR,
            NutrientType.SAT_FAT,
            NutrientType.TRANS_FAT,
            NutrientType.ADDED_SUGARS -> "g"
            NutrientType.SODIUM -> "mg"
            NutrientType.SALT -> "g"
            NutrientType.ALCOHOL -> "g"
            // Mineral and vitamin units come from their own enum definitions rather than being
            // fixed in this branch.
            NutrientType.CALCIUM -> MineralType.CALCIUM.unit()
            NutrientType.IRON -> MineralType.IRON.unit()
            NutrientType.MAGNESIUM -> MineralType.MAGNESIUM.unit()
            NutrientType.PHOSPHORUS -> MineralType.PHOSPHORUS.unit()
            NutrientType.POTASSIUM -> MineralType.POTASSIUM.unit()
            NutrientType.ZINC -> MineralType.ZINC.unit()
            NutrientType.SELENIUM -> MineralType.SELENIUM.unit()
            NutrientType.COPPER -> MineralType.COPPER.unit()
            NutrientType.MANGANESE -> MineralType.MANGANESE.unit()
            NutrientType.VITAMIN_A -> VitaminType.VITAMIN_A.unit()
            NutrientType.VITAMIN_C -> VitaminType.VITAMIN_C.unit()
            NutrientType.VITAMIN_D -> VitaminType.VITAMIN_D.unit()
            NutrientType.VITAMIN_E -> VitaminType.VITAMIN_E.unit()
            NutrientType.VITAMIN_K -> VitaminType.VITAMIN_K.unit()
            NutrientType.VITAMIN_B1 -> VitaminType.VITAMIN_B1.unit()
            NutrientType.VITAMIN_B2 -> VitaminType.VITAMIN_B2.unit()
            NutrientType.VITAMIN_B3 -> VitaminType.VITAMIN_B3.unit()
            NutrientType.VITAMIN_B5 -> VitaminType.VITAMIN_B5.unit()
            NutrientType.VITAMIN_B6 -> VitaminType.VITAMIN_B6.unit()
            NutrientType.VITAMIN_B12 -> VitaminType.VITAMIN_B12.unit()
            NutrientType.FOLATE -> VitaminType.FOLATE.unit()
            else -> "g"
          }

      // 4) Construir lista de detalles SOLO con alimentos consumidos
      val mealItems =
        dailyRecord?.mealProgress?.meals?.let { meals -> meals.collectMealItemsFromMeals() }
          ?.filter { it.isEaten == true }?.toList() ?: emptyList()
      // Items are split by runtime type, so an eaten item that is neither Food nor Recipe is left
      // out of topSources.
      val foodItems = mealItems.filterIsInstance<Food>()
      val recipes = mealItems.filterIsInstance<Recipe>()

      // The grouping returned by this call is flattened away; each food becomes a detail that
      // holds the value of the chosen nutrient in the chosen unit.
      val foodsDetails = ShoppingList.fetchAssciateObjectIdWithFoodList(
        foodList = foodItems,
        user = user,
        mContext = context,
        showFoodOnTheLeft = false,
        showContributionPercentage = false,
        showMlToOz = false
      ).values.flatten().map {
        it.toNutritionFoodDetail(
          user = user,
          context = context,
          measureToShow = type,
          unit = unit
        )
      }

      // A null result from the recipe lookup counts as no recipes rather than an error.
      val recipesFoodDetail = ShoppingList.fetchRecipesTotalGrams(recipes, user, context, type, unit)
      val items = foodsDetails.toMutableList()
      items.addAll(recipesFoodDetail ?: emptyList())

      // 5) % de contribución de cada fuente según el nutriente elegido, de mayor a menor
      val pairs = items.map { it to it.getNutritionValue() }
      // Items with zero or negative values are left out of both the ranking and the total.
      val positives = pairs.filter { it.second > 0.0 }
      val total = positives.sumOf { it.second }

      // Each share is value / total * 100, rounded. For values 30 and 10 the total is 40, so the
      // shares are 75 and 25. Rounding can make the shares miss 100: three equal sources give 33
      // each, 99 in all.
      val topSources = positives.sortedByDescending { it.second }
        .map { (detail, value) ->
          detail.copy(
            nutrientContributionPercentage =
              (if (total > 0.0) (value / total) * 100 else 0.0).roundToInt()
          )
        }

      // 6) Consumido por meta (GUI) desde NutrientsProgress
      val np = dailyRecord?.mealProgress?.nutrientsProgress
      // The value is null when the record or its progress is missing. CARBS reads net carbs when
      // the keto distribution is selected. Types without a branch read 0.0, not null, which
      // changes how they show further down.
      val consumedGui: Double? = when (type) {
          NutrientType.CALORIES -> {
              val kcal = np?.calories
              if (user.preferences?.metricPreferences?.isKj == true) kcal?.let { AppUtils.kcalToKj(it) } else kcal
          }
          NutrientType.PROTEINS    -> np?.protein
          NutrientType.CARBS -> {
            if (user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == AuthState.KETO.value) np?.netCarbs
            else np?.carbs
          }
          NutrientType.FATS        -> np?.fat
          NutrientType.FIBER       -> np?.fiber
          NutrientType.SAT_FAT     -> np?.satFat
          NutrientType.TRANS_FAT   -> np?.transFat
          NutrientType.ADDED_SUGARS-> np?.addedSugars
          NutrientType.SODIUM      -> np?.sodium
          NutrientType.SALT        -> np?.salt

          NutrientType.CALCIUM     -> np?.calcium
          NutrientType.IRON        -> np?.iron
          NutrientType.MAGNESIUM   -> np?.magnesium
          NutrientType.PHOSPHORUS  -> np?.phosphorus
          NutrientType.POTASSIUM   -> np?.potassium
          NutrientType.ZINC        -> np?.zinc
          NutrientType.COPPER      -> np?.copper
          NutrientType.MANGANESE   -> np?.manganese
          NutrientType.SELENIUM    -> np?.selenium

          NutrientType.VITAMIN_A   -> np?.vitaminA
          NutrientType.VITAMIN_C   -> np?.vitaminC
          NutrientType.VITAMIN_D   -> np?.vitaminD
          NutrientType.VITAMIN_E   -> np?.vitaminE
          NutrientType.VITAMIN_K   -> np?.vitaminK
          NutrientType.VITAMIN_B1  -> np?.vitaminB1
          NutrientType.VITAMIN_B2  -> np?.vitaminB2
          NutrientType.VITAMIN_B3  -> np?.vitaminB3
          NutrientType.VITAMIN_B5  -> np?.vitaminB5
          NutrientType.VITAMIN_B6  -> np?.vitaminB6
          NutrientType.VITAMIN_B12 -> np?.vitaminB12
          NutrientType.FOLATE      -> np?.folate

          NutrientType.ALCOHOL     -> np?.alcohol

          else                     -> 0.0
      }
      // This logs added sugars for every nutrient type, not only ADDED_SUGARS.
      Log.d("RECIPEREBUS", "Added Sugars ${np?.addedSugars}")

      // 7) Meta diaria
      val goal = NutritionScoreCalculator.calculateNutritionTargets(user, dailyRecord!!)
      // The targets come from the user and the record, and the record is asserted non-null first;
      // a null record throws and leads to the error response. Calories are converted to kJ only
      // under the kJ preference, matching the consumed value. ALCOHOL and any unlisted type get a
      // target of 0.0.
      val metaGui = when (type) {
          NutrientType.CALORIES ->  if (user.preferences?.metricPreferences?.isKj == true) AppUtils.kcalToKj(goal.calories) else goal.calories
          NutrientType.PROTEINS    -> goal.protein
          NutrientType.CARBS       -> goal.totalCarbs
          NutrientType.FATS        -> goal.totalFats
          NutrientType.FIBER       -> goal.fiber
          NutrientType.SAT_FAT     -> goal.satFat
          NutrientType.TRANS_FAT   -> goal.transFat
          NutrientType.ADDED_SUGARS-> goal.addedSugars
          NutrientType.SODIUM      -> goal.sodium
          NutrientType.SALT        -> goal.salt

          NutrientType.CALCIUM     -> goal.calcium
          NutrientType.IRON        -> goal.iron
          NutrientType.MAGNESIUM   -> goal.magnesium
          NutrientType.PHOSPHORUS  -> goal.phosphorus
          NutrientType.POTASSIUM   -> goal.potassium
          NutrientType.ZINC        -> goal.zinc
          NutrientType.COPPER      -> goal.copper
          NutrientType.MANGANESE   -> goal.manganese
          NutrientType.SELENIUM    -> goal.selenium

          NutrientType.VITAMIN_A   -> goal.vitaminA
          NutrientType.VITAMIN_C   -> goal.vitaminC
          NutrientType.VITAMIN_D   -> goal.vitaminD
          NutrientType.VITAMIN_E   -> goal.vitaminE
          NutrientType.VITAMIN_K   -> goal.vitaminK
          NutrientType.VITAMIN_B1  -> goal.vitaminB1
          NutrientType.VITAMIN_B2  -> goal.vitaminB2
          NutrientType.VITAMIN_B3  -> goal.vitaminB3
          NutrientType.VITAMIN_B5  -> goal.vitaminB5
          NutrientType.VITAMIN_B6  -> goal.vitaminB6
          NutrientType.VITAMIN_B12 -> goal.vitaminB12
          NutrientType.FOLATE      -> goal.folate

          NutrientType.ALCOHOL     -> 0.0

          else                     -> 0.0
      }

      // 8) Evaluación
      val scoreItem = type.evaluate(actual = consumedGui, target = metaGui)

      // 9) Texto de goal según resultado
      val goalText = when (scoreItem) {
          is CaloriesRangeResult -> {
              // Rango para macros; calorías usan el mismo formato
              val (low, up) = when (type) {
                  // Each macro type builds its own range around the target. Any other type that
                  // still yields a range result uses the calorie range.
                  NutrientType.CALORIES -> MacroType.CALORIES.range(metaGui)
                  NutrientType.PROTEINS  -> MacroType.PROTEINS.range(metaGui)
                  NutrientType.CARBS     -> MacroType.CARBS.range(metaGui)
                  NutrientType.FATS      -> MacroType.FATS.range(metaGui)
                  NutrientType.FIBER -> MacroType.FIBER.range(metaGui)
                  else                   -> MacroType.CALORIES.range(metaGui) // fallback
              }
              // Fiber shows only the target with its unit, even though a range was computed for
              // it.
              if (type == NutrientType.FIBER) {
                  context.getString(R.string.fiber_card_goal, "${formatNumber(metaGui)} $unit")
              } else {
                  // The range label is followed by the low and high bounds and the unit.
                  context.getString(R.string.nutriment_item_goal_range) + " ${formatNumber(low)} - ${formatNumber(up)} $unit"
              }
          }
        is AtMostResult, is AtLeastResult -> {
          // At-most and at-least results reuse the fiber goal string with the target and unit. Any
          // other result takes the exact-goal label, where the number has no unit after it.
          context.getString(R.string.fiber_card_goal, "${formatNumber(metaGui)} $unit")
        }
        else -> context.getString(R.string.nutrinet_item_goal_exact) + " ${formatNumber(metaGui)}"
      }

        // The consumed value shows with two decimal places. A null value becomes an empty string,
        // while consumedUnit is still set.
        val consumedStr = consumedGui?.let { formatWithPrecision(it, 2) } ?: ""

        // The state holds the type after the SODIUM-to-SALT fallback, and topSources is already
        // sorted from largest to smallest share.
        Response.Success(
            NutritionScoreNutrientsUiState(
                nutrientsLimitCategory = type,
                nutritionScoreItem = scoreItem,
                consumedAmount = consumedStr,
                consumedUnit = unit,
                goalText = goalText,
                topSources = topSources
            )
        )
    } catch (e: Exception) {
      // Any Exception from the steps above ends up here, including the cast, the null assertions
      // and the string formatting, and is returned through MiscUtils.errorResponse.
      MiscUtils.errorResponse(e, e)
    }
  }
}
