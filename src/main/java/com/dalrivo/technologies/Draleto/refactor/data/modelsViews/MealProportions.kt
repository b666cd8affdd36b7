package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import java.io.Serializable

/**
 * The share of the day's calories that one meal type (0 breakfast … 4 dinner) takes, as a fraction
 * (0.3 is 30 %), and its place in the day. A proportion of exactly 0 means the meal is not
 * selected.
 */
data class MealProportions(
    var mealType: Int,
    var proportion: Float,
    var order: Int = mealType
) : Serializable {
    companion object {
        /** The place in the day a meal type takes by default: its own id (breakfast 0 … dinner 4). */
        @JvmStatic
        fun orderByDefault(mealTypeId: Int, @Suppress("UNUSED_PARAMETER") context: Context?): Int = mealTypeId
    }
}

/** The meal types whose proportion is not 0, in list order. */
fun List<MealProportions>.mealProportionsEnabled(): List<Int> =
    filter { it.proportion != 0f }.map { it.mealType }

/** The meal types whose proportion is not 0, in list order. */
@JvmName("mealProportionsEnabledOf")
fun mealProportionsEnabled(mealProportions: List<MealProportions>): List<Int> =
    mealProportions.mealProportionsEnabled()
