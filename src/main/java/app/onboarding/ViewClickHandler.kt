package app.onboarding

import android.view.View
import app.ui.sheet.WeightData
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingLastDataUserFragment
import helpers.AppHelpers

/**
 * Throttled clicks of the target-weight screen; [kind] selects the row:
 * 0 = current weight picker (ARGS_ID 0), 1 = goal weight picker (ARGS_ID 1), 2 = continue.
 * The pickers answer under "ARGS_CALLBACK_WEIGHT" (FragmentResultListener kind 0).
 */
class ViewClickHandler(private val fragment: InitialOnboardingLastDataUserFragment, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            0, 1 -> fragment.run {
                // userLastData is set in setupViews before the rows can be clicked.
                val personal = userLastData!!.scaleData.foodData.activityData.personalData
                val isGoal = kind == 1
                val weightData = WeightData(
                    weightSelected = (if (isGoal) binding!!.goalText else binding!!.weightText).text.toString(),
                    currentWeightInKgs = personal.actualWeightInKG,
                    height = personal.height,
                    massVolumne = personal.massVolumeSelected,
                    goalWeight = userLastData!!.goalWeight,
                    goal = personal.objectiveData.objective,
                    isCurrentWeight = !isGoal,
                    isGoalWeightOnBoarding = isGoal
                )
                val options = if (isGoal) goalWeightOptions else currentWeightOptions
                AppHelpers.newWeightPickerFragment(kind.toDouble(), options, weightData)
                    .show(childFragmentManager, "WeightPickerFragment")
            }
            2 -> if (fragment.updateContinueButtonState()) fragment.finishOnboardingStep()
        }
        return Unit
    }
}
