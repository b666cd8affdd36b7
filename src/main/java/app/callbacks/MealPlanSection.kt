/*
 * Composable that lays out the meal plan card. It observes the user and the daily record for the
 * selected date, and emits nothing until both are present. It then walks the record's meal
 * progress list once per meal. For each meal it builds a localized name, a count of distinct
 * selected planner foods for that meal type and a flag that compares the meal with the last one in
 * the list. These values go to a call together with a MealComposeAction for that meal.
 */
package app.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType

object MealPlanSection {
    @androidx.compose.runtime.Composable
    fun renderMealPlan(params: ComposeParams) {
        val context = LocalContext.current
        val colors = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors

        // A missing menuSharedViewModel throws here, while a null user value returns before any
        // layout is emitted.
        val user = params.menuSharedViewModel!!.userLiveData.observeAsState()
        if (user.value == null) return

        // Nothing renders until a daily record with meal progress is loaded for the date.
        val dailyRecord = params.planViewModel!!.dailyRecordByDate.observeAsState()
        val meals = dailyRecord.value?.mealProgress?.meals ?: return
        // The last meal in the list is treated as the main meal.
        val mainMeal = meals.lastOrNull() as Meal?

        val direntTypeFito = arrayListOf(1, 3)
        Column(modifier = Modifier
            .padding(start = 15.dp, top = 0.dp, end = 15.dp), content = {
            com.bumptech.glide.d_2.o(params, stringResource(2132021802), false, null)
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 0.dp, top = 0.dp, end = 0.dp)) {
                // The card background follows the dark or light palette chosen above and has 15dp
                // corners.
                Column(modifier = Modifier
                    .fillMaxWidth(1f)
                    .background(colors.cardBackground, RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))) {
                    meals.forEach {meal ->
                        var mealName = ""
                        // Ids 1 and 3, listed in direntTypeFito, take their name from MealType's
                        // language-aware lookup, as id 2 does below. Ids 0 and 4 read fragment
                        // strings, which needs a non-null fragment. Any other id gets an empty
                        // name.
                        if(direntTypeFito.contains(meal.mealTypeModel.id)) {
                            mealName = MealType.fetchMealNameWithSelectedLanguage(context,user.value!!,meal.mealTypeModel.id)
                        }else{
                            mealName = when(meal.mealTypeModel.id){
                                0 -> params.fragment!!.getString(R.string.breakfast)
                                2 -> MealType.fetchMealNameWithSelectedLanguage(context,user.value!!,2)
                                4 -> params.fragment!!.getString(R.string.dinner_space)
                                else -> ""
                            }
                        }


                        // Maps each meal type id to the user's matching planner selection, and any
                        // id outside 0 to 4 gives null.
                        val foodsIds = when(meal.mealTypeModel.id){
                            0 -> user.value!!.selectedPlannerFoodsBreakfast
                            2 -> user.value!!.selectedPlannerFoodsLunch
                            4 -> user.value!!.selectedPlannerFoodsDinner
                            1 -> user.value!!.selectedPlannerFoodsMidMorning
                            3 -> user.value!!.selectedPlannerFoodsMidAfternoon
                            else -> null
                        }


                        // Drops "601" and "521" and then duplicates before counting, so
                        // ["5","5","601","7"] gives "2". A null selection gives an empty string.
                        val count = if(foodsIds != null) (foodsIds.filter { it != "601" && it != "521" }).distinct().size.toString() else ""
                        // Matching is by type id alone, so every meal that shares the last meal's
                        // type id counts as main. The negation of this flag is what gets passed
                        // on.
                        val isMainMeal = mainMeal != null && mainMeal.mealTypeModel != null && mainMeal.mealTypeModel!!.id == meal.mealTypeModel.id


                        // A new action wrapping this meal with kind 0 is built for each meal on
                        // every recomposition.
                        val mealComposeAction = MealComposeAction(params, meal, 0)
                        com.facebook.appevents.j_2.i(
                            mealName,
                            count,
                            null,
                            !isMainMeal,
                            false,
                            false,
                            false,
                            null,
                            null,
                            mealComposeAction,
                        )
                    }
                }
            }
        })
    }
}
