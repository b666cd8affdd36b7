package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Picks a general-search hit's source type from the JSON: an object with a "collection" key is a
 * recipe (RecipeElasticV2), any other a food (FoodElasticV2), as for planner items.
 */
class GeneralSearchItemDeserializer : JsonDeserializer<GeneralSearchItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): GeneralSearchItem {
        return if (json.asJsonObject.has("collection")) {
            context.deserialize<RecipeElasticV2>(json, RecipeElasticV2::class.java)
        } else {
            context.deserialize<FoodElasticV2>(json, FoodElasticV2::class.java)
        }
    }
}
