/*
 * Supplies, on each invoke, a value read from the owner PlannerAdapter's User model, chosen by
 * kind. Kind 0 gives the calorie unit to show, and kind 1 gives whether the energy unit is "kj".
 * Any other kind builds a DailyRecordMapperContext from the adapter's context, the user's country
 * and the user's database language.
 */
package app.recipes

import mappers.DailyRecordMapperContext
import app.plan.recipe.PlannerAdapter
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class ValueSupplier(
    val owner: PlannerAdapter,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                var result: Any?
                result = (owner.model as User).preferences?.metricPreferences?.fetchUnitOfCalorieToShow()
                // The !! throws a NullPointerException whenever the chain yields null, for example
                // when preferences are missing.
                return result!!
            }
            1 -> {
                var result: Any?
                result = (owner.model as User).preferences?.metricPreferences?.let { it.energyUnit == "kj" }
                return result!!
            }
            else -> {
                val planner = owner
                return DailyRecordMapperContext(
                    planner.context,
                    (planner.model as User).country,
                    (planner.model as User).databaseLanguage
                )
            }
        }
    }
}
