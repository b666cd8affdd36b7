/*
 * A Gson deserializer that chooses the concrete PlannerMealItem type by looking at each JSON
 * object. Objects that have a collection key become RecipeElasticV2, and all other objects become
 * PlannerPlannerFoodResponse.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.PlannerPlannerFoodResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2
import java.lang.reflect.Type

// Custom Adapter
class MealItemPlannerGeneratorAdapter: JsonDeserializer<PlannerMealItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PlannerMealItem {
        // asJsonObject throws when the element is not an object, and the !! on either branch
        // throws if the context returns null.
        if (!json.asJsonObject.has("collection")){
            return context.deserialize<PlannerPlannerFoodResponse>(json, PlannerPlannerFoodResponse::class.java)!!
        }else {
            return context.deserialize<RecipeElasticV2>(json, RecipeElasticV2::class.java)!!
        }
    }
}
