/*
 * Packs many unrelated two-argument lambdas into one class, with caseId choosing among three
 * kinds. Some build e0.E_2 values from an enter part and an exit part. Some call a screen
 * composable with a Composer. Others map an (Int, item) pair to a lazy-list key. Arguments arrive
 * as Any? and are cast per case, so wrong argument types throw ClassCastException. Most key cases
 * ignore the Int and derive the key from the item alone, so those keys do not depend on list
 * position.
 */
package app.ui.compose

import android.os.Bundle
import app.actions.WeekPlanner
import app.calendar.compose.MealCalendarScreen
import app.invite.InviteCodeInputScreen
import app.photo.pager.PhotoViewExpandedPagerScreen
import app.photopro.PhotoProWelcomeScreen
import app.photopro.TransitionLambda
import app.plan.banner.CopyFromYesterday
import app.plan.banner.ExerciseHeader
import app.plan.banner.ExerciseItem
import app.plan.banner.ExerciseLazyButton
import app.plan.banner.ExerciseLazyItem
import app.plan.banner.ListItem
import app.plan.banner.PlanLazyButton
import app.plan.banner.PlanLazyHeader
import app.plan.banner.PlanLazyItem
import app.plan.banner.PlanLazyMealItem
import app.progress.actions.WeightProgressScreen
import progress.photo.PhotoViewItem
import app.progress.widgets.AddTrackerRegistrationScreen
import app.progress.widgets.TrackerDetailScreen
import app.progress.widgets.WidgetPickerScreen
import app.selection.SelectedItem
import app.strings.KeyJoiner
import app.text.ConcatHelper
import app.ui.common.MultiCaseLambda
import app.ui.compose2.EditPlanItem
import app.ui.compose2.NutrientListItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import androidx.compose.runtime.Composer

