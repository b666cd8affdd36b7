package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import java.io.Serializable
import localization.localizedContext
import units.AppSettings

open class Food() : RegularItem(), Serializable {

    var servings: List<Serving> = mutableListOf()

    lateinit var nutritionLabel: NutritionLabel

    // Rebuilds the serving list around the first serving, adding the standard
    // gram/ounce or milliliter/fluid-ounce options that are still missing.
    fun fetchListServingFromGeneralSearchForIngridient() {
        val list = arrayListOf<Serving>()
        try {
            // first() throws on an empty list; the catch then adds nothing, so both lists end up
            // empty.
            val currentServing = servings.first()
            list.add(currentServing)

            if (currentServing.unit == "g") {
                if ((currentServing.name != "100 g")) list.add(
                    Serving(
                        name = "100 g", measure = 100.0
                    )
                )
                // When the first serving already is the single gram, it is renamed instead of
                // adding a duplicate "g".
                if (currentServing.name != "1 gramo") list.add(
                    Serving(
                        name = "g", measure = 1.0
                    )
                )
                else currentServing.name = "g"

                if (currentServing.name != "onzas" && currentServing.name != "oz" && currentServing.name != "1 onza") list.add(
                    Serving(
                        name = "oz",
                        measure = 1.0,
                        unit = "oz",
                    )
                )
                else currentServing.name = "oz"
            } else if (currentServing.unit == "oz") {
                // An ounce-based first serving gets no extra options.
                println("ingedient oz")
            } else {
                if (currentServing.name != "100 mililítros" && currentServing.name != "100 mililitros") list.add(
                    Serving(
                        name = "100 ml",
                        measure = 100.0,
                        unit = AppSettings.MILLILITER.unitKey(),
                    )
                )
                else currentServing.name = "100 ml"

                if (currentServing.name != "1 mililítro") list.add(
                    Serving(
                        name = "ml",
                        measure = 1.0,
                        unit = AppSettings.MILLILITER.unitKey(),
                    )
                )

                if (currentServing.name != "1 onzas líquidas" && currentServing.name != "1 onza líquida") list.add(
                    Serving(
                        name = "fl oz",
                        measure = 1.0,
                        unit = "fl_oz",
                    )
                )
                else currentServing.name = "fl oz"
            }
            // These removals can drop the first serving itself, leaving only the added standard
            // options.
            list.removeIf { it.unit == "serving" }
            list.removeIf { it.unit == "household serving (fl oz)" }
            // Keeps one selected serving when none was; an empty list stays empty.
            if (list.firstOrNull { it.isSelected } == null) list.firstOrNull()?.isSelected = true
        } catch (e: Exception) {
            println(e)
            println(servings)
            list.addAll(servings)
        } finally {
            // Runs on both paths; each field gets its own copy, so editing one list does not
            // change the other.
            servings = list.toMutableList()
            servingsCustom = list.toMutableList()
        }
    }

    fun fetchNameResourceCategoryV2(): Int {
        return Companion.getFoodCategoryNameResource(foodCategory, category)
    }

