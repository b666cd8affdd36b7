package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson

/**
 * A planner food document (PlannerFoodsV3 / PlannerFoodsWithNutrients) read for one country and
 * language: the document's fields as the planner API sends a food, its name taken from the
 * language's own field ("name_es", "name_en" …) when the document has one.
 */
class LocalizedPlannerFood(
    val firestoreDocId: String = "",
    val orderSelected: Int = 0,
    val food: PlannerPlannerFoodResponse = PlannerPlannerFoodResponse()
) {

    /** The app's PlannerFood in [languageCode], its servings shown in [measurementUnit]. */
    fun toPlannerFood(languageCode: String, measurementUnit: String): PlannerFood =
        food.toPlannerFood(languageCode, measurementUnit)

    companion object {

        fun fetchLocalizedPlannerFoodWithDocumentSnapshot(
            snapshot: DocumentSnapshot,
            countryUser: String,
            languageCode: String,
            context: Context
        ): LocalizedPlannerFood {
            val data = HashMap<String, Any?>(snapshot.data ?: emptyMap())
            val language = languageCode.lowercase()
            (data["name_$language"] as? String)?.takeIf { it.isNotEmpty() }?.let { data["name"] = it }
            if ((data["country"] as? String).isNullOrEmpty()) data["country"] = countryUser
            if ((data["firestoreId"] as? String).isNullOrEmpty()) data["firestoreId"] = snapshot.id
            val gson = Gson()
            val food = gson.fromJson(gson.toJson(data), PlannerPlannerFoodResponse::class.java)
            val order = (data["orderSelected"] as? Number)?.toInt() ?: 0
            return LocalizedPlannerFood(firestoreDocId = snapshot.id, orderSelected = order, food = food)
        }
    }
}
