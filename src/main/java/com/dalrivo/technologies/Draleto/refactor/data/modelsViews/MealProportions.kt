package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.content.Context
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.floor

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

        /** Every meal type of the day, breakfast 0 … dinner 4: the selection a reset goes back to. */
        @JvmStatic
        val mealProportionsIdsDefaults: List<Int> = listOf(0, 1, 2, 3, 4)

        /**
         * One entry for each of the five meal types: the types in [mealIds] share the day evenly,
         * each share cut to two decimals (three meals get 0.33 each; the meal screen rounds the
         * first up to make 100 %), the others get 0 (not selected). With [loadIfExists] a type the
         * [user] already has keeps its place in the day, otherwise it takes its default place.
         */
        @JvmStatic
        @JvmOverloads
        fun fetchArrayMealPropotionsByDefaultValues(
            mealIds: List<Int>,
            user: User? = null,
            context: Context? = null,
            loadIfExists: Boolean = true
        ): List<MealProportions> {
            val selected = mealIds.distinct()
            val share = if (selected.isEmpty()) 0f else (floor(100.0 / selected.size) / 100.0).toFloat()
            return (mealProportionsIdsDefaults + selected.filter { it !in mealProportionsIdsDefaults }).map { type ->
                val stored = user?.diet?.mealProportions?.firstOrNull { it.mealType == type }
                val order = if (loadIfExists && stored != null) stored.order else orderByDefault(type, context)
                MealProportions(type, if (type in selected) share else 0f, order)
            }
        }

        /** The [user]'s meal proportions in their place in the day. */
        @JvmStatic
        fun fetchMealProportionsOrdered(user: User, @Suppress("UNUSED_PARAMETER") context: Context?): List<MealProportions> =
            user.diet.mealProportions.sortedBy { it.order }
    }
}

/**
 * These proportions with a wrong entry mended: a share that is negative or not a number counts as
 * 0, a meal type of [selectedMealTypes] with no entry is added with 0. When the shares then don't
 * make the whole day (100 % to two decimals, the meal screen's own precision), or a selected type has
 * no share, the selected types get the default even split; otherwise the list is kept as it is.
 */
fun List<MealProportions>.validateWrongData(selectedMealTypes: List<Int>): List<MealProportions> {
    val mended = map { it.copy(proportion = if (it.proportion.isNaN() || it.proportion < 0f) 0f else it.proportion) }
        .toMutableList()
    selectedMealTypes.filter { type -> mended.none { it.mealType == type } }
        .forEach { mended.add(MealProportions(it, 0f, MealProportions.orderByDefault(it, null))) }
    val total = mended.sumOf { it.proportion.toDouble() }
    val selectedWithoutShare = selectedMealTypes.any { type -> mended.first { it.mealType == type }.proportion == 0f }
    if (selectedMealTypes.isNotEmpty() && (selectedWithoutShare || abs(total - 1.0) > 0.015)) {
        val defaults = MealProportions.fetchArrayMealPropotionsByDefaultValues(selectedMealTypes)
        return mended.map { entry ->
            entry.copy(proportion = defaults.firstOrNull { it.mealType == entry.mealType }?.proportion ?: 0f)
        }
    }
    return mended
}

/** The meal types whose proportion is not 0, in list order. */
fun List<MealProportions>.mealProportionsEnabled(): List<Int> =
    filter { it.proportion != 0f }.map { it.mealType }

/** The meal types whose proportion is not 0, in list order. */
@JvmName("mealProportionsEnabledOf")
fun mealProportionsEnabled(mealProportions: List<MealProportions>): List<Int> =
    mealProportions.mealProportionsEnabled()
