/*
 * Holds the enabled flag, icon id, text, four paddings and click callback, and invoking it renders
 * IconTextButton with them in that order.
 */
package app.compose

import androidx.compose.runtime.Composable

public class TextButtonLambda(
  val `$isEnabled`: Boolean,
  val `$icon`: Int,
  val `$text`: String,
  val `$paddingStart`: Float,
  val `$paddingTop`: Float,
  val `$paddingEnd`: Float,
  val `$paddingBottom`: Float,
  val `$onClick`: () -> Unit,
  val `$$changed`: Int) {

  @Composable
  operator fun invoke() {
    IconTextButton(`$isEnabled`, `$icon`, `$text`, `$paddingStart`, `$paddingTop`, `$paddingEnd`, `$paddingBottom`, `$onClick`)
  }
}
