/*
 * Holds a modifier, flag, float and action so that Content can later render CoachActionContent
 * with them; the changed argument is not kept.
 */
package app.feature.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ViewModelActionLambda
import app.coach.screens.CoachActionContent

internal class ModifierContentLambda(
  private val modifier: Modifier,
  private val flag: Boolean,
  private val value: Float,
  private val action: ViewModelActionLambda,
  changed: Int
) {

  @Composable
  fun Content() {
    CoachActionContent(modifier, flag, value, action)
  }
}
