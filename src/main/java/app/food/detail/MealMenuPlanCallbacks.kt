package app.food.detail

/**
 * Callbacks of the multiple-days meal plan screen (MenuPlanScreen) to the sheet that hosts it:
 * [onFinish] when the plan builder is finished, [onDismiss] when the chosen days are saved or the
 * screen is left.
 */
interface MealMenuPlanCallbacks {
    fun onFinish()
    fun onDismiss()
}
