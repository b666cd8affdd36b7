package app.ui.screens

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerFoodModel

/** The planner foods kept on the device (PlannerFoodModel). */
@Dao
interface FoodDao {

    @Insert
    fun insertAll(plannerFoodModel: List<PlannerFoodModel>)

    /** The new row's id. */
    @Insert
    fun insert(plannerFoodModel: PlannerFoodModel): Long

    @Update
    fun update(plannerFoodModel: PlannerFoodModel)

    @Update
    fun updateAll(plannerFoodModel: List<PlannerFoodModel>)

    /** Stores the list, replacing the rows with the same uniqueID. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replaceAll(plannerFoodModel: List<PlannerFoodModel>)
}
