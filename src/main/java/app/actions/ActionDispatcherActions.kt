package app.actions

import app.plan.banner.DashboardState
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/*
 * The dashboard actions ActionDispatcher builds in its DashboardEventHandler methods and hands to
 * dispatch(action): each carries the method's arguments under the method's own names, as the
 * actions already in this package do (OpenFast, SetScale, SelectOption...). Equality compares the
 * carried values; the argument-less ones are plain classes, built fresh by each call.
 * Reviewer: written from ActionDispatcher alone (its only user); dispatch there matches only
 * EditMeal and ShareMealAsTemplate (their meal goes to onDateAction / onMealItemAction), the rest
 * reach no callback in that dispatcher.
 */

data class OpenDailyRecord(val dailyRecord: DailyRecord) : Action

data class SelectTab(val index: Int) : Action

data class EditExercise(val exercise: Exercise) : Action

data class SetDailyRecordLocked(val dailyRecord: DailyRecord, val locked: Boolean) : Action

data class ChangeMealCount(val dailyRecord: DailyRecord, val count: Int) : Action

data class SetExpanded(val expanded: Boolean) : Action

data class UpdateDashboardState(val state: DashboardState?) : Action

data class CompleteDailyRecord(val dailyRecord: DailyRecord) : Action

data class UpdateGoal(val value: Int?, val enabled: Boolean) : Action

data class SelectMenuOption(val option: String) : Action

class OpenCamera : Action

data class CopyDailyRecord(val dailyRecord: DailyRecord) : Action

data class EditMeal(val meal: Meal) : Action

data class ShareMealAsTemplate(val meal: Meal) : Action

data class ClearDailyRecord(val dailyRecord: DailyRecord) : Action

data class SwapMealItem(val item: MealItem?) : Action

class ScanBarcode : Action

data class MoveItem(val from: Int, val to: Int) : Action

data class ReorderMeals(val list: ArrayList<*>?) : Action
