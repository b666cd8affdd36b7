/*
 * Holds one of several two-argument behaviours in a single function object. The private primary
 * constructor stores a case number with two captured values, and invoke switches on that number to
 * choose how the captures and call arguments are cast and used. Cases 0 to 3 and the fallback
 * treat the call as composable: they take a Composer and an Int and pass the captures, the
 * composer and a T0.t_2.O result to one composable. Case 4 records the choice of a nutrition score
 * item and logs an analytics event. The secondary constructors fix the case number, except the
 * four-argument one, which takes it.
 */
package app.callbacks5

import androidx.compose.runtime.Composer
import coach.CoachChatViewModel
import app.coach.chat.ui.LikeAndDislike
import app.healthconnect2.LogEventTracker
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.nutrition.rules.NutrientCatalog
import nutritionscore.NutritionScoreItem
import app.progress.ui.DailyMealsComposables
import app.progress.ui.ScoreShareScreensKt
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

class PairCallback private constructor(
    val caseId: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : (Any?, Any?) -> Any? {
    /**
     * Builds case 0 and keeps only options and onSelected as the two captures; state and flags are
     * not stored.
     */
    constructor(state: PaywallUIState, options: List<*>, onSelected: Function1<*, *>, flags: Int) : this(0, options, onSelected)
    /**
     * Primary is private, so this is the only way to reach cases 1, 2 and the fallback branch, or
     * any number above 4.
     */
    constructor(firstArg: Any?, secondArg: Any?, flags: Int, caseId: Int) : this(caseId, firstArg, secondArg)
    /**
     * Only meals and modifier are kept for case 3; both dimensions and flags are not stored.
     */
    constructor(meals: ArrayList<*>, modifier: Modifier, firstDimension: Float, secondDimension: Float, flags: Int) : this(3, meals, modifier)
    /**
     * Stores the reference itself rather than its element, so case 4 uses whatever view model the
     * reference holds at call time.
     */
    constructor(viewModelRef: Ref.ObjectRef<Any?>, tracker: LogEventTracker) : this(4, viewModelRef, tracker)

    /**
     * Returns Unit in every case; if the case number and the runtime types of the captures or
     * arguments do not match, the casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = p1 as Composer
                // The Int argument is only checked by the cast; its value is never used.
                p2 as Int
                VitaminDKey
                    .optionList(
                        firstArg as List<*>,
                        secondArg as Function1<*, *>,
                        composer,
                        T0.t_2.O(65)
                    )
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                com.facebook.appevents.j_2
                    .g(
                        firstArg as LikeAndDislike,
                        secondArg as CoachChatViewModel,
                        composer,
                        T0.t_2.O(449)
                    )
            }
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = T0.t_2.O(7)
                val content = secondArg as ComposableLambda
                (firstArg as y0.n_2)
                    .a(
                        content,
                        composer,
                        changed
                    )
            }
            3 -> {
                val composer = p1 as Composer
                p2 as Int
                val meals = firstArg as ArrayList<*>
                val changed = T0.t_2.O(441)
                DailyMealsComposables
                    .DailyMeals(
                        meals,
                        secondArg as Modifier,
                        composer,
                        changed
                    )
            }
            // The only branch that is not composable: p1 is the daily record id and p2 the
            // selected item.
            4 -> {
                val dailyRecordId = p1 as String
                val nutritionScoreItem = p2 as NutritionScoreItem
                val viewModelRef = firstArg as Ref.ObjectRef<Any?>
                val tracker = secondArg as LogEventTracker
                (viewModelRef.element as ProgressViewModel).selectNutritionScoreItem(dailyRecordId, nutritionScoreItem)
                val event = NutrientCatalog.toAnalyticsEvent(nutritionScoreItem)
                // Both halves of the pair must be Strings; any other type makes the cast throw
                // before anything is logged.
                tracker.logEvent(event.first as String, event.second as String)
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = T0.t_2.O(55)
                ScoreShareScreensKt
                    .ScoreShareScreen(
                        firstArg as Modifier,
                        secondArg as Function0<*>,
                        composer,
                        changed
                    )
            }
        }
        return Unit
    }
}