class MultiCaseFunction2(@JvmField val caseId: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored; only the case id is kept
    constructor(ignored: Int, caseId: Int) : this(caseId)

    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (caseId) {

            0 -> {
                p0 as e0.s_2
                p1 as p5.m_2?
                val enterSpec = f0.e_2.s(325, 0, null, 6)
                val enter = e0.P_2.m(MultiCaseFunction1(4), enterSpec)
                val exitSpec = f0.e_2.s(325, 0, null, 6)
                val exit = e0.P_2.q(MultiCaseFunction1(5), exitSpec)
                return e0.E_2(enter, exit)
            }
            1 -> {
                val composer = p0 as Composer
                p1 as Int
                // The incoming Int is cast but unused; the value passed on is always T0.t_2.O(1),
                // whatever p1 holds.
                val changed = T0.t_2.O(1)
                Copperet(composer, changed)
                return Unit
            }
            2 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                com.facebook.appevents.g_2.b(composer, changed)
                return Unit
            }
            3 -> {
                val manualDate = p0 as Int
                val today = p1 as WeightImmutable
                // The key is the WeightImmutable's string form followed directly by the Int, so an
                // item whose toString is "W" at index 3 gives "W3".
                return "$today$manualDate"
            }
            4 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                MealCalendarScreen(composer, changed)
                return Unit
            }
            5 -> {
                val recorded = p0 as Int
                val item = p1 as SelectedItem
                // The Int is added to item.key with plus, so unlike most key cases this key
                // changes when the item's position changes.
                return item.key + recorded
            }
            6 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                WeightProgressScreen(composer, changed)
                return Unit
            }
            7 -> {
                p0 as e0.s_2
                p1 as p5.m_2?
                val enter = e0.P_2.g(f0.e_2.s(650, 0, null, 6), 0L, 4).a(e0.P_2.e(null, 3))
                val exitSpec = f0.e_2.s(650, 0, null, 6)
                val exit = e0.P_2.s(MultiCaseFunction1(5), exitSpec)
                return e0.E_2(enter, exit)
            }
            8 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                PhotoViewExpandedPagerScreen(composer, changed)
                return Unit
            }
            9 -> {
                val index = p0 as Int
                val item = p1 as NutrientListItem
                // With the "search_" prefix, the same item yields "search_k" here and plain "k" in
                // case 10, so the two key functions never produce equal keys for one item.
                return "search_" + item.key
            }
            10 -> {
                val index = p0 as Int
                val item = p1 as NutrientListItem
                return item.key
            }
            11 -> {
                val index = p0 as Int
                val item = p1 as EditPlanItem
                return item.id
            }
            12 -> {
                val disabledCells = p0 as Int
                val fadedDay = p1 as Int
                val spacing = WeekPlanner.spacing
                return Unit
            }
            13 -> {
                val disabledCells = p0 as Int
                val fadedDay = p1 as PhotoViewItem
                // The key is the Int argument itself, so keys here follow position rather than the
                // PhotoViewItem.
                return disabledCells
            }
            14 -> {
                val manualDate = p0 as Int
                val today = p1 as WeightImmutable
                // Like case 3 but uses registrationDateUTC instead of the whole object: a value
                // "R" at index 2 gives "R2".
                return "${today.registrationDateUTC}$manualDate"
            }
            15 -> {
                p0 as e0.s_2
                p1 as p5.m_2?
                val enterSpec = f0.e_2.s(325, 0, null, 6)
                // Matches case 0 except that the enter part is built from MultiCaseLambda(22)
                // instead of MultiCaseFunction1(4).
                val enter = e0.P_2.m(MultiCaseLambda(22), enterSpec)
                val exitSpec = f0.e_2.s(325, 0, null, 6)
                val exit = e0.P_2.q(MultiCaseFunction1(5), exitSpec)
                return e0.E_2(enter, exit)
            }
            16 -> {
                val index = p0 as Int
                val item = p1 as ProgressTrackerWidgetUi
                return item.widgetId
            }
            17 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                WidgetPickerScreen(composer, changed)
                return Unit
            }
            18 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                TrackerDetailScreen(composer, changed)
                return Unit
            }

            19 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                AddTrackerRegistrationScreen(composer, changed)
                return Unit
            }
            20 -> {
                val it = p0 as Int
                val item = p1 as wk.l<*, *>
                return item.d
            }
            21 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                InviteCodeInputScreen(composer, changed)
                return Unit
            }
            22 -> {
                val composer = p0 as Composer
                p1 as Int
                val changed = T0.t_2.O(1)
                PhotoProWelcomeScreen(composer, changed)
                return Unit
            }
            23 -> {
              val it = p0 as Boolean
              val force = p1 as Int
              return Unit
            }
            24 -> {
                val index = p0 as Int
                val item = p1 as RecurrentExercise
                return item.uniqueID
            }
            25 -> {
                p0 as e0.s_2
                p1 as p5.m_2?
                val enter = e0.P_2.n(TransitionLambda(9))
                val exit = e0.P_2.r(MultiCaseFunction1(5))
                e0.j_2.b
                return e0.E_2(enter, exit)
            }
            26 -> {
                val forced = p0 as Int
                val recently = p1 as ListItem
                return recently.key
            }
            27 -> {
                val index = p0 as Int
                val item = p1 as PlanLazyItem
                // Each subtype yields its own key, and the header, button and copy-yesterday keys
                // include dailyRecordID, so the same meal on different daily records keeps
                // distinct keys. For example, a CopyFromYesterday with meal type id 2 and
                // dailyRecordID 7 gives "copy_yesterday_2_7". Any PlanLazyItem subtype not listed
                // throws NoWhenBranchMatchedException.
                return if (item is PlanLazyHeader) {
                    KeyJoiner.join(item.meal.id, item.meal.dailyRecordID)
                } else if (item is PlanLazyMealItem) {
                    item.mealItemData.exercise.uniqueID
                } else if (item is PlanLazyButton) {
                    ConcatHelper.concat(item.meal.id, "_button", item.meal.dailyRecordID)
                } else if (item is CopyFromYesterday) {
                    "copy_yesterday_${item.associatedMeal.mealTypeModel.id}_${item.associatedMeal.dailyRecordID}"
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            28 -> {
                val index = p0 as Int
                val item = p1 as ExerciseItem
                // For dailyRecordId 5 the button key is "exercise_button_5" and the header key is
                // "exercise_header_5", while exercise rows use uniqueID. Any other ExerciseItem
                // subtype throws.
                return if (item is ExerciseLazyButton) {
                    "exercise_button_${item.dailyRecordId}"
                } else if (item is ExerciseHeader) {
                    "exercise_header_${item.dailyRecordId}"
                } else if (item is ExerciseLazyItem) {
                    item.exercise.uniqueID
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // Reached for caseId 29 and every other unlisted value. Both arguments are only
                // cast, so a null or a wrongly typed argument fails the cast, and otherwise the
                // result is Unit.
                p0 as String
                p1 as Bundle
                return Unit
            }
        }
    }
}
