package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DefaultExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RecurrentExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SingleExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SyncExerciseModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.MealModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel

/**
 * The changes one downloaded daily record brings to its local copy: for each kind of row, the
 * ones to insert, update and remove.
 */
data class DailyRecordsRealTime(
    val dailyRecord: DailyRecord?,
    val dailyRecordModel: DailyRecordModel,
    val foodsToInserted: List<FoodModel>,
    val foodsToUpdate: List<FoodModel>,
    val foodsToRemove: List<FoodModel>,
    val recipesToInserted: List<RecipeModel>,
    val recipesToUpdate: List<RecipeModel>,
    val recipesToRemove: List<RecipeModel>,
    val plannerFoodsToInserted: List<PlannerFoodModel>,
    val plannerFoodsUpdate: List<PlannerFoodModel>,
    val plannerFoodsRemove: List<PlannerFoodModel>,
    val quickItemsToInserted: List<QuickItemModel>,
    val quickItemsUpdate: List<QuickItemModel>,
    val quickItemsRemove: List<QuickItemModel>,
    val mealsToInserted: List<MealModel>,
    val mealsUpdate: List<MealModel>,
    val mealsRemove: List<MealModel>,
    val singleExercisesToInserted: List<SingleExerciseModel>,
    val singleExercisesUpdate: List<SingleExerciseModel>,
    val singleExercisesRemove: List<SingleExerciseModel>,
    val defaultExercisesToInserted: List<DefaultExerciseModel>,
    val defaultExercisesUpdate: List<DefaultExerciseModel>,
    val defaultExercisesRemove: List<DefaultExerciseModel>,
    val recurrentExercisesToInserted: List<RecurrentExerciseModel>,
    val recurrentExercisesUpdate: List<RecurrentExerciseModel>,
    val recurrentExercisesRemove: List<RecurrentExerciseModel>,
    val syncExercisesToInserted: List<SyncExerciseModel>,
    val syncExercisesUpdate: List<SyncExerciseModel>,
    val syncExercisesRemove: List<SyncExerciseModel>
)
