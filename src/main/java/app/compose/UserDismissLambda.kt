package app.compose

import T0.t_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import h2.k_2
import androidx.compose.runtime.Composer

/**
 * Holds every dialog argument so the dialog can be called again with the same values. Both
 * branches produce the same call.
 */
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
  val `$r8$classId`: Int) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // Both ids recompose the same dialog.
    when (`$r8$classId`) {
      0 -> {
        // The `changed` argument is not read. The flags come from the held `$$changed` with bit 0
        // set, so 4 becomes 5.
        val updatedChanged = t_2.O(`$$changed` or 1)
        UserSettingsDialog(`$isEnabled`, `$onNavigateToWeightTrends`, `$isMetric`, `$user`, `$onDismissRequest`, `$onSave`, `$onMetricToggle`, `$onResetAgeBias`, composer, updatedChanged)
      }
      else -> {
        val updatedChanged = t_2.O(`$$changed` or 1)
        UserSettingsDialog(`$isEnabled`, `$onNavigateToWeightTrends`, `$isMetric`, `$user`, `$onDismissRequest`, `$onSave`, `$onMetricToggle`, `$onResetAgeBias`, composer, updatedChanged)
      }
    }
  }
}
