package app.util

// File named apart from FitiaUtils.kt: that name is the facade (FitiaUtilsKt) other files call for
// their plan-menu composables.

/**
 * The app's small list helper as ActionRunner names it (FitiaUtils.listOfItem(mealItem) before
 * Meal.addMealItems): joined to [singletonListOf] of this package.
 */
object FitiaUtils {
    /** An immutable list holding just [item]. */
    fun <T> listOfItem(item: T): List<T> = singletonListOf(item)
}
