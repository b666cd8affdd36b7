/*
 * Holds the sync flag, progress and end-day callback, and invoking it renders EndDayButton with
 * them.
 */
package app.compose

import java.util.Date
import androidx.compose.runtime.Composable

public class EndDayLambda(
  val `$isSyncing`: Boolean,
  val `$progress`: Float,
  val `$endDayAction`: (Date) -> Unit,
  val `$$changed`: Int) {

  @Composable
  operator fun invoke() {
    EndDayButton(`$isSyncing`, `$progress`, `$endDayAction`)
  }
}
