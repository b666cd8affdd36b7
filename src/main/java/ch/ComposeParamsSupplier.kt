/*
 * Builds a fresh ComposeParams from a ComposeFragment's fields when kind is 0. Any other kind
 * opens the calorie settings through the plan view model, records an analytics event and returns
 * Unit.
 */
package ch

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class ComposeParamsSupplier(val owner: ComposeFragment, val kind: Int) : Function0<Any> {
	override fun invoke(): Any {
		when (kind) {
			0 -> {
				return ComposeParams(owner, owner.mMenuSharedViewModels, owner.mPlanViewmodel,
				                     null, null, null, null, owner.draletoUtilsRefactor, null,
				                     sharedPreferencesDraleto = owner.mSharedPreferences)
			}
			else -> {
				// Uses the owner's lazily cached composeParams, not a newly built one as in kind
				// 0.
				owner.composeParams.planViewModel!!.showCaloriesSettings(true)
				owner.mPlanViewmodel.analyticsTracker.track("caloriesSettings")
			}
		}
		return Unit
	}
}
