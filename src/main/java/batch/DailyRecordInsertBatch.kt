package batch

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

/** The rows of downloaded daily records that have no local copy yet, gathered to be inserted together. */
class DailyRecordInsertBatch {
    val dailyRecords = ArrayList<DailyRecordModel>()
    val meals = ArrayList<MealModel>()
    val foods = ArrayList<FoodModel>()
    val recipes = ArrayList<RecipeModel>()
    val quickItems = ArrayList<QuickItemModel>()
    val plannerFoods = ArrayList<PlannerFoodModel>()
    val singleExercises = ArrayList<SingleExerciseModel>()
    val defaultExercises = ArrayList<DefaultExerciseModel>()
    val recurrentExercises = ArrayList<RecurrentExerciseModel>()
    val syncExercises = ArrayList<SyncExerciseModel>()
}
