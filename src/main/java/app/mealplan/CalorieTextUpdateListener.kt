package app.mealplan

/**
 * The day page's calorie counter animation (MealPlanBuilderDayFragment.updateCalorieProgress):
 * the same listener as CalorieAnimationListener, which writes "eaten/target unit" on each frame
 * for the same fragment, record and unit label.
 */
internal typealias CalorieTextUpdateListener = CalorieAnimationListener
