package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import units.AppSettings

import android.content.Context

import category.FoodCategory
import category.FoodCategoryLookup

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import mapping.CountryCodes
import parsing.getDoubleField
import resources.iconResource
import resources.nameResource

import formatting.StringFormatter
import app.weight.data.DateUtils
import app.utils.AppUtils

open class Food : RegularItem(), Serializable {
    var name: String? = null

    companion object {
        fun fetchListServingsWithHasMap(
            doc: HashMap<String, Any>,
            userHeight: Int,
            isFromFavoritesRecipe: Boolean,
            applyNewLogic: Boolean,
            isFromiOS: Boolean
        ): ArrayList<Serving> {
            val tipoUnidad = doc["tipoUnidad"]?.toString() ?: AppSettings.GRAM.unit
            val servings = ArrayList<Serving>()

            // Only the three ounce spellings survive. Any other name, including the text "null"
            // from a missing key, becomes tipoUnidad, which defaults to the gram unit.
            fun String.toValidUnit(): String = if (this == "oz" || this == "fl oz" || this == "fl_oz") this else tipoUnidad

            val portionName = doc["nombrePorcion"].toString()
                .replace("\"", "").toValidUnit()

            val androidVersion = doc["androidVersion"]?.toString()?.toIntOrNull()
            val porcion = getDoubleField("porcion", doc)
            val tamanoPorcion = doc["tamanoPorcion"]?.toString()?.toDouble() ?: 0.0

            // Create main serving
            val mainServing = when {
                !isFromFavoritesRecipe -> {
                    // Both arms read the same "porcion" field, so foods outside favorites recipes
                    // keep their stored size unconverted.
                    val size = if (portionName == "oz" || portionName == "fl oz" || portionName == "fl_oz") porcion else getDoubleField("porcion", doc)
                    // "fl oz" is stored as "fl_oz"; every other value passes through unchanged.
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
                // With no androidVersion and not from iOS, ounce sizes are rescaled. For example,
                // porcion 100 with "oz" gives 3.5274.
                applyNewLogic && androidVersion == null && !isFromiOS -> {
                    val size = when (portionName) {
                        "oz" -> porcion * 0.035274
                        "fl oz", "fl_oz" -> AppUtils.mlToFlOz(porcion)
                        else -> getDoubleField("porcion", doc)
                    }
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
                // When androidVersion is present or the doc comes from iOS, ounce sizes are kept
                // as stored.
                applyNewLogic && androidVersion != null || applyNewLogic && isFromiOS -> {
                    val size = when (portionName) {
                        "oz", "fl oz", "fl_oz" -> porcion
                        else -> getDoubleField("porcion", doc)
                    }
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
                else -> {
                    val size = when (portionName) {
                        "oz" -> porcion * 0.035274
                        "fl oz", "fl_oz" -> AppUtils.mlToFlOz(porcion)
                        else -> getDoubleField("porcion", doc)
                    }
                    val unit = when (portionName) {
                        "oz" -> portionName
                        "fl oz" -> "fl_oz"
                        "fl_oz" -> portionName
                        else -> portionName
                    }
                    Serving(
                        doc["nombrePorcion"].toString().replace("\"", ""),
                        size,
                        unit
                    )
                }
            }
            // The main serving is always first in the returned list.
            servings.add(mainServing)

            // Add additional servings
            if (doc.containsKey("nombrePorcion2")) {
                val nombrePorcion2 = doc["nombrePorcion2"].toString().replace("\"", "")
                val size = getDoubleField("porcion2", doc)
                if (nombrePorcion2.isNotEmpty()) {
                    // Extra servings 2 and 3 take tipoUnidad. Empty names are skipped.
                    servings.add(
                        Serving(
                            nombrePorcion2,
                            size,
                            tipoUnidad
                        )
                    )
                }
            }

            if (doc.containsKey("nombrePorcion3")) {
                val nombrePorcion3 = doc["nombrePorcion3"].toString().replace("\"", "")
                val size = getDoubleField("porcion3", doc)
                if (nombrePorcion3.isNotEmpty()) {
                    servings.add(
                        Serving(
                            nombrePorcion3,
                            size,
                            tipoUnidad
                        )
                    )
                }
            }

            if (doc.containsKey("nombrePorcion4")) {
                val nombrePorcion4 = doc["nombrePorcion4"].toString().replace("\"", "")
                val size = getDoubleField("porcion4", doc)
                if (nombrePorcion4.isNotEmpty()) {
                    // Unlike servings 2 and 3, serving 4 is built without a unit, so it gets
                    // Serving's default.
                    servings.add(
                        Serving(
                            nombrePorcion4,
                            size
                        )
                    )
                }
            }

            // A default serving whose name equals a unit name gets that name as its unit,
            // overriding the unit chosen above.
            for (serving in servings) {
                val isDefaultServing = serving.validateIfItIsServingsDefault()
                if (isDefaultServing) {
                    val servingName = serving.name
                    when (servingName) {
                        AppSettings.OUNCES_SINGULAR.unit -> serving.unit =
                            AppSettings.OUNCES_SINGULAR.unit
                        AppSettings.FLUID_OUNCE_SINGULAR.unit -> serving.unit =
                            AppSettings.FLUID_OUNCE_SINGULAR.unit
                        AppSettings.GRAM.unit -> serving.unit = AppSettings.GRAM.unit
                        AppSettings.MILLILITERS.unit -> serving.unit = AppSettings.MILLILITERS.unit
                    }
                }
            }

            return servings
        }

        /**
         * uids.max() throws when the list is empty. For uids 3, 7 and 5 the result is 8.
         */
        fun generateFoodUIDForRecipe(listFood: ArrayList<Food>): Int {
            // Obtener la lista de UIDs de los alimentos
            val uids = listFood.map { it.uid }

            // Encontrar el UID máximo
            val newRecipeUID = uids.max() + 1

            return newRecipeUID
        }

        /**
         * substring(0, 4) throws if userID has fewer than 4 characters. For example, user
         * "abcdef", time 12345 and meal type 2 give "abcd12345_2".
         */
        fun generateMealUID(userID: String, meal: Meal): String {
            val safeUserID = userID.substring(0, 4)
            val date = DateUtils.startOfDay(meal.registrationDateUTC).time
            val mealDate = "$safeUserID${date}_${meal.mealTypeModel.id}"
            return mealDate
        }

        /**
         * Resolution order is the enum, then the empty-string fallback to OTHERS, then a direct
         * lookup, then the normalized mapping. The first non-null icon wins.
         */
        fun getFoodCategoryIconResource(
            context: Context,
            foodCategory: FoodCategory?,
            categoryString: String?,
        ): Int {
            // 1. Try resolving from the actual foodCategory enum
            foodCategory?.let {
                val iconResId = it.iconResource(context)
                if (iconResId != null) return iconResId
            }

            // 2. Fallback to categoryString mapping
            val safeCategoryString = categoryString ?: ""
            if (safeCategoryString.isEmpty()) {
                return FoodCategory.OTHERS.iconResource(context)
            }

            // 3. Try a direct lookup of the category string
            FoodCategoryLookup.findCategory(safeCategoryString)?.let {
                val resId = it.iconResource(context)
                if (resId != null) return resId
            }
            // 4. Map the normalized category string
            return CountryCodes.lookupCategory(CountryCodes.normalizeKey(safeCategoryString))
                .iconResource(context)
        }


        /**
         * Same resolution order as the icon lookup, applied to name resources.
         */
        fun getFoodCategoryNameResource(
            foodCategory: FoodCategory?,
            categoryString: String?,
        ): Int {
            foodCategory?.let {
                it.nameResource?.let { return it }
            }

            // Fallback logic based on categoryString
            val safeCategoryString = categoryString ?: ""
            if (safeCategoryString.isEmpty()) {
                return FoodCategory.OTHERS.nameResource
            }

            // Try a direct lookup of the category string
            FoodCategoryLookup.findCategory(safeCategoryString)?.let {
                it.nameResource?.let { return it }
            }

            // Map the normalized category string
            return CountryCodes.lookupCategory(CountryCodes.normalizeKey(safeCategoryString))
                .nameResource
        }

        fun validateServingNameToAddOthersServing(
            serving: Serving,
            nameFood: String,
            context: Context,
        ): List<Serving> {
            val servings = mutableListOf<Serving>()

            // Guard clause for size == 0
            if (serving.size.toInt() == 0) {
                return servings
            }

            // Matching is case-sensitive. Several keywords can match one name, and each match
            // appends its own servings.
            if (serving.name.contains(context.getString(R.string.cup_plural), false))
                servings += validateServingNameCup(serving, context)

            if (serving.name.contains(context.getString(R.string.dish_plural), false))
                servings += validateServingNameDish(serving, nameFood, context)

            if (serving.name.contains(context.getString(R.string.units_plural), false))
                servings += validateServingNameUnit(serving, context)

            if (serving.name.contains(context.getString(R.string.fist_plural), false))
                servings += validateServingNameFist(serving, context)

            if (serving.name.contains(context.getString(R.string.palm_plural), false))
                servings += validateServingNamePalm(serving, context)

            // The else-if chain adds spoon servings at most once, even when several spellings
            // match.
            if (serving.name.contains(context.getString(R.string.tablespoon), false)) {
                servings += validateServingNameSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.tablespoon_plural), false)) {
                servings += validateServingNameSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.tablespoon_short), false)) {
                servings += validateServingNameSpoon(serving, context)
            }

            // The else-if chain adds teaspoon servings at most once.
            if (serving.name.contains(context.getString(R.string.tea_spoon), false)) {
                servings += validateServingNameTeaSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.tsp_short), false)) {
                servings += validateServingNameTeaSpoon(serving, context)
            } else if (serving.name.contains(context.getString(R.string.teaspoon_plural), false)) {
                servings += validateServingNameTeaSpoon(serving, context)
            }

            if (serving.name.contains(context.getString(R.string.portion_plural), false) ||
                serving.name.contains("porcion", false)
            ) {
                servings += validateServingNamePortion(serving)
            }

            // Add a single-unit serving derived from a numeric prefix in the name
            val words = Regex(" ").split(serving.name, 2).toTypedArray()
            val potentialSize = words[0]
            var potentialServingName =
                serving.name
                    .replace(potentialSize, "", ignoreCase = true)
                    .trim()
            // With no space, indexOf returns -1, so unit is the whole name.
            val unit = serving.name.substring(serving.name.indexOf(" ") + 1)

            if (potentialSize.toDoubleOrNull() != null) {
                val size = potentialSize.toDouble()
                val isNotRegularUnit =
                    unit != "g" &&
                        unit != "ml" &&
                        unit != "oz" &&
                        unit != "fl_oz" &&
                        unit != "fl oz" &&
                        unit != "gramos" &&
                        unit != "gramo" &&
                        unit != "mililitros"

                // A size of 1 is already per unit, so no extra serving is added. For example, a
                // name starting "2 " with size 240 adds a serving of 120.
                if (isNotRegularUnit && size != 1.0) {
                    potentialServingName =
                        StringFormatter.format("1 ", potentialServingName)
                    val otherSize = serving.size / size

                    // Default to grams when the serving has no unit
                    val validUnit = serving.unit.ifEmpty { "g" }
                    servings += Serving(potentialServingName, otherSize, validUnit)
                }
            }

            return servings
        }

        /**
         * Only the exact names "1 palma" and "1 puño" are adjusted. Every other serving is
         * returned with its size unchanged.
         */
        fun validateServingSize(
            name: String,
            sizeServing: Double,
            userHeight: Int,
        ): Serving {
            var newServingSize = sizeServing

            val isPalm = name == "1 palma"
            val isPuno = name == "1 pu\u00f1o"

            if (isPalm || isPuno) {
                // The bands are below 160, 160 to 180 inclusive, and above 180.
                when {
                    userHeight < 160 -> {
                        // A palm gets an absolute size, while a fist is shifted from its input.
                        // For example, a fist of 100 becomes 60, 100 or 140 across the three
                        // bands.
                        if (isPalm) newServingSize = 80.0
                        if (isPuno) newServingSize -= 40.0
                    }
                    userHeight in 160..180 -> {
                        if (isPalm) newServingSize = 100.0
                        if (isPuno) newServingSize += 0.0
                    }
                    else -> {
                        if (isPalm) newServingSize = 120.0
                        if (isPuno) newServingSize += 40.0
                    }
                }
            }

            return Serving(name, newServingSize)
        }
    }
}
