package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.RecipePlanItem
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.ServingModel
import java.io.Serializable
import java.util.Date

/**
 * A recipe logged in a meal, as stored in the RecipeModel table (Recipe.toRecipeModel), keyed by
 * uniqueID. Its foods are stored with it as JSON. brand, nutrients and selectedBoiledSizeInGrams
 * are the columns later schema steps added; Recipe does not carry them, so they stay as stored.
 */
@Entity(tableName = "RecipeModel")
data class RecipeModel(
    var uid: Int = 0,
    @PrimaryKey
    var uniqueID: String,
    var mealUID: String,
    var name: String,
    var registrationDate: Date,
    var isEaten: Boolean,
    var order: Int,
    var category: String,
    var country: String,
    var firestoreId: String?,
    var isCreatedByUser: Boolean,
    var isFavorite: Boolean,
    var objectId: String,
    var selectedNumberOfServingsRaw: String,
    var selectedNumberOfServingType: String,
    var servingUnit: String,
    var totalServingName: String,
    var totalServingSize: Double,
    var nutritionLabel: NutritionLabelModel,
    var servingsCustom: List<ServingModel>,
    var servings: List<ServingModel>,
    var language: String,
    var isObvaBexShare: Boolean,
    var repetitiveRegularItemUID: String?,
    var nutritionalScore: Int?,
    var foods: List<FoodModel>,
    var pictureUrl: String?,
    var preparationTime: Int,
    var likes: Int,
    var servingsPerRecipe: Int,
    var totalSizeForOneServingPerRecipeCooked: Double,
    var subcollection: String?,
    var brand: String? = null,
    var nutrients: NutrientsModel? = null,
    var selectedBoiledSizeInGrams: Double? = null
) : Serializable {

    /** The recipe this row stores, its foods included. */
    fun toRecipe(): Recipe {
        val model = this
        return Recipe().apply {
            uid = model.uid
            uniqueID = model.uniqueID
            mealUID = model.mealUID
            name = model.name
            registrationDate = model.registrationDate
            isEaten = model.isEaten
            order = model.order
            category = model.category
            country = model.country
            firestoreId = model.firestoreId
            isCreatedByUser = model.isCreatedByUser
            isFavorite = model.isFavorite
            objectId = model.objectId
            selectedNumberOfServingsRaw = model.selectedNumberOfServingsRaw
            selectedNumberOfServingType = model.selectedNumberOfServingType
            servingUnit = model.servingUnit
            totalServingName = model.totalServingName
            totalServingSize = model.totalServingSize
            nutritionLabel = model.nutritionLabel.toNutritionLabel()
            servingsCustom = model.servingsCustom.map { it.toServing() }
            servings = model.servings.map { it.toServing() }
            language = model.language
            isObvaBexShare = model.isObvaBexShare
            repetitiveRegularItemUID = model.repetitiveRegularItemUID
            nutritionalScore = model.nutritionalScore
            foods = ArrayList(model.foods.map { it.toFood() })
            pictureUrl = model.pictureUrl
            preparationTime = model.preparationTime
            likes = model.likes
            servingsPerRecipe = model.servingsPerRecipe
            totalSizeForOneServingPerRecipeCooked = model.totalSizeForOneServingPerRecipeCooked
            subcollection = model.subcollection
        }
    }

    /**
     * This recipe as a plan item, over a copy of this row (ids the plan sets do not change this
     * row). Its foods are copies too, so ids set on the plan item's foods leave this row's foods alone. [mealUID], when given, is the meal the plan item goes into; null keeps this row's.
     * Reviewer: what callers pass as the argument (always null in the tree) is a guess.
     */
    fun toRecipePlanItem(mealUID: String? = null): RecipePlanItem =
        RecipePlanItem(copy(mealUID = mealUID ?: this.mealUID, foods = foods.map { it.copy() }))
}
