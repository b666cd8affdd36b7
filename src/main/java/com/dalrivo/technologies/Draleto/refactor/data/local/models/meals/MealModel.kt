package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.RepetitiveMealModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import java.io.Serializable
import java.util.Date

/**
 * One meal of a stored day, as kept in the MealModel table (Meal.toMealModel). Keyed by mealID,
 * which generateMealModelID builds from the user, the day and the meal type; the items of the meal
 * point at it with their mealUID. The meal type's id and name are columns of this table.
 */
@Entity(tableName = "MealModel")
data class MealModel(
    var uid: Int = 0,
    @PrimaryKey
    var mealID: String,
    var userID: String,
    var dailyRecordID: String,
    @Embedded
    var mealTypeModel: MealType,
    var order: Int,
    var realRegistrationDate: Date,
    var pictureURL: String?,
    var pictureUri: String?,
    var draftItemWithBulletFormat: String,
    var didDismissCopyView: Boolean
) : Serializable {

    /** The repetitive meal this meal carries in its remote document; not a column. */
    @Ignore
    var repetitiveMeal: RepetitiveMealModel? = null

    /** The meal without its items; null when the type id is none of the five meals (0 to 4). */
    fun toMeal(): Meal? {
        val meal = Meal.ofMealType(mealTypeModel) ?: return null
        meal.uid = uid
        meal.mealID = mealID
        meal.dailyRecordID = dailyRecordID
        meal.order = order
        meal.realRegistrationDate = realRegistrationDate
        meal.pictureURL = pictureURL
        meal.pictureUri = pictureUri
        meal.draftItemWithBulletFormat = draftItemWithBulletFormat
        meal.didDismissCopyView = didDismissCopyView
        return meal
    }

    companion object {
        /**
         * The id of the user's meal of type [mealTypeID] on the local day of [date]: the type id,
         * "_", then the day's record id (user id followed by yyyyMMdd), so "2_…" is a lunch.
         */
        @JvmStatic
        fun generateMealModelID(userID: String, date: Date, mealTypeID: Int): String =
            "${mealTypeID}_" + DailyRecordModel.generateDailyRecordIDModel(date, userID)
    }
}
