package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import foodcategory.FoodCategory
import foodcategory.FoodSubcategory
import java.io.Serializable
import java.util.Date

@Entity(tableName = "food_regular_items")
open class Food(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "local_uid")
    override var uid: Int,
    @ColumnInfo(name = "unique_id")
    override var uniqueID: String?,
    @ColumnInfo(name = "meal_uid")
    override var mealUID: String,
    @ColumnInfo(name = "name")
    override var name: String,
    @ColumnInfo(name = "registration_date")
    override var registrationDate: Date,
    @ColumnInfo(name = "is_eaten")
    override var isEaten: Boolean,
    @ColumnInfo(name = "item_order")
    override var order: Int,
    @ColumnInfo(name = "category")
    override var category: String,
    override var country: String,
    @Exclude
    override var uidFirestore: String?,
    override var isCreatedByUser: Boolean,
    var isFavorite: Boolean,
    @ColumnInfo(name = "food_object_id")
    var foodObjectID: String,
    @ColumnInfo(name = "selected_number_of_servings_raw")
    var selectedNumberOfServingsRaw: String,
    @ColumnInfo(name = "serving_unit")
    var servingUnit: String,
    @ColumnInfo(name = "total_serving_name")
    var totalServingName: String,
    @ColumnInfo(name = "total_serving_size")
    var totalServingSize: Double,
    @Ignore // Ignorado en DB local
    var servingsCustom: MutableList<Serving>,
    @Ignore // Ignorado en DB local
    override var servings: MutableList<Serving>,
    @Ignore // Ignorado en DB local
    override var nutritionLabel: NutritionLabel,
    @ColumnInfo(name = "selected_number_of_serving_type")
    override var selectedNumberOfServingType: String,
    @ColumnInfo(name = "language")
    override var language: String,
    @ColumnInfo(name = "is_plan_sync_share")
    var isObvaBexShare: Boolean,
    @ColumnInfo(name = "repetitive_regular_item_uid")
    var repetitiveRegularItemUID: String?,
    @ColumnInfo(name = "user_uid")
    var userUID: String?,
    @Ignore // Ignorado en DB local
    val barCodes: MutableList<String>,
    var brand: String,
    @ColumnInfo(name = "cooking_state")
    var cookingState: String?,
    @PropertyName("is_purchased")
    @set:PropertyName("is_purchased") @get:PropertyName("is_purchased")
    var isPurchased: Boolean = false,
    @PropertyName("is_verified")
    @set:PropertyName("is_verified") @get:PropertyName("is_verified")
    var isVerified: Boolean? = false,
    @ColumnInfo(name = "selected_cooking_state")
    var selectedCokkingState: String,
    @ColumnInfo(name = "shopping_category")
    var shoppingCategory: String,
    @ColumnInfo(name = "size_conversion_factor")
    var sizeConversionFactor: Double,
    @ColumnInfo(name = "recipe_uid")
    var recipeUID: Int?,
    @ColumnInfo(name = "tropicalized_name")
    var tropicalizedName: String?,
    @ColumnInfo(name = "portions_in_recipe")
    var portionsInRecipe: Double?,
    @ColumnInfo(name = "energy_unit")
    override var energyUnit: String,
    @ColumnInfo(name = "is_generated_by_ai")
    override var isGeneratedByAI: Boolean,
    @ColumnInfo(name = "nutrition_table_type")
    var nutritionTableType: String?,
    @ColumnInfo(name = "subcollection")
    var subcollection: String?,
    @ColumnInfo(name = "nutritional_score")
    var nutritionalScore: Int?,
    @Ignore // Ignorado en DB local
    var nutrients: Nutrients?,
    @ColumnInfo(name = "food_category")
    var foodCategory: FoodCategory?,
    @ColumnInfo(name = "food_subcategory")
    var foodSubcategory: FoodSubcategory?,
    @Ignore // Ignorado en DB local
    val ingredients: MutableList<String>?,
    @ColumnInfo(name = "processing_level")
    var processingLevel: ProcessingLevel?,
    @Ignore // Ignorado en DB local
    val primaryAllergens: MutableList<String>?,
    @Ignore // Ignorado en DB local
    val secondaryAllergens: MutableList<String>?,
    @ColumnInfo(name = "version")
    var version: Int?,
    @Ignore // Ignorado en DB local
    @ColumnInfo(name = "ghost_serving")
    var ghostServing: GhostServing?,
) : RegularItem(), Serializable
{
    // Firestore needs a public no-argument constructor to deserialize documents into this class,
    // and this constructor supplies it. The @Ignore keeps Room from choosing it. Its placeholders
    // match createDummyFood, except that version is 1 here and null there.
    @Ignore
    constructor() : this(
        uid = 0,
        uniqueID = null,
        mealUID = "",
        name = "Food",
        registrationDate = Date(),
        isEaten = false,
        order = 0,
        category = "Otros",
        country = "PE",
        selectedNumberOfServingType = "",
        language = "ES",
        foodObjectID = "",
        selectedNumberOfServingsRaw = "",
        servingUnit = "",
        isCreatedByUser = false,
        isFavorite = false,
        totalServingName = "", totalServingSize = 1.0,
        servingsCustom = ArrayList(),
        servings = ArrayList(),
        nutritionLabel = NutritionLabel(),
        sizeConversionFactor = 1.0,
        isObvaBexShare = false,
        repetitiveRegularItemUID = "",
        userUID = "",
        barCodes = ArrayList(),
        brand = "",
        cookingState = null,
        selectedCokkingState = "",
        shoppingCategory = "",
        recipeUID = null,
        tropicalizedName = null,
        uidFirestore = "",
        energyUnit = "kcal",
        subcollection = "default",
        isGeneratedByAI = false,
        isVerified = false,
        version = 1,
        portionsInRecipe = null,
        nutritionTableType = null,
        nutritionalScore = null,
        nutrients = null,
        foodCategory = null,
        foodSubcategory = null,
        ingredients = null,
        processingLevel = null,
        primaryAllergens = null,
        secondaryAllergens = null,
        ghostServing = null,
    )

    // These helpers derive extra fractional servings from one existing serving. Each returns a new
    // list, which is empty when the name matches no branch. The unit is always copied unchanged,
    // and only size is scaled.
    companion object {
        @JvmStatic
        private fun validateServingNamePortion(servingAux: Serving): List<Serving> {
            val list = mutableListOf<Serving>()
            when(servingAux.name) {
                "1 porci\u00f3n", "1 porcion" -> {
                    list.add(
                        Serving(name = "1/2 porci\u00f3n", size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/3 porci\u00f3n", size = servingAux.size / 3, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/4 porci\u00f3n", size = servingAux.size / 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        @JvmStatic
        private fun validateServingNamePortionEnglish(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                "1 " + context.getString(R.string.serving_portion_plain_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/3 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/4 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 4, unit = servingAux.unit)
                    )
                }
                "1 " + context.getString(R.string.serving_portion_concat_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/3 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1/4 " + context.getString(R.string.serving_portion_plain_en), size = servingAux.size / 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        @JvmStatic
        private fun validateServingNameSpoon(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                // A plain spoon yields half and third spoons. For example, size 15 gives 7.5 and
                // 5.
                context.getString(R.string.serving_spoon_es) ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_third_spoon_es), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_heaped_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_heaped_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_third_heaped_spoon_es), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_heaped_rounded_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_heaped_rounded_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_third_heaped_rounded_spoon_es), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        @JvmStatic
        private fun validateServingNameSpoonEnglish(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            // The first matching branch wins. A name that matches none leaves the list empty.
            when (servingAux.name){
                "1 " + context.getString(R.string.serving_spoon_plain_en) -> {
                    list.add(
                        Serving(name = "1/2  " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1  " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                "1 " + context.getString(R.string.serving_heaped_spoon_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_heaped_spoon_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
                "1 " + context.getString(R.string.serving_heaped_spoon_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_heaped_spoon_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_spoon_plain_en), size = servingAux.size / 3, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        @JvmStatic
        private fun validateServingNameTeaSpoon(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                // For example, a one-third spoon of size 5 gives a one-sixth spoon of 2.5 and a
                // full spoon of 15.
                context.getString(R.string.serving_one_third_spoon_es) ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_sixth_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_spoon_es), size = servingAux.size * 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_one_third_heaped_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_sixth_heaped_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_heaped_spoon_es), size = servingAux.size * 3, unit = servingAux.unit)
                    )
                }
                context.getString(R.string.serving_one_third_heaped_rounded_spoon_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_one_sixth_heaped_rounded_spoon_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_heaped_rounded_spoon_es), size = servingAux.size * 3, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        @JvmStatic
        private fun validateServingNameUnit(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                context.getString(R.string.serving_unit_es) -> {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_unit_es), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                }
                // A half unit only scales up to a whole: size 50 gives 100.
                context.getString(R.string.serving_half_unit_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_unit_es), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                }
                // A quarter unit scales up twice. For example, size 25 gives a half of 50 and a
                // whole of 100.
                context.getString(R.string.serving_quarter_unit_es)  ->  {
                    list.add(
                        Serving(name = context.getString(R.string.serving_half_unit_es), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = context.getString(R.string.serving_unit_es), size = servingAux.size * 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        @JvmStatic
        private fun validateServingNameUnitEnglish(servingAux: Serving, context: Context): List<Serving> {
            val list = mutableListOf<Serving>()
            when (servingAux.name){
                "1 " + context.getString(R.string.serving_unit_en) -> {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_unit_en), size = servingAux.size / 2, unit = servingAux.unit)
                    )
                }
                "1/2 " + context.getString(R.string.serving_unit_en)  ->  {
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_unit_en), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                }
                "1/4 " + context.getString(R.string.serving_unit_en)  ->  {
                    list.add(
                        Serving(name = "1/2 " + context.getString(R.string.serving_unit_en), size = servingAux.size * 2, unit = servingAux.unit)
                    )
                    list.add(
                        Serving(name = "1 " + context.getString(R.string.serving_unit_en), size = servingAux.size * 4, unit = servingAux.unit)
                    )
                }
            }
            return list
        }

        // This factory passes every field explicitly, with no defaults, so isPurchased and
        // isVerified must be supplied. It renames two parameters: firestoreId becomes uidFirestore
        // and objectId becomes foodObjectID. It stores the passed lists and objects directly, so
        // later changes to those lists show through this Food.
        fun create(
            uid: Int, uniqueID: String, mealUID: String, name: String, registrationDate: Date,
            isEaten: Boolean, order: Int, category: String, country: String,
            firestoreId: String?, isCreatedByUser: Boolean, isFavorite: Boolean, objectId: String,
            selectedNumberOfServingsRaw: String, servingUnit: String, totalServingName: String,
            totalServingSize: Double, servingsCustom: MutableList<Serving>, servings: MutableList<Serving>,
            nutritionLabel: NutritionLabel, selectedNumberOfServingType: String, language: String,
            isObvaBexShare: Boolean, repetitiveRegularItemUID: String?, userUID: String?,
            barCodes: MutableList<String>, brand: String, cookingState: String?, isPurchased: Boolean,
            isVerified: Boolean?, selectedCokkingState: String, shoppingCategory: String,
            sizeConversionFactor: Double, recipeUID: Int?, tropicalizedName: String?,
            portionsInRecipe: Double?, energyUnit: String, isGeneratedByAI: Boolean,
            nutritionTableType: String?, subcollection: String?, nutritionalScore: Int?,
            nutrients: Nutrients?, foodCategory: FoodCategory?, foodSubcategory: FoodSubcategory?,
            ingredients: MutableList<String>?, processingLevel: ProcessingLevel?,
            primaryAllergens: MutableList<String>?, secondaryAllergens: MutableList<String>?,
            version: Int?, ghostServing: GhostServing?
        ): Food {
            // Named arguments keep this mapping independent of the constructor's parameter order.
            // The constructor has many adjacent String and Boolean parameters that positional
            // calls could swap silently.
            return Food(
                uid = uid,
                uniqueID = uniqueID,
                mealUID = mealUID,
                name = name,
                registrationDate = registrationDate,
                isEaten = isEaten,
                order = order,
                category = category,
                country = country,
                uidFirestore = firestoreId,
                isCreatedByUser = isCreatedByUser,
                isFavorite = isFavorite,
                foodObjectID = objectId,
                selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
                servingUnit = servingUnit,
                totalServingName = totalServingName,
                totalServingSize = totalServingSize,
                servingsCustom = servingsCustom,
                servings = servings,
                nutritionLabel = nutritionLabel,
                selectedNumberOfServingType = selectedNumberOfServingType,
                language = language,
                isObvaBexShare = isObvaBexShare,
                repetitiveRegularItemUID = repetitiveRegularItemUID,
                userUID = userUID,
                barCodes = barCodes,
                brand = brand,
                cookingState = cookingState,
                isPurchased = isPurchased,
                isVerified = isVerified,
                selectedCokkingState = selectedCokkingState,
                shoppingCategory = shoppingCategory,
                sizeConversionFactor = sizeConversionFactor,
                recipeUID = recipeUID,
                tropicalizedName = tropicalizedName,
                portionsInRecipe = portionsInRecipe,
                energyUnit = energyUnit,
                isGeneratedByAI = isGeneratedByAI,
                nutritionTableType = nutritionTableType,
                subcollection = subcollection,
                nutritionalScore = nutritionalScore,
                nutrients = nutrients,
                foodCategory = foodCategory,
                foodSubcategory = foodSubcategory,
                ingredients = ingredients,
                processingLevel = processingLevel,
                primaryAllergens = primaryAllergens,
                secondaryAllergens = secondaryAllergens,
                version = version,
                ghostServing = ghostServing
            )
        }

        // This builds a placeholder Food with empty strings and empty lists. Each call gets a
        // fresh Date() and new ArrayLists, so callers may mutate them without affecting other
        // dummies. Unlike the no-argument constructor, it leaves version null, and isPurchased
        // falls back to its default of false.
        fun createDummyFood(): Food {
            // uid 0 together with autoGenerate lets Room assign a new local_uid when this object
            // is inserted.
            return Food(
                uid = 0,
                uniqueID = null,
                mealUID = "",
                name = "Food",
                registrationDate = Date(),
                isEaten = false,
                order = 0,
                category = "Otros",
                country = "PE",
                selectedNumberOfServingType = "",
                language = "ES",
                foodObjectID = "",
                selectedNumberOfServingsRaw = "",
                servingUnit = "",
                isCreatedByUser = false,
                isFavorite = false,
                totalServingName = "", totalServingSize = 1.0,
                servingsCustom = ArrayList(),
                servings = ArrayList(),
                nutritionLabel = NutritionLabel(),
                sizeConversionFactor = 1.0,
                isObvaBexShare = false,
                repetitiveRegularItemUID = "",
                userUID = "",
                barCodes = ArrayList(),
                brand = "",
                cookingState = null,
                selectedCokkingState = "",
                shoppingCategory = "",
                recipeUID = null,
                tropicalizedName = null,
                uidFirestore = "",
                energyUnit = "kcal",
                subcollection = "default",
                isGeneratedByAI = false,
                isVerified = false,
                version = null,
                processingLevel = null,
                nutritionTableType = null,
                nutrients = null,
                primaryAllergens = null,
                secondaryAllergens = null,
                ingredients = null,
                nutritionalScore = null,
                ghostServing = null,
                foodCategory = null,
                foodSubcategory = null,
                portionsInRecipe = null
            )
        }
    }
}
