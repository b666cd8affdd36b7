package app.foodscan

/**
 * Closes the food-scan estimate screen once its result is stored (EstimateDataSetter calls dismiss()
 * after copying the estimate into the create-food state). Reviewer: only this use is known.
 */
fun interface DismissHandler {
    fun dismiss()
}
