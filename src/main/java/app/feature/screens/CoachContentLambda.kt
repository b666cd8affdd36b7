/*
 * Wraps one of two composable calls in an object that stores its arguments untyped and replays
 * them from Content. Kind 0 or 1 renders act with a modifier, flag, chat view model, float and
 * optional message id. Kind 2 renders CaloriesProgressCard from dashboard data, a daily record and
 * a user. Each public constructor fixes the slot order, so the casts in Content match what was
 * stored.
 */
package app.feature.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coach.CoachChatViewModel
import app.coach.screens.act
import app.compose.CaloriesProgressCard
import app.compose.DashboardData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.io.Serializable

internal class CoachContentLambda private constructor(
  private val kind: Int,
  private val primary: Any?,
  private val secondary: Any?,
  private val extra: Serializable?,
  private val flag: Boolean,
  private val value: Float
) {

  /**
   * Fixes kind at 2, so Content takes its else branch and reads extra as the User.
   */
  constructor(
    dashboardData: DashboardData,
    dailyRecord: DailyRecord,
    user: User,
    flag: Boolean,
    value: Float,
    changed: Int
  ) : this(2, dashboardData, dailyRecord, user, flag, value)

  constructor(
    modifier: Modifier,
    flag: Boolean,
    viewModel: CoachChatViewModel,
    value: Float,
    messageId: Long?,
    changed: Int,
    kind: Int
  ) : this(kind, modifier, viewModel, messageId, flag, value)

  @Composable
  fun Content() {
    when (kind) {
      0 -> act(primary as Modifier, flag, secondary as CoachChatViewModel, value, extra as Long?)
      1 -> act(primary as Modifier, flag, secondary as CoachChatViewModel, value, extra as Long?)
      else -> CaloriesProgressCard(primary as DashboardData, secondary as DailyRecord, extra as User, flag, value)
    }
  }
}
