package app.database.migrations

import androidx.room.TypeConverter
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgressModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.ServingModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.GhostServingModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.NutrientsModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.NutritionLabelModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converters for the meal item tables and the day's nutrient totals: servings, labels,
 * nutrients, ghost servings, a recipe's foods and nutrientsProgress are stored as JSON text, a
 * food subcategory as its key. A null column reads as null.
 */
class MealItemConverters {

    private val gson = Gson()

    @TypeConverter
    fun parseServingList(value: String?): List<ServingModel>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<ServingModel>>() {}.type) }

    @TypeConverter
    fun fromServingList(list: List<ServingModel>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun parseFoodList(value: String?): List<FoodModel>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<FoodModel>>() {}.type) }

    @TypeConverter
    fun fromFoodList(list: List<FoodModel>?): String? = list?.let { gson.toJson(it) }

    @TypeConverter
    fun parseNutritionLabel(value: String?): NutritionLabelModel? =
        value?.let { gson.fromJson(it, NutritionLabelModel::class.java) }

    @TypeConverter
    fun fromNutritionLabel(value: NutritionLabelModel?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseNutrients(value: String?): NutrientsModel? = value?.let { gson.fromJson(it, NutrientsModel::class.java) }

    @TypeConverter
    fun fromNutrients(value: NutrientsModel?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseGhostServing(value: String?): GhostServingModel? =
        value?.let { gson.fromJson(it, GhostServingModel::class.java) }

    @TypeConverter
    fun fromGhostServing(value: GhostServingModel?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseNutrientsProgress(value: String?): NutrientsProgressModel? =
        value?.let { gson.fromJson(it, NutrientsProgressModel::class.java) }

    @TypeConverter
    fun fromNutrientsProgress(value: NutrientsProgressModel?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toFoodSubcategory(key: String?): FoodSubcategory? = key?.let { FoodSubcategory(it) }

    @TypeConverter
    fun fromFoodSubcategory(value: FoodSubcategory?): String? = value?.key
}
