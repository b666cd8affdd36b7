package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/** A quick calories entry of a meal, as stored in the QuickItemModel table, keyed by uniqueID. */
@Entity(tableName = "QuickItemModel")
data class QuickItemModel(
    var uid: Int = 0,
    @PrimaryKey
    var uniqueID: String,
    var mealUID: String,
    var name: String,
    var registrationDate: Date,
    var isEaten: Boolean,
    var order: Int,
    var calories: Double,
    var proteins: Double?,
    var carbs: Double?,
    var fats: Double?
) : Serializable {

    fun toQuickItem(): QuickItem = QuickItem(
        uid = uid,
        uniqueID = uniqueID,
        mealUID = mealUID,
        name = name,
        registrationDate = registrationDate,
        isEaten = isEaten,
        order = order,
        calories = calories,
        proteins = proteins,
        carbs = carbs,
        fats = fats
    )
}
