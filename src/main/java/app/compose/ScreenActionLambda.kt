/*
 * Packs the arguments of one of three composable calls into shared, loosely typed fields, and
 * invoke casts them back and makes that call. Each public constructor fixes the id and decides
 * which argument goes into which field. invoke must read the fields in that same order, so a
 * constructor and its branch have to be changed together.
 */
package app.compose

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import components.CoroutineUtils
import java.io.Serializable
import java.util.Date
import app.misc.v0_2
import app.database.migrations.AppPreferences
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// One restart lambda shared by three composables; `$r8$classId` selects which one is recomposed.
public class ScreenActionLambda private constructor(
  val `$r8$classId`: Int,
  val `$dashboardData`: Any,
  val `$currentDailyRecord`: Any,
  val `$user`: Serializable,
  val `$sharedPreferences`: Any,
  val `$isSyncing`: Boolean,
  val `$endDayAction`: Any,
  val `$canEndDay`: Boolean) {

/**
 * Id 0: each argument goes into the field of the same name, so branch 0 reads the fields as named.
 */
public constructor(dashboardData: DashboardData, 
    currentDailyRecord: DailyRecord, 
    user: User, 
    sharedPreferences: AppPreferences, 
    isSyncing: Boolean, 
    endDayAction: (Date) -> Unit, 
    canEndDay: Boolean, 
    `$$changed`: Int) : this(0, dashboardData, currentDailyRecord, user, sharedPreferences, isSyncing, endDayAction, canEndDay)

/**
 * Id 1: isEnabled goes into `$isSyncing` and label into `$endDayAction`, so the argument order
 * here differs from the field order.
 */
public constructor(modifier: Modifier, 
    state: v0_2, 
    title: String, 
    subtitle: String, 
    label: String, 
    isEnabled: Boolean, 
    isLocked: Boolean, 
    `$$changed`: Int) : this(1, modifier, state, title, subtitle, isEnabled, label, isLocked)

/**
 * Id 2: the three String fields hold title, subtitle and label, the two Boolean fields hold
 * isEnabled and isLocked, and `$endDayAction` holds the click callback.
 */
public constructor(state: v0_2, 
    isEnabled: Boolean, 
    title: String, 
    subtitle: String, 
    label: String, 
    isLocked: Boolean, 
    onClick: () -> Unit, 
    `$$changed`: Int) : this(2, state, title, subtitle, label, isEnabled, onClick, isLocked)

  @Composable
  operator fun invoke() {
    // Each branch casts the fields back to the types its constructor stored; any id other than 0
    // or 1 takes the clickable branch.
    when (`$r8$classId`) {
      0 -> {
        DashboardEndDaySection(
          `$dashboardData` as DashboardData,
          `$currentDailyRecord` as DailyRecord,
          `$user` as User,
          `$sharedPreferences` as AppPreferences,
          `$isSyncing`,
          `$endDayAction` as (Date) -> Unit,
          `$canEndDay`)
      }
      1 -> {
        CoroutineUtils.LabeledField(
          `$dashboardData` as Modifier,
          `$currentDailyRecord` as v0_2,
          `$user` as String,
          `$sharedPreferences` as String,
          `$endDayAction` as String,
          `$isSyncing`,
          `$canEndDay`)
      }
      else -> {
        // A function-type cast checks only that the value is a function of that arity, not its
        // parameter or return types.
        CoroutineUtils.ClickableLabeledField(
          `$dashboardData` as v0_2,
          `$isSyncing`,
          `$currentDailyRecord` as String,
          `$user` as String,
          `$sharedPreferences` as String,
          `$canEndDay`,
          `$endDayAction` as () -> Unit)
      }
    }
  }
}
