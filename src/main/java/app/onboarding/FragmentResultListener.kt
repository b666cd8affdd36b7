package app.onboarding

import android.os.Bundle
import app.picker.model.PickerWeightResponse
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingLastDataUserFragment

/**
 * Picker answers of the target-weight screen; [kind] selects the request:
 * 0 = "ARGS_CALLBACK_WEIGHT" (current weight for ARGS_ID 0, goal weight for 1),
 * 1 = "ARGS_RESPONSE_SPEED" (the pace key under "ARGS_VELOCITY_SELECTED").
 */
class FragmentResultListener(private val fragment: InitialOnboardingLastDataUserFragment, private val kind: Int) :
    androidx.fragment.app.FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.run {
            val lastData = userLastData ?: return
            val personal = lastData.scaleData.foodData.activityData.personalData
            when (kind) {
                0 -> {
                    @Suppress("DEPRECATION")
                    val response = result.getSerializable("CALLBACK_PICKER_WEIGHT_RESPONSE") as PickerWeightResponse? ?: return
                    if (response.id == 0) {
                        personal.actualWeightInKG = response.weightInKg
                        updateCurrentWeightText()
                        Weight.calculateGoalWeightsArray(goalWeightOptions, personal.height, personal.actualWeightInKG, personal.objectiveData.objective, personal.massVolumeSelected)
                    } else {
                        lastData.goalWeight = response.weightInKg
                        updateGoalWeightText()
                        Weight.calculateCurrentWeightArray(currentWeightOptions, AppUtils.removeAllButLastDot(binding!!.goalText.text.toString()), personal.objectiveData.objective, personal.massVolumeSelected)
                    }
                }
                else -> {
                    val velocity = result.getString("ARGS_VELOCITY_SELECTED") ?: return
                    updateVelocitySelection(velocity)
                }
            }
            updateContinueButtonState()
        }
    }
}
