/*
 * Holds the settings dialog's flags, user and callbacks, and invoking it renders
 * UserSettingsDialog with them.
 */
package app.compose

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import h2.k_2
import androidx.compose.runtime.Composable

public class UserDismissLambda(
  val `$isEnabled`: Boolean,
  val `$onNavigateToWeightTrends`: k_2,
  val `$isMetric`: Boolean,
  val `$user`: User,
  val `$onDismissRequest`: () -> Unit,
  val `$onSave`: () -> Unit,
  val `$onMetricToggle`: () -> Unit,
  val `$onResetAgeBias`: () -> Unit,
  val `$$changed`: Int,
  val `$r8$classId`: Int) {

  @Composable
  operator fun invoke() {
    // Both ids recompose the same dialog.
    when (`$r8$classId`) {
      0 -> {
        // The arguments follow the constructor's field order, so a new field has to be added at
        // the same position in both branches.
        UserSettingsDialog(`$isEnabled`, `$onNavigateToWeightTrends`, `$isMetric`, `$user`, `$onDismissRequest`, `$onSave`, `$onMetricToggle`, `$onResetAgeBias`)
      }
      else -> {
        UserSettingsDialog(`$isEnabled`, `$onNavigateToWeightTrends`, `$isMetric`, `$user`, `$onDismissRequest`, `$onSave`, `$onMetricToggle`, `$onResetAgeBias`)
      }
    }
  }
}
