package app.recipe

import android.content.Context
import app.database.migrations.AppPreferences
import mappers.DailyRecordMapperContext
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ServingInfo
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType

/*
 * Calls of the recipe description sheet's handlers (RecipeObserver) with the argument names they
 * use, passed on to the app's own classes.
 */

/** ResponseMealItemPlanner with the record after the change named updatedDailyRecord. */
fun ResponseMealItemPlanner(
    mealItem: MealItem?,
    meal: Meal,
    updatedDailyRecord: DailyRecord,
    responseType: ResponseMealItemPlannerType,
): ResponseMealItemPlanner =
    ResponseMealItemPlanner(mealItem = mealItem, meal = meal, dailyRecord = updatedDailyRecord, type = responseType)

/** Remembers the serving chosen for the database item [idDatabase]. */
fun AppPreferences.putServingInfo(idDatabase: String, servingInfo: ServingInfo?) =
    putServingInfo(key = idDatabase, info = servingInfo)

/** The name formatter for [matchCountry] and the database language [currentLanguage]. */
fun DailyRecordMapperContext(context: Context, matchCountry: String, currentLanguage: String): DailyRecordMapperContext =
    DailyRecordMapperContext(context = context, userCountry = matchCountry, databasesLanguages = currentLanguage)
