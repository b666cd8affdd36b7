/*
 * Produces a value for the owner by kind: a mapper context, the calorie unit, or whether energy is
 * shown in "kj". Without metric preferences, !! throws.
 */
package app.database.favorites

import mappers.DailyRecordMapperContext

class PreferenceSupplier(private val owner: MealListAdapter, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> DailyRecordMapperContext(owner.context, owner.country, owner.user.databaseLanguage)
        1 -> owner.user.preferences?.metricPreferences?.fetchUnitOfCalorieToShow()!!
        else -> owner.user.preferences?.metricPreferences?.let { it.energyUnit == "kj" }!!
    }
}
