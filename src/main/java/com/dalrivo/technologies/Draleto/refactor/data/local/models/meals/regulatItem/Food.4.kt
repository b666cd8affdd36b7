package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import countries.CountryCodes
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import utils.ArrayUtils
import java.io.Serializable

open class Food: RegularItem(), Serializable {
    open val version: Int? = null

    fun fetchNutritionLabelCalculated(totalSizeFixed: Double? = null): NutritionLabel {
        // Every per-unit value below is multiplied by this size, e.g. 0.5 per unit × 200 = 100;
        // totalSizeFixed takes the place of totalSize when given.
        val size = totalSizeFixed ?: totalSize

        // MARK: - Item base (vacío)
        val base = NutrientItem(NutrientUnit.G.id, 0.0, NutrientSource.OFFICIAL.type)
        // Basics and water fall back to base (0.0), every other nutrient to baseNull, so a
        // nutrient with no data stays null instead of becoming a zero amount.
        val baseNull = NutrientItem(NutrientUnit.G.id, null, NutrientSource.OFFICIAL.type)

        // Uses the label only when version is null, equals -1, or nutrients is null; otherwise the
        // per-nutrient values take priority.
        val useLabelOnly: Boolean = version?.let { v ->
            v == -1 || nutrients == null
        } ?: true

        val calculated = if (useLabelOnly) {
            null
        } else {
            // A basic nutrient entry with a null size falls back to the label value × size, and a
            // missing entry gives 0.0. Only satFat, transFat, fiber, sodium and salt fall back to
            // the label; the other optional nutrients stay null when their size is null.
            Nutrients(
                // MARK: - Basics
                calories         = nutrients?.calories?.copy(size = nutrients?.calories?.size?.times(size) ?: nutritionLabel.calories * size) ?: base,
                fat              = nutrients?.fat?.copy(size = nutrients?.fat?.size?.times(size) ?: nutritionLabel.fats * size) ?: base,
                carbs            = nutrients?.carbs?.copy(size = nutrients?.carbs?.size?.times(size) ?: nutritionLabel.carbs * size) ?: base,
                protein          = nutrients?.protein?.copy(size = nutrients?.protein?.size?.times(size) ?: nutritionLabel.proteins * size) ?: base,

                // MARK: - Grasas
                satFat           = nutrients?.satFat?.copy(size = size.let { (nutrients?.satFat?.size ?: nutritionLabel.satFats)?.times(it) }) ?: baseNull,
                transFat         = nutrients?.transFat?.copy(size = size.let { (nutrients?.transFat?.size ?: nutritionLabel.transFats)?.times(it) }) ?: baseNull,
                cholesterol      = nutrients?.cholesterol?.copy(size= size.let { (nutrients?.cholesterol?.size)?.times(it)}) ?: baseNull,
                omega3           = nutrients?.omega3?.copy(size = size.let { (nutrients?.omega3?.size)?.times(it)}) ?: baseNull,
                omega6           = nutrients?.omega6?.copy(size = size.let { (nutrients?.omega6?.size)?.times(it)}) ?: baseNull,

                // MARK: - Azúcares / Fibra
                sugars           = nutrients?.sugars?.copy(size = size.let { (nutrients?.sugars?.size)?.times(it) }) ?: baseNull,
                addedSugars      = nutrients?.addedSugars?.copy(size = size.let { (nutrients?.addedSugars?.size)?.times(it)}) ?: baseNull,
                fiber            = nutrients?.fiber?.copy(size = size.let { (nutrients?.fiber?.size ?: nutritionLabel.fiber)?.times(it) }) ?: baseNull,

                // MARK: - Sodio / Sal
                sodium           = nutrients?.sodium?.copy(size = size.let { (nutrients?.sodium?.size ?: nutritionLabel.sodium)?.times(it) }) ?: baseNull,
                salt             = nutrients?.salt?.copy(size = size.let { (nutrients?.salt?.size ?: nutritionLabel.salt)?.times(it) }) ?: baseNull,

                // MARK: - Alcohol / Cafeína / Agua
                alcohol          = nutrients?.alcohol?.copy(size = size.let { (nutrients?.alcohol?.size)?.times(it)}) ?: baseNull,
                alcoholCalculated= nutrients?.alcoholCalculated?.copy(size = size.let { (nutrients?.alcoholCalculated?.size)?.times(it)}) ?: baseNull,
                caffeine         = nutrients?.caffeine?.copy(size = size.let { (nutrients?.caffeine?.size)?.times(it)}) ?: baseNull,
                water            = nutrients?.water?.copy(size = (nutrients?.water?.size ?: 0.0) * size) ?: base,

                // MARK: - Vitaminas
                vitaminA         = nutrients?.vitaminA?.copy(size = size.let { (nutrients?.vitaminA?.size)?.times(it)}) ?: baseNull,
                vitaminC         = nutrients?.vitaminC?.copy(size = size.let { (nutrients?.vitaminC?.size)?.times(it)}) ?: baseNull,
                vitaminD         = nutrients?.vitaminD?.copy(size = size.let { (nutrients?.vitaminD?.size)?.times(it)}) ?: baseNull,
                vitaminE         = nutrients?.vitaminE?.copy(size = size.let { (nutrients?.vitaminE?.size)?.times(it)}) ?: baseNull,
                vitaminK         = nutrients?.vitaminK?.copy(size = size.let { (nutrients?.vitaminK?.size)?.times(it)}) ?: baseNull,
                vitaminB1        = nutrients?.vitaminB1?.copy(size = size.let { (nutrients?.vitaminB1?.size)?.times(it)}) ?: baseNull,
                vitaminB2        = nutrients?.vitaminB2?.copy(size = size.let { (nutrients?.vitaminB2?.size)?.times(it)}) ?: baseNull,
                vitaminB3        = nutrients?.vitaminB3?.copy(size = size.let { (nutrients?.vitaminB3?.size)?.times(it)}) ?: baseNull,
                vitaminB5        = nutrients?.vitaminB5?.copy(size =  size.let { (nutrients?.vitaminB5?.size)?.times(it)}) ?: baseNull,
                vitaminB6        = nutrients?.vitaminB6?.copy(size = size.let { (nutrients?.vitaminB6?.size)?.times(it)}) ?: baseNull,
                vitaminB12       = nutrients?.vitaminB12?.copy(size = size.let { (nutrients?.vitaminB12?.size)?.times(it)}) ?: baseNull,
                folate           = nutrients?.folate?.copy(size = size.let { (nutrients?.folate?.size)?.times(it)}) ?: baseNull,

                // MARK: - Minerales
                calcium          = nutrients?.calcium?.copy(size = size.let { (nutrients?.calcium?.size)?.times(it)}) ?: baseNull,
                iron             = nutrients?.iron?.copy(size = size.let { (nutrients?.iron?.size)?.times(it)}) ?: baseNull,
                magnesium        = nutrients?.magnesium?.copy(size = size.let { (nutrients?.magnesium?.size)?.times(it)}) ?: baseNull,
                phosphorus       = nutrients?.phosphorus?.copy(size=size.let { (nutrients?.phosphorus?.size)?.times(it)}) ?: baseNull,
                potassium        = nutrients?.potassium?.copy(size = size.let { (nutrients?.potassium?.size)?.times(it) }) ?: baseNull,
                zinc             = nutrients?.zinc?.copy(size = size.let { (nutrients?.zinc?.size)?.times(it)}) ?: baseNull,
                selenium         = nutrients?.selenium?.copy(size = size.let { (nutrients?.selenium?.size)?.times(it)}) ?: baseNull,
                copper           = nutrients?.copper?.copy(size = size.let { (nutrients?.copper?.size)?.times(it)}) ?: baseNull,
                manganese        = nutrients?.manganese?.copy(size = size.let { (nutrients?.manganese?.size)?.times(it)}) ?: baseNull
            )
        }
        // nutrients is null whenever the label-only path is taken.
        val v = NutritionLabel(
            nutrients = calculated
        )

        // The country decides below whether a missing salt is filled from sodium or a missing
        // sodium from salt.
        val country = UserSession.currentCountry()

        // MARK: - Llenado principal (fuente según versión)
        v.calories = if (useLabelOnly) {
            nutritionLabel.calories * size
        } else {
            calculated?.calories?.size ?: 0.0
        }

        v.proteins = if (useLabelOnly) {
            nutritionLabel.proteins * size
        } else {
            calculated?.protein?.size ?: 0.0
        }

        v.fats = if (useLabelOnly) {
            nutritionLabel.fats * size
        } else {
            calculated?.fat?.size ?: 0.0
        }

        v.satFats = if (useLabelOnly) {
            nutritionLabel.satFats?.times(size)
        } else {
            // In the calculated path a missing value becomes 0.0, while the label path keeps null.
            // So v.satFats through v.salt are non-null here, and that changes the 0.0 checks
            // below.
            calculated?.satFat?.size ?: 0.0
        }

        v.transFats = if (useLabelOnly) {
            nutritionLabel.transFats?.times(size)
        } else {
            calculated?.transFat?.size ?: 0.0
        }

        v.carbs = if (useLabelOnly) {
            nutritionLabel.carbs * size
        } else {
            calculated?.carbs?.size ?: 0.0
        }

        v.sugars = if (useLabelOnly) {
            nutritionLabel.sugars?.times(size)
        } else {
            calculated?.sugars?.size ?: 0.0
        }

        v.fiber = if (useLabelOnly) {
            nutritionLabel.fiber?.times(size)
        } else {
            calculated?.fiber?.size ?: 0.0
        }

        v.sodium = if (useLabelOnly) {
            nutritionLabel.sodium?.times(size)
        } else {
            calculated?.sodium?.size ?: 0.0
        }

        v.salt = if (useLabelOnly) {
            nutritionLabel.salt?.times(size)
        } else {
            calculated?.salt?.size ?: 0.0
        }

        // MARK: - PlannerFood: sal siempre derivada del sodio
        if (this is PlannerFood) {
            // Salt is always rebuilt from sodium for PlannerFood, e.g. sodium 400 × 0.00254 =
            // 1.016, overriding any salt value set above.
            v.salt = if (useLabelOnly) (v.sodium ?: 0.0) * 0.00254
            else (calculated?.sodium?.size ?: 0.0) * 0.00254
            // Returns early, so PlannerFood never reaches the country-based fill below.
            return v
        }

        // MARK: - Complementar sal por país si falta
        if (ArrayUtils.contains(country, CountryCodes.codes())) {
            // Only an exact 0.0 salt is filled; a null salt from the label path stays null.
            if (v.salt == 0.0) {
                if (useLabelOnly) {
                    if (v.sodium != null) {
                        // v.sodium has already been multiplied by size, so it is not scaled again.
                        v.salt = v.sodium?.times(0.00254)
                    }
                } else {
                    if (v.sodium != null) {
                        // Reads the calculated sodium rather than v.sodium; if that size is null,
                        // salt becomes null here.
                        v.salt = calculated?.sodium?.size?.times(0.00254)
                    }
                }
            }
        } else {
            // MARK: - Complementar sodio si hay sal
            if (v.sodium == 0.0) {
                // Only an exact 0.0 sodium is filled from salt; a null sodium stays null.
                if (useLabelOnly) {
                    if (v.salt != null) {
                        // Inverse of the salt formula, e.g. 1.016 / 0.00254 = 400.
                        v.sodium = v.salt!! / 0.00254
                    }
                } else {
                    if (v.salt != null) {
                        // Uses the calculated salt, so a null salt size leaves sodium null even
                        // though v.salt was non-null.
                        v.sodium = calculated?.salt?.size?.div(0.00254)
                    }
                }
            }
        }

        return v
    }
}
