/*
 * Callback for the weekly sheet that first clears its weekly meal distribution and then dismisses
 * it.
 */
package app.menu.compose

class NutrientPair(private val sheet: WeeklyRecordBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.mPlanViewmodel.weeklyMealDistribution.value = null
        sheet.dismiss()
    }
}
