/*
 * Hosts the FragmentOwner composable, fed by a lazily built composeParams. A click on the Compose
 * view flips the showOldDashboard preference and propagates the new flag to the plan view model.
 * setupViews runs from onViewCreated after onCreateView has set binding. Every composeParams
 * access uses !!, so a null view model or preferences object throws.
 */
package ch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelBinding

@AndroidEntryPoint
class PlanFragment2 : BaseFragment()

{		
		internal lateinit var binding : ExerciseLevelBinding

		/**
		 * Reading this throws NullPointerException when arguments or the ARGS_DAILYRECORD string
		 * are missing. lazy keeps the first value read.
		 */
		val dailyRecord:String by lazy { arguments?.getString("ARGS_DAILYRECORD")!! }

		val composeParams: ComposeParams by lazy { ComposeParams(this, mMenuSharedViewModels, mPlanViewmodel, null, null, null, null, draletoUtilsRefactor, null, sharedPreferencesDraleto = mSharedPreferences) }

		override fun setupObservers() {

		}

		override fun setupViews() {
			// Seeds the view model from the stored choice before the content is set.
			composeParams.planViewModel!!.setOldDashboard(composeParams.sharedPreferencesDraleto!!.isOldDashboard)
			binding.composeView.setContent { FragmentOwner(params = composeParams) }
			binding.composeView.setOnClickListener {
				// Writes the negation of the current flag. apply() changes in-memory preferences
				// immediately and persists them asynchronously.
				composeParams.sharedPreferencesDraleto!!.prefs.edit().putBoolean("showOldDashboard", !composeParams.sharedPreferencesDraleto!!.isOldDashboard).apply()
				println("newOLDDSAHBOARD ${composeParams.sharedPreferencesDraleto!!.isOldDashboard}")
				// The flag is set both through setOldDashboard and by assigning oldDashboard.value
				// directly.
				composeParams.planViewModel!!.setOldDashboard(composeParams.sharedPreferencesDraleto!!.isOldDashboard)
				composeParams.planViewModel!!.oldDashboard.value = composeParams.sharedPreferencesDraleto!!.isOldDashboard
				mPlanViewmodel.analyticsTracker.track("remaining")}

		}

		override fun setupListeners() {

		}

		override fun onCreateView(
			inflater : LayoutInflater,
			container : ViewGroup?,
			savedInstanceState : Bundle?,
		) : View {

			binding = ExerciseLevelBinding.inflate(LayoutInflater.from(requireContext()))
			return binding.root
		}

		override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
			super.onViewCreated(view, savedInstanceState)
			setupViews()
		}

}
