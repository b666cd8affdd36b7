/*
 * Carries the weight picker's inputs and derives two starting weights from the selected text.
 * initialWeight leaves non-metric input as it is and runs metric input through kgToLbs, while
 * defaultWeight does the reverse with lbsToKg. The class is Serializable so it can be stored in a
 * Bundle and read back by fromBundle.
 */
package app.ui.sheet

import android.os.Bundle
import app.utils.AppUtils.extractDecimals
import java.io.Serializable
import app.utils.AppUtils

data class WeightData(
        val weightSelected: String?,
        val currentWeightInKgs: Double = 0.0,
        val height: Int,
        val massVolumne: String,
        val goalWeight: Double,
        val goal: String,
        val isCurrentWeight: Boolean,
        val isGoalWeightOnBoarding: Boolean,
        val isInitialWeight: Boolean = false,
        val isUserIsLogged: Boolean = false,
        val isMenuActivity: Boolean = false
) : Serializable {
  /**
   * Only the exact text "metric" counts, so any other value, including other casing, is treated as
   * non-metric. This property must stay declared above the two weights, because they read it while
   * being initialised.
   */
  val isMetric = massVolumne == "metric"

  val initialWeight =
          if (weightSelected == null ||
                          !AppUtils.isNumber(extractDecimals(weightSelected))
          ) {
            -1.0
          } else if (isMetric) {
            AppUtils.kgToLbs(extractDecimals(weightSelected).toDouble(), false)
          } else {
            extractDecimals(weightSelected).toDouble()
          }

  /**
   * Unlike initialWeight, a null selection gives 70.0 here rather than -1.0, while text that is
   * not a number still gives -1.0.
   */
  val defaultWeight =
          when {
            weightSelected == null -> 70.0
            AppUtils.isNumber(extractDecimals(weightSelected)) ->
                    if (!isMetric) {
                      AppUtils.lbsToKg(extractDecimals(weightSelected).toDouble())
                    } else {
                      extractDecimals(weightSelected).toDouble()
                    }
            else -> -1.0
          }

  /** A current weight to compare a goal weight with (0.0 means none was given). */
  val hasRange: Boolean
    get() = currentWeightInKgs > 0.0

  companion object {
    /** The WeightData the picker was opened with (newWeightPickerFragment puts it under "WEIGHT_DATA"). */
    @JvmStatic
    fun fromBundle(bundle: Bundle): WeightData = bundle.getSerializable("WEIGHT_DATA") as WeightData
  }
}
