package app.compose

import T0.t_2
import androidx.compose.runtime.Composer

public class TextButtonLambda(
  val `$isEnabled`: Boolean,
  val `$icon`: Int,
  val `$text`: String,
  val `$paddingStart`: Float,
  val `$paddingTop`: Float,
  val `$paddingEnd`: Float,
  val `$paddingBottom`: Float,
  val `$onClick`: () -> Unit,
  val `$$changed`: Int) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    // Uses the held `$$changed` with bit 0 set, so 6 becomes 7. The `changed` argument is not
    // read.
    val updatedChanged = t_2.O(`$$changed` or 1)
    IconTextButton(`$isEnabled`, `$icon`, `$text`, `$paddingStart`, `$paddingTop`, `$paddingEnd`, `$paddingBottom`, `$onClick`, composer, updatedChanged)
  }
}
