package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

import java.io.Serializable

data class FoodRechange(
    var uniqueId: String,
    val meal: Meal,
    var mealBackgroundColor: Int = arrayListOf(
        R.color.draleto_gray,
        R.color.input_focused_color,
        R.color.selected_layout_stroke,
        R.color.go_premium_background_color,
    ).random(),
) : Serializable, FoodRechangeInterface {

    fun fetchObjectID(): String {
        val firestoreIDs = meal.plannerFoods.filter { it.firestoreId != null }
        // Sorts numerically, so ids "10" and "2" give "2_10"; a non-integer id throws
        // NumberFormatException.
        return firestoreIDs.sortedBy { it.firestoreId!!.toInt() }
            .joinToString("_") { it.firestoreId!! }
    }

    /**
     * The owner's user id (User.objectId), written on the rechange before a premium user's
     * bookmark of it is stored (FenvoVanFragment); null until then.
     */
    var userObjectID: String? = null

    /** The type id of the replaced meal (its MealType.id), as the rechange screens pass it on. */
    val mealTypeId: Int
        get() = meal.mealTypeModel.id

    companion object {
        /** A planner food's Firestore id, which fetchObjectID joins; a food without one throws. */
        @JvmStatic
        fun toFirestoreId(plannerFood: PlannerFood): String = plannerFood.firestoreId!!
    }

}
