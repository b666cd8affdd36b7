package app.util

/**
 * The app's small list helper as ActionRunner names it (FitiaUtils.listOfItem(mealItem) before
 * Meal.addMealItems): joined to [singletonListOf] of this package.
 */
object FitiaUtils {
    /** An immutable list holding just [item]. */
    fun <T> listOfItem(item: T): List<T> = singletonListOf(item)
}
