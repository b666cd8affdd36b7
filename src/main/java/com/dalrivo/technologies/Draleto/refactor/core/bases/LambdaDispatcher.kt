/*
 * Packs many one-argument callbacks into one Function1 class: the kind fixed at construction picks
 * which routine runs on each invoke. Every branch casts p1 to the type it needs, so an argument of
 * another type throws ClassCastException, and the result comes back as Any? for the caller to
 * cast. Kinds 21 and 22 build vertical slide transitions whose offset lambdas include further
 * instances of this class. Any kind outside 0 to 28 returns false.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShoppingList
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyPlanItems
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodRechange
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.SimpleFoodsBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.toNumberFragment
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import app.ui.compose.CallbackDispatcher

class LambdaDispatcher(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 to 5 forward keyboard and navigator values to BaseBottomSheetRounded:
                // kinds 0 and 3 take a Boolean, the rest a Double.
                BaseBottomSheetRounded.ignoreKeyboardOpenedAndroid10(p1 as Boolean)
            }

            1 -> {
                BaseBottomSheetRounded.ignoreNavigatorValue(p1 as Double)
            }

            2 -> {
                BaseBottomSheetRounded.ignoreKeyboardHeight(p1 as Double)
            }

            3 -> {
                BaseBottomSheetRounded.ignoreKeyboardOpened(p1 as Boolean)
            }

            4 -> {
                BaseBottomSheetRounded.ignoreKeyboardHeightAndroid10(p1 as Double)
            }

            5 -> {
                BaseBottomSheetRounded.ignoreNavigatorValueAndroid10(p1 as Double)
            }

            6 -> {
                // Kinds 6 to 13 run serving checks from Food and RegularItem on a Serving.
                Food.isHundredGramServing(p1 as Serving)
            }

            7 -> {
                Food.isHundredMilliliterServing(p1 as Serving)
            }

            8 -> {
                Food.isOneGramServing(p1 as Serving)
            }

            9 -> {
                Food.isOneMilliliterServing(p1 as Serving)
            }

            10 -> {
                RegularItem.isLeoUnitServing(p1 as Serving)
            }

            11 -> {
                RegularItem.isServingSelected(p1 as Serving)
            }

            12 -> {
                RegularItem.isOneOunceServing(p1 as Serving)
            }

            13 -> {
                RegularItem.isServingDefault(p1 as Serving)
            }

            14 -> {
                ShoppingList.Companion.isEggOrWhite(p1 as Food)
            }

            15 -> {
                // Kinds 15, 16, 26 and 27 map or select a MealItem: 15 and 16 use
                // DailyPlanItemServices, while 26 and 27 use DailyPlanItems.
                DailyPlanItemServices.mapMealItem(p1 as MealItem)
            }

            16 -> {
                DailyPlanItemServices.selectMealItem(p1 as MealItem)
            }

            17 -> {
                // Kinds 17 and 18 both take a PlannerFood.
                FoodRechange.toFirestoreId(p1 as PlannerFood)
            }

            18 -> {
                SimpleFoodsBookmark.mapPlannerFood(p1 as PlannerFood)
            }

            19 -> {
                (p1 as Long).toNumberFragment()
            }

            // Halves a Float, so 12f gives 6f.
            20 -> {
                (p1 as Float) * 0.5f
            }

            21 -> {
                // Both slides last 650 ms. The exit offset comes from kind 23, which negates the
                // full height it receives, so content leaves upwards: a height of 800 moves it to
                // -800.
                ContentTransform(
                    slideInVertically(
                        tween(durationMillis = 650),
                        CallbackDispatcher(5) as (Int) -> Int
                    ), slideOutVertically(
                        tween(durationMillis = 650), LambdaDispatcher(23) as (Int) -> Int
                    )
                )
            }

            22 -> {
                // Mirrors kind 21: kind 25 makes the entering offset negative, so content comes in
                // from above, and CallbackDispatcher(5) gives the exit offset.
                ContentTransform(
                    slideInVertically(
                        tween(durationMillis = 650), LambdaDispatcher(25) as (Int) -> Int
                    ), slideOutVertically(
                        tween(durationMillis = 650), CallbackDispatcher(5) as (Int) -> Int
                    )
                )
            }

            // Kinds 23 to 25 each negate an Int, so 300 gives -300.
            23 -> {
                -(p1 as Int)
            }

            24 -> {
                -(p1 as Int)
            }

            25 -> {
                -(p1 as Int)
            }

            26 -> {
                DailyPlanItems.selectMealItem(p1 as MealItem)
            }

            27 -> {
                DailyPlanItems.mapMealItem(p1 as MealItem)
            }

            28 -> {
                // Ignores its argument and returns Unit.
                Unit
            }

            else -> false
        }
    }
}
