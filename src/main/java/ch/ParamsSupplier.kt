/*
 * Switches on kind for a PlanFragment2 owner. Kind 0 builds a new ComposeParams from the
 * fragment's fields, and kind 1 returns the ARGS_DAILYRECORD argument. Kind 2 toggles the
 * showOldDashboard preference and pushes the flag to the plan view model, as the fragment's click
 * listener does. Any other kind opens calorie settings. Branches without a value return Unit.
 */
package ch

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class ParamsSupplier(val owner: PlanFragment2, val kind: Int) : Function0<Any> {
	override fun invoke(): Any {
		when (kind) {
			0 -> {
				return ComposeParams(owner, owner.mMenuSharedViewModels, owner.mPlanViewmodel,
				                     null, null, null, null, owner.draletoUtilsRefactor, null,
				                     sharedPreferencesDraleto = owner.mSharedPreferences)
			}
			1 -> {
				// Throws NullPointerException when the fragment has no arguments or no such
				// string.
				return owner.arguments?.getString("ARGS_DAILYRECORD")!!
			}
			2 -> {
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background.
				owner.composeParams.sharedPreferencesDraleto!!.prefs.edit().putBoolean("showOldDashboard",
				                                                                   !owner.composeParams.sharedPreferencesDraleto!!.isOldDashboard).apply()
				println("newOLDDSAHBOARD ${owner.composeParams.sharedPreferencesDraleto!!.isOldDashboard}")
				owner.composeParams.planViewModel!!
					.setOldDashboard(owner.composeParams.sharedPreferencesDraleto!!.isOldDashboard)
				owner.composeParams.planViewModel!!.oldDashboard
					.value = owner.composeParams.sharedPreferencesDraleto!!.isOldDashboard
				owner.mPlanViewmodel.analyticsTracker.track("remaining")
			}
			else -> {
				owner.composeParams.planViewModel!!.showCaloriesSettings(true)
				owner.mPlanViewmodel.analyticsTracker.track("caloriesSettings")
			}
		}
		return Unit
	}
}
