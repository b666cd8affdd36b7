package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.io.Serializable

/**
 * The kind of a meal by id: 0 breakfast, 1 mid-morning, 2 lunch, 3 mid-afternoon, 4 dinner.
 */
data class MealType(
    val id: Int,
    val name: String = ""
) : Serializable {

    fun fetchMealNameWithSelectedLanguage(context: Context, user: User): String =
        fetchMealNameWithSelectedLanguage(context, user, id)

    /** The name of meal type [mealTypeId] (callers pass this type's own id). */
    @JvmName("fetchMealNameWithSelectedLanguageOf")
    fun fetchMealNameWithSelectedLanguage(context: Context, user: User, mealTypeId: Int): String =
        Companion.fetchMealNameWithSelectedLanguage(context, user, mealTypeId)

    companion object {

        /**
         * The meal's name in the app's language; an unknown id gives "".
         */
        @JvmStatic
        fun fetchMealNameWithSelectedLanguage(context: Context, user: User, mealTypeId: Int): String =
            when (mealTypeId) {
                0 -> context.getString(R.string.breakfast)
                1 -> context.getString(R.string.extraMeal)
                2 -> context.getString(R.string.lunch)
                3 -> context.getString(R.string.mealStrings)
                4 -> context.getString(R.string.dinner)
                else -> ""
            }

        /** Meals by their order in the day, then by type id. */
        @JvmStatic
        fun comparatorMealsOrder(context: Context): Comparator<Meal> =
            compareBy<Meal>({ it.order }, { it.mealTypeModel.id })
    }
}
