/*
 * Records a new weight by inserting it through the user repository, then works out how far the
 * user has moved from initial toward target weight. A positive fraction is stored in the progress
 * summary, and if isWriteRecord is set the weight is pushed to Health Connect. None of these steps
 * runs after a failed insert, and a failed Health Connect sync is only logged.
 */
package app.progress4

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import kotlin.math.min

suspend fun weightHealthSyncAction(
    viewModel: AnalyticsTracker,
    weight: Weight,
    user: User,
    isWriteRecord: Boolean
) {
    // An insert error stops here; progress and sync steps do not run.
    when (val result = viewModel.userRepository.insertWeight(weight, false)) {
        is Response.Success<*> -> {}
        is Response.Error -> {
            Log.e("weight", "fail insert weight", result.failure)
            return
        }
    }

    val diet = user.diet
    val goal = user.diet.goal

    val weightValue = weight.value
    // For loss, target = initial − target weight and advance = initial − current; for "Ganar Peso"
    // both flip sign. E.g. initial 80, target 70, current 76 gives 4 / 10 = 0.4. "Mantener Peso"
    // or a null value gives -1.0.
    val avancePercentage = if (goal != "Mantener Peso" && weightValue != null) {
        var target = diet.initialWeight - diet.targetWeight
        var avance = diet.initialWeight - weightValue.toDouble()
        if (diet.goal == "Ganar Peso") {
            target = diet.targetWeight - diet.initialWeight
            avance = weightValue.toDouble() - diet.initialWeight
        }
        if (avance < 0.0) {
            avance = 0.0
        }
        // A non-positive target gives 0.0 instead of dividing by it; passing the target gives more
        // than 1.0.
        val percentage = if (target <= 0.0) 0.0 else avance / target
        val userNPSData = viewModel.appPreferences.getNpsData()
        userNPSData?.requireShownNpsByCheckIn(percentage)
        Log.d("NPS_DATA", "avancePercentage $percentage")
        percentage
    } else {
        -1.0
    }

    // Values of 0.0 and -1.0 are never written, and anything above 1.0 is stored as 1.0.
    if (avancePercentage > 0) {
        viewModel.userRepository.updateProgressSummary(hashMapOf("porcentajeProgreso" to min(avancePercentage, 1.0)))
    }

    if (!isWriteRecord) return
    // Sync the weights with Health Connect
    when (val result = viewModel.healthConnect.syncWeights(arrayListOf(weight))) {
        is Response.Success<*> -> {
            if (result.data) {
                println("health connect insert weight success")
            } else {
                println("health connect insert weight failure")
            }
        }

        is Response.Error -> {
            Log.e("health connect", "fail insert weight", result.failure)
        }
    }
}
