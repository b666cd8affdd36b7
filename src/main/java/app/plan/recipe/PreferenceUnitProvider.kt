/*
 * Supplies one value picked by mode: mode 0 gives a new AppPreferences, and the other modes read
 * the user's metric preferences with !!, so missing preferences throw.
 */
package app.plan.recipe

import app.database.migrations.AppPreferences

class PreferenceUnitProvider(val owner: MealPlanBuilderAdapter, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> AppPreferences(owner.context)
            1 -> owner.user.preferences?.metricPreferences?.fetchUnitOfCalorieToShow()!!
            2 -> owner.user.preferences?.metricPreferences?.let { it.energyUnit == "kj" }!!
            else -> owner.user.preferences?.metricPreferences?.let { it.massVolumeUnit == "imperial" }!!
        }
    }
}
