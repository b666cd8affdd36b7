package food

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import java.io.Serializable
import java.util.Date

/**
 * A food as shown in a list, fixed at the moment it was built: its fields, its calculated
 * nutrition label, the drawable id of its category picture (imageName, 0 when none), the brand
 * to show and the main portion text.
 */
data class ImmutableFood(
    val uid: Int,
    val uniqueID: String,
    val mealUID: String,
    val name: String,
    val registrationDate: Date,
    val isEaten: Boolean,
    val category: String,
    val country: String,
    val firestoreId: String?,
    val isCreatedByUser: Boolean,
    val isFavorite: Boolean,
    val objectId: String,
    val selectedNumberOfServingsRaw: String,
    val servingUnit: String,
    val nutritionLabel: NutritionLabel,
    val barCodes: List<String>,
    val brand: String,
    val cookingState: String?,
    val isGeneric: Boolean,
    val imageName: Int,
    val fetchBrandToShow: String,
    val order: Int,
    val selectedNumberOfServingType: String,
    val language: String,
    val isObvaBexShare: Boolean,
    val repetitiveRegularItemUID: String?,
    val userUID: String?,
    val selectedCokkingState: String,
    val energyUnit: String,
    val isGeneratedByAI: Boolean,
    val mainPortionToShow: String,
) : Serializable
