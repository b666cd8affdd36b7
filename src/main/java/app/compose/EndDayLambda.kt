package app.compose

import T0.t_2
import java.util.Date
import androidx.compose.runtime.Composer

public class EndDayLambda(
  val `$isSyncing`: Boolean,
  val `$progress`: Float,
  val `$endDayAction`: (Date) -> Unit,
  val `$$changed`: Int) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // Passes the held flags with bit 0 set. The `changed` argument is not read.
    val updatedChanged = t_2.O(`$$changed` or 1)
    EndDayButton(`$isSyncing`, `$progress`, `$endDayAction`, composer, updatedChanged)
  }
}
