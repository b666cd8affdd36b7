/*
 * Bundles several callbacks into one Function1, and caseIndex picks the branch that invoke runs.
 * Case 0 asks the user to confirm replacing a logged food. Case 1 passes text to I0.O_2.v with
 * bounds unpacked from a packed Long, then sets a new cursor. Case 5 marks a weight check-in page
 * change. firstArg, secondArg and intArg are cast to the types the chosen case expects, so a
 * mismatch fails with ClassCastException. Cases 2, 3 and any index not listed throw
 * IllegalArgumentException, and the rest return Unit.
 */
package app.planner.tallaria

import android.util.Log
import android.view.View
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.EditTextToLogFood
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.WidgetLibrary
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import Af.CallbackDispatcher
import app.paywall.ProviderSwitch
import utils.ViewUtils
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import kotlin.math.abs
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * The primary constructor takes its arguments in the order firstArg, intArg, secondArg, caseIndex,
 * and the secondary constructors only reorder them.
 */
class LogFoodLambda(
    private val firstArg: Any?,
    private val intArg: Int,
    private val secondArg: Any?,
    private val caseIndex: Int,
) : Function1<Any?, Any> {
    /**
     * Builds the weight-page callback: a String page date plus a Ref holding the view model always
     * selects case 5.
     */
    constructor(intArg: Int, firstArg: String, secondArg: Ref.ObjectRef<Any?>) : this(
        firstArg, intArg, secondArg, 5
    )

    constructor(firstArg: Any?, secondArg: Any?, intArg: Int, caseIndex: Int) : this(
        firstArg, intArg, secondArg, caseIndex
    )

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                p1 as View
                // Case 0 needs firstArg to be the sheet, which supplies the strings and hosts the
                // dialog, and secondArg to be the food; p1 is only type-checked.
                val sheet = firstArg as TallariaLogItemsBottomSheet
                val food = secondArg as EditTextToLogFood
                val title = sheet.getString(R.string.replace_dialog_title)
                val positiveText = sheet.getString(R.string.continue_replace_button)
                val negativeText = sheet.getString(R.string.cancel_send_message_button)
                // Both cancel flags are false, so tapping outside does not dismiss the dialog; the
                // positive button gets a DispatchAction built from the food, the sheet and intArg.
                ViewUtils.showAlertDialog(
                    sheet,
                    AlertDialobOject(
                        title = title,
                        message = "",
                        positiveButtonText = positiveText,
                        negativeButtonText = negativeText,
                        overrideBackKeyProvider = ProviderSwitch(15),
                        positiveButtonClickListener = DispatchAction(food, sheet, intArg, 0),
                        isCancelable = false,
                        isCancelableOnTouchOutside = false,
                        negativeButtonClickListener = CallbackDispatcher(7),
                    ),
                    false,
                    6
                )
            }
            1 -> {
                val buffer = p1 as H0.a_2
                val composition = buffer.h
                val text = firstArg as String
                val annotations = secondArg as ArrayList<*>
                // When composition is non-null, its packed Long supplies the range, otherwise
                // buffer.g does; either way the high 32 bits give the start and the low 32 bits
                // the second bound, so 0x0000000300000007 gives 3 and 7.
                if (composition != null) {
                    val range = composition.a
                    val start = (range shr 32).toInt()
                    I0.O_2.v(buffer, start, (range and 0xffffffffL).toInt(), text)
                    // Only non-empty text gets the annotations, over the span from start to start
                    // plus the text length.
                    if (text.length > 0) {
                        buffer.d(annotations, start, text.length + start)
                    }
                } else {
                    val range = buffer.g
                    val start = (range shr 32).toInt()
                    I0.O_2.v(buffer, start, (range and 0xffffffffL).toInt(), text)
                    if (text.length > 0) {
                        buffer.d(annotations, start, text.length + start)
                    }
                }
                // buffer.g is read again after the edit. A positive intArg places the cursor at
                // selectionStart + intArg - 1, otherwise at selectionStart + intArg - text.length;
                // with selectionStart 10 and text "abc", intArg 2 gives 11 and intArg 0 gives 7,
                // then the value is clamped to 0 through the length of buffer.e.
                val selectionStart = (buffer.g shr 32).toInt()
                val cursor = (if (intArg > 0) selectionStart + intArg - 1 else selectionStart + intArg - text.length)
                    .coerceIn(0, buffer.e.length)
                buffer.f(U1.s_2.c(cursor, cursor))
            }
            // Library kinds 2, 3 and the else case (6 and up) are in LogFoodLambdaPending.kt.
            2, 3 ->
                throw IllegalArgumentException("LogFoodLambda: kind $caseIndex is in LogFoodLambdaPending.kt")
            // Case 4 expects firstArg as u0.b_2 and secondArg as WidgetLibrary, and prints intArg
            // as the current page.
            4 -> {
                p1 as q1.M_2
                val pagerState = firstArg as u0.b_2
                val widgetCurrent = secondArg as WidgetLibrary
                val pagerInfo = pagerState.d
                val pageOffset = (pagerInfo.g as MutableIntState).g() - intArg
                abs((pagerInfo.h as MutableFloatState).g() + pageOffset).coerceIn(0.0f, 1.0f)
                println("CURRENT PAGE $intArg")
                WidgetLibrary.LARGR_IMAGES_IDS.contains(widgetCurrent.id)
                WidgetLibrary.LARGR_IMAGES_IDS.contains(widgetCurrent.id)
            }
            5 -> {
                p1 as WeightImmutable
                val viewModelRef = secondArg as Ref.ObjectRef<Any?>
                Log.d("WEIGHTDEBUG", "PAGE INDEX $intArg pageDate ${firstArg as String}")
                // The Ref element is read at call time, so a view model set on it after this
                // callback was built is still used; while it is null, nothing is updated.
                val viewModel = viewModelRef.element as ProgressViewModel?
                if (viewModel != null) {
                    // A null current state passes null to updateCheckInUiState rather than a copy
                    // with isPageChanged set.
                    val currentState = viewModel.checkInUiState.value as CheckInUIState?
                    viewModel.updateCheckInUiState(currentState?.copy(isPageChanged = true))
                }
            }
            else ->
                throw IllegalArgumentException("LogFoodLambda: kind $caseIndex is in LogFoodLambdaPending.kt")
        }
        // Every case that does not throw returns Unit, so the result is never null.
        return Unit
    }
}