    fun fetchNutritionAnalysis(contextFragment: Context, user: User): ArrayList<String> {
        return try {
            val list = arrayListOf<String>()

            // nutritionLabel is lateinit, so reading it before it is set throws; the catch below
            // then returns an empty list instead of labels.
            val labelValues: NutritionLabel = nutritionLabel

            val context = contextFragment.localizedContext(user.language)

            // Calories
            if (servingUnit == "ml") {
                // Label values are per gram or milliliter, so * 100 compares per 100. E.g.
                // calories 0.35 → 35 per 100: Low_Calorie for solids (≤ 40) but not for liquids (≤
                // 20).
                if (labelValues.calories * 100 <= 20) list.add(context.getString(R.string.Low_Calorie))
                else if (labelValues.calories * 100 >= 100) list.add(context.getString(R.string.High_Calorie))
            } else {
                if (labelValues.calories * 100 <= 40) list.add(context.getString(R.string.Low_Calorie))
                else if (labelValues.calories * 100 >= 400) list.add(context.getString(R.string.High_Calorie))
            }

            // Protein must give at least 20% of calories at 4 kcal/g and reach 5 per 100. E.g.
            // proteins 0.1, calories 1.5: 0.4 / 1.5 ≈ 0.27 and 10 per 100, so it qualifies.
            if (((labelValues.proteins * 4) / labelValues.calories) >= 0.20 && (labelValues.proteins * 100) >= 5) list.add(
                context.getString(
                    R.string.Source_of_Protein
                )
            )

            if (((labelValues.carbs * 4) / labelValues.calories) <= 0.25) list.add(
                context.getString(
                    R.string.Low_Carb
                )
            )

            // Values of 99999 and above mean unknown and give no label.
            if (labelValues.sugars != null && (labelValues.sugars!!.toDouble() < 99999)) {
                if (servingUnit == "ml") {
                    if ((labelValues.sugars!!.toDouble() * 100) <= 2.5) list.add(context.getString(R.string.No_Added_Sugar))
                    else if ((labelValues.sugars!!.toDouble() * 100) >= 6) list.add(
                        context.getString(
                            R.string.High_in_Sugars
                        )
                    )
                } else {
                    if ((labelValues.sugars!!.toDouble() * 100) <= 5) list.add(context.getString(R.string.No_Added_Sugar))
                    else if ((labelValues.sugars!!.toDouble() * 100) >= 22.5) list.add(
                        context.getString(
                            R.string.High_in_Sugars
                        )
                    )
                }
            }

            if (labelValues.fiber != null && (labelValues.fiber!!.toDouble() < 99999)) {
                if ((labelValues.fiber!!.toDouble() * 100) >= 6) list.add(context.getString(R.string.High_in_Fiber))
                else if ((labelValues.fiber!!.toDouble() * 100) >= 3) list.add(
                    context.getString(
                        R.string.Source_of_Fiber
                    )
                )
            }

            // Carbs minus fiber at 4 kcal/g must be at most 10% of calories; unknown fiber counts
            // as zero.
            if (((labelValues.carbs - (if ((labelValues.fiber == null || labelValues.fiber!! >= 99999)) 0.0 else labelValues.fiber!!)) * 4) <= (labelValues.calories * 0.10)) list.add(
                context.getString(R.string.Low_Sugar)
            )

            if (servingUnit == "ml") {
                if (labelValues.fats * 100 <= 1.5) list.add(context.getString(R.string.Low_Fat))
            } else {
                if (labelValues.fats * 100 <= 3) list.add(context.getString(R.string.Low_Fat))
            }

            // Unknown trans fat (null or 99999 and above) counts as zero, so saturated fat alone
            // decides the sum.
            var transFats = labelValues.transFats ?: 0.0
            if (transFats >= 99999) transFats = 0.0
            if (labelValues.satFats != null && (labelValues.satFats!!.toDouble() != 99999.0)) {
                if (servingUnit == "ml") {
                    if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) <= 0.75) {
                        list.add(context.getString(R.string.Low_Saturated_Fat))
                    } else if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) >= 5) {
                        // The sum reaching 5 is not enough; saturated fat at 9 kcal/g must also
                        // exceed 10% of calories.
                        if ((labelValues.satFats!!
                                .toDouble() * 9) > (labelValues.calories * 0.10)
                        ) list.add(context.getString(R.string.High_in_Saturated_Fats))
                    }
                } else {
                    if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) <= 1.5) {
                        list.add(context.getString(R.string.Low_Saturated_Fat))
                    } else if ((labelValues.satFats!!.toDouble() * 100 + transFats * 100) >= 5) {
                        if ((labelValues.satFats!!.toDouble() * 9) > (labelValues.calories * 0.10)) list.add(
                            context.getString(R.string.High_in_Saturated_Fats)
                        )
                    }
                }
            }


            if (labelValues.transFats != null && (labelValues.transFats!!.toDouble() < 99999)) {
                // The calories > 0 check keeps a zero-calorie food from being labelled when trans
                // fat is also zero.
                if (((labelValues.transFats!!.toDouble() * 9) >= (labelValues.calories * 0.01)) && labelValues.calories > 0) list.add(
                    context.getString(
                        R.string.Trans_Fats
                    )
                )
            }

            if (user.country == "ES") {
                // In ES a null salt value adds no salt label, even when sodium is known; only a
                // zero or out-of-range salt falls back to sodium.
                if (labelValues.salt != null) {
                    if (labelValues.salt!!.toDouble() == 0.0 || !(labelValues.salt!!
                            .toDouble() < 99999)
                    ) {
                        if (labelValues.sodium != null && (labelValues.sodium!!
                                .toDouble() < 99999)
                        ) {
                            if ((labelValues.sodium!!.toDouble() * 100) <= 120) list.add(context.getString(R.string.Low_Salt))
                            else if ((labelValues.sodium!!.toDouble() * 100) >= 600) list.add(
                                context.getString(
                                    R.string.High_in_Salt
                                )
                            )
                        }
                    } else {
                        // Salt grams / 2.5 * 1000 gives sodium in mg, then * 100 scales per 100.
                        // E.g. salt 0.01 → 4 mg → 400 per 100, which is between 120 and 600, so no
                        // label.
                        if (((labelValues.salt!!.toDouble() /
                                    2.5 * 1000) * 100) <= 120
                        ) list.add(context.getString(R.string.Low_Salt))
                        else if (((labelValues.salt!!.toDouble() /
                                    2.5 * 1000) * 100) >= 600
                        ) list.add(context.getString(R.string.High_in_Salt))
                    }
                }
            } else {
                if (labelValues.sodium != null && (labelValues.sodium!!
                        .toDouble() < 99999)
                ) {
                    if ((labelValues.sodium!!.toDouble() * 100) <= 120) list.add(context.getString(R.string.Sodium_Free))
                    else if ((labelValues.sodium!!.toDouble() * 100) >= 600) list.add(
                        context.getString(
                            R.string.High_in_Sodium
                        )
                    )
                }
            }
            list
        } catch (e: Exception) {
            // Any failure while building labels yields no labels at all, never a partial list.
            arrayListOf()
        }
    }

    companion object {
    }
}
