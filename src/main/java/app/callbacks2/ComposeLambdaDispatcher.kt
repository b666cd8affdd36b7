package app.callbacks2

import app.healthconnect2.DispatchFunction
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import coach.chat.ui.ChatItem
import coach.chat.ui.ChatUiState
import coach.chat.ui.GeminiAssistantMessage
import coach.chat.ui.GeminiFilterState
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.GeminiPlanState
import coach.chat.ui.GeminiSearchState
import coach.CoachChatViewModel
import app.feature.screens.DrawerCloseCoroutine
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecorDTOProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.StepsGoalUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.TypesSteps
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import app.database.tab.DatabaseViewModel
import app.chart3.ZeroEnterAnimationCoroutine
import fasting.FastingViewModel
import format.NumberFormatUtils
import h0.I0_2
import helpers.HashUtils
import im.h0_2
import java.time.LocalDate
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import l0.H_2
import l0.M2_2
import l0.U1_2
import lambdas.ComposeContentLambda
import app.menu.MenuViewModel
import offer.CountdownTimer
import app.billing.ui.OfferCountdownHandle
import app.plan.PlanViewModel
import app.sharing.MealSearchAction
import app.sharing.SharePlanViewModel
import textcommands.DeleteCommandLambda
import app.utils.AppUtils
import y0.C0_2
import y0.p0_2
import app.weight.data.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Runs the callback selected by [switchId] with the captured values [first], [second] and [third].
 */
class ComposeLambdaDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val switchId: Int
) : Function1<Any?, Any?> {

    /**
     * Arguments arrive as (third, first, second) and always select case 21.
     */
    constructor(third: MutableState<*>, first: List<*>, second: MultipleDaysCalendar) :
            this(first, second, third, 21)

    /**
     * The last two arguments are swapped relative to the primary constructor.
     */
    constructor(first: Any?, third: MutableState<*>, second: MutableState<*>, switchId: Int) :
            this(first, second as Any?, third as Any?, switchId)

    /**
     * The M2_2 argument is dropped, and case 3 is always selected.
     */
    constructor(first: H_2, ignored: M2_2, second: h0_2, third: U1_2) :
            this(first, second, third, 3)

    /** Applies the key command held in [first] to the prepared text selection. */
    private fun applyKeyCommand(input: Any?): Any {
        val prepared = input as M0.U_2
        val ordinal = (first as y0.U_2).ordinal
        val handled = third as Ref.BooleanRef
        var undoValue: TextFieldValue? = null
        val keyInput = second as p0_2
        // The ordinal of first chooses the command. Every branch that reads the text first checks
        // that it is not empty.
        when (ordinal) {
            // Branches 0 and 1 mirror each other. A non-collapsed selection collapses to its start
            // or its end depending on f().
            0 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    if (U1.W_2.d(prepared.f)) {
                        prepared.i()
                    } else if (prepared.f()) {
                        val start = U1.W_2.g(prepared.f)
                        prepared.q(start, start)
                    } else {
                        val end = U1.W_2.f(prepared.f)
                        prepared.q(end, end)
                    }
                }
            }
            1 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    if (U1.W_2.d(prepared.f)) {
                        prepared.m()
                    } else if (prepared.f()) {
                        val end = U1.W_2.f(prepared.f)
                        prepared.q(end, end)
                    } else {
                        val start = U1.W_2.g(prepared.f)
                        prepared.q(start, start)
                    }
                }
            }
            2 -> {
                val cache = prepared.e
                cache.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.d()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    } else {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.e()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    }
                }
            }
            3 -> {
                val cache = prepared.e
                cache.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.e()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    } else {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.d()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    }
                }
            }
            4 -> prepared.j()
            5 -> prepared.l()
            6 -> prepared.o()
            7 -> prepared.n()
            8 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        prepared.o()
                    } else {
                        prepared.n()
                    }
                }
            }
            9 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        prepared.n()
                    } else {
                        prepared.o()
                    }
                }
            }
            10 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
            }
            11 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
            }
            // Ordinals 12 and 48 deliberately do nothing.
            12, 48 -> {}
            13 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
            }
            14 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
            }
            15 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    prepared.q(0, 0)
                }
            }
            16 -> {
                prepared.e.a = null
                val text = prepared.g
                if (text.e.length > 0) {
                    val length = text.e.length
                    prepared.q(length, length)
                }
            }
            // Ordinals 17 to 19 act only on keyInput.b and do not look at the prepared text.
            17 -> keyInput.b.d(false)
            18 -> keyInput.b.p()
            19 -> keyInput.b.f()
            20 -> {
                // Ordinals 20 to 25 differ only in the id given to DeleteCommandLambda. A null
                // result leaves the text untouched.
                val list = prepared.a(DeleteCommandLambda(17))
                if (list != null) {
                    keyInput.a(list)
                }
            }
            21 -> {
                val list = prepared.a(DeleteCommandLambda(18))
                if (list != null) {
                    keyInput.a(list)
                }
            }
            22 -> {
                val list = prepared.a(DeleteCommandLambda(19))
                if (list != null) {
                    keyInput.a(list)
                }
            }
            23 -> {
                val list = prepared.a(DeleteCommandLambda(20))
                if (list != null) {
                    keyInput.a(list)
                }
            }
            24 -> {
                val list = prepared.a(DeleteCommandLambda(21))
                if (list != null) {
                    keyInput.a(list)
                }
            }
            25 -> {
                val list = prepared.a(DeleteCommandLambda(22))
                if (list != null) {
                    keyInput.a(list)
                }
            }
            26 -> {
                prepared.e.a = null
                val text = prepared.g
                if (text.e.length > 0) {
                    prepared.q(0, text.e.length)
                }
            }
            // Ordinals 27 to 42 repeat an earlier command and then call p(). Ordinals 29 to 32,
            // like 10, 11, 13 and 14, skip clearing e.a.
            27 -> {
                prepared.i()
                prepared.p()
            }
            28 -> {
                prepared.m()
                prepared.p()
            }
            29 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            30 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.c
                    if (layout != null) {
                        val offset = prepared.g(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            31 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, -1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            32 -> {
                if (prepared.g.e.length > 0) {
                    val layout = prepared.i
                    if (layout != null) {
                        val offset = prepared.h(layout, 1)
                        prepared.q(offset, offset)
                    }
                }
                prepared.p()
            }
            33 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    prepared.q(0, 0)
                }
                prepared.p()
            }
            34 -> {
                prepared.e.a = null
                val text = prepared.g
                if (text.e.length > 0) {
                    val length = text.e.length
                    prepared.q(length, length)
                }
                prepared.p()
            }
            35 -> {
                val cache = prepared.e
                cache.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.e()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    } else {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.d()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    }
                }
                prepared.p()
            }
            36 -> {
                val cache = prepared.e
                cache.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.d()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    } else {
                        cache.a = null
                        if (prepared.g.e.length > 0) {
                            val number = prepared.e()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.q(offset, offset)
                            }
                        }
                    }
                }
                prepared.p()
            }
            37 -> {
                prepared.j()
                prepared.p()
            }
            38 -> {
                prepared.l()
                prepared.p()
            }
            39 -> {
                prepared.o()
                prepared.p()
            }
            40 -> {
                prepared.n()
                prepared.p()
            }
            41 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        prepared.o()
                    } else {
                        prepared.n()
                    }
                }
                prepared.p()
            }
            42 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    if (prepared.f()) {
                        prepared.n()
                    } else {
                        prepared.o()
                    }
                }
                prepared.p()
            }
            43 -> {
                prepared.e.a = null
                if (prepared.g.e.length > 0) {
                    val selection = prepared.f
                    // The low 32 bits of f are used as both ends of the new selection.
                    val end = (selection and 4294967295L).toInt()
                    prepared.q(end, end)
                }
            }
            44 -> {
                // When keyInput.e is false, a newline is inserted as a one-character edit.
                // Otherwise the outcome of the call decides handled.
                if (!keyInput.e) {
                    keyInput.a(K7.e_2.V(Z1.a_2("\n", 1)))
                } else {
                    val state = keyInput.a.x
                    handled.element = state.e.r.b(keyInput.l)
                }
            }
            45 -> {
                if (!keyInput.e) {
                    keyInput.a(K7.e_2.V(Z1.a_2("\t", 1)))
                } else {
                    // With keyInput.e set, a tab is reported as not handled.
                    handled.element = false
                }
            }
            46 -> {
                // When an undo manager exists, the current text and selection are recorded first,
                // so the undo below starts from the latest state.
                val undoManager = keyInput.h
                if (undoManager != null) {
                    val selection = prepared.f
                    val text = prepared.g
                    undoManager.a(Z1.w_2.a(prepared.h, text, selection, 4))
                }
                val history = keyInput.h
                if (history != null) {
                    val undoHead = history.a
                    if (undoHead != null) {
                        // history.a is a linked stack: each node keeps its value in b and the node
                        // below it in a. Undo only happens when a node below the top exists, so
                        // the bottom entry is never popped.
                        val previousNode = undoHead.a as w.T_2?
                        if (previousNode != null) {
                            history.a = previousNode
                            // c counts characters held on the undo stack. Popping an entry whose
                            // text is 5 characters long lowers c by 5.
                            history.c -= (undoHead.b as TextFieldValue).a.e.length
                            val current = undoHead.b as TextFieldValue
                            val redoHead = history.b
                            // The popped value is pushed onto the redo stack at history.b, so
                            // command 47 can restore it.
                            history.b = w.T_2(redoHead, current)
                            undoValue = previousNode.b as TextFieldValue
                        }
                    }
                    // k is only invoked when a value was actually undone or redone.
                    if (undoValue != null) {
                        keyInput.k.invoke(undoValue)
                    }
                }
            }
            47 -> {
                val history = keyInput.h
                if (history != null) {
                    val redoHead = history.b
                    if (redoHead != null) {
                        // Redo pops from history.b and pushes the same value back onto history.a,
                        // adding its text length to c.
                        history.b = redoHead.a as w.T_2?
                        val redone = redoHead.b as TextFieldValue
                        val undoHead = history.a
                        history.a = w.T_2(undoHead, redone)
                        val charCount = history.c
                        history.c = redone.a.e.length + charCount
                        undoValue = redoHead.b as TextFieldValue
                    }
                    if (undoValue != null) {
                        keyInput.k.invoke(undoValue)
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    /**
     * switchId picks the case. Most cases return Unit. Case 10 returns a view, case 17 returns a
     * countdown handle, and case 24 returns a range. Any switchId not listed falls through to the
     * date callback.
     */
    public override fun invoke(input: Any?): Any {
        when (switchId) {
            0 -> {
                val item = input as DropDownItem
                (first as RecipeUiState).onClickSpinnerServing.invoke(second as String)
                (third as MutableState<Any?>).value = false
                return Unit
            }
            1 -> {
                val range = input as ClosedFloatingPointRange<Float>
                val params = first as ComposeParams
                val startCalories = second as MutableFloatState
                val endCalories = third as MutableFloatState
                try {
                    // The changing flag is set before onRangeChanged runs. Any exception is
                    // printed and dropped, including one thrown when rechangeViewModel is null.
                    params.rechangeViewModel!!.isRangeChanging.value = true
                    val rangeStartRounded = range.start.roundToInt().toFloat()
                    val rangeEndRounded = range.endInclusive.roundToInt().toFloat()
                    val start = startCalories.g()
                    val end = endCalories.g()
                    // The bounds are ordered first, so the gaps stay correct even when the two
                    // states hold their values reversed.
                    val lowerCalories = if (start > end) end else start
                    val endValue = endCalories.g()
                    val startValue = startCalories.g()
                    val upperCalories = if (endValue < startValue) startValue else endValue
                    startCalories.g()
                    endCalories.g()
                    // lower plus 100, capped at 1000. A lower value of 950 gives 1000. The gaps
                    // computed here are only logged.
                    val maxGap = (lowerCalories + 100.0).let {
                        if (it > 1000.0) 1000.0 else it
                    }
                    // upper minus 100, floored at 50. An upper value of 120 gives 50.
                    val minGap = (upperCalories - 100.0).let {
                        if (it < 50.0) 50.0 else it
                    }
                    Log.d("RANGESLIDER", "==============================")
                    Log.d(
                        "RANGESLIDER",
                        "currentDiff range.end $rangeEndRounded rangeStartRounded $rangeStartRounded maxGap $maxGap minGap $minGap"
                    )
                    params.rechangeViewModel!!.onRangeChanged(range)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            2 -> {
                val list = input as List<*>
                // The flag is set to true only once both fasting and menu data are present. It is
                // never set back to false here.
                if ((first as FastingViewModel).fastingData.value != null && (second as MenuViewModel).menuData.value != null) {
                    (third as MediatorLiveData<Boolean>).value = true
                }
                return Unit
            }
            3 -> {
                val floatValue = input as Float
                val scrollScope = first as H_2
                // When scrollScope.t is false, the delta is negated on the way in, and the
                // consumed amount is negated back on the way out.
                val multiplier = if (scrollScope.t) 1f else -1f
                val scaled = multiplier * floatValue
                val scrollingLogic = scrollScope.s
                val available = scrollingLogic.e(scrollingLogic.h(scaled))
                val layoutInput = (third as U1_2).a
                val consumedByPost =
                    scrollingLogic.g(scrollingLogic.e(layoutInput.c(layoutInput.k, available, 1))) * multiplier
                // The scroll job in second is cancelled when less was consumed than requested. For
                // example, a request of 10 with 4 consumed cancels it. Comparing absolute values
                // makes this hold in both directions.
                if (Math.abs(consumedByPost) < Math.abs(floatValue)) {
                    (second as h0_2).cancel(
                        CancellationException(
                            "Scroll animation cancelled because scroll was not consumed ($consumedByPost < $floatValue)",
                            null
                        )
                    )
                }
                return Unit
            }
            4 -> {
                val coordinates = input as H1.y_2
                val offsetRef = first as Ref.FloatRef
                val scrollState = second as I0_2
                val heightRef = third as Ref.IntRef
                // The low 32 bits of the packed position hold float bits, so they are decoded with
                // Float.fromBits before the scroll offset is added.
                offsetRef.element =
                    Float.fromBits((coordinates.Q(0L) and 4294967295L).toInt()) + scrollState.a.g()
                // Only the low 32 bits of the packed size are kept.
                heightRef.element = (coordinates.b() and 4294967295L).toInt()
                return Unit
            }
            5 -> {
                val response = input as ActivityResult
                val databaseViewModel = first as DatabaseViewModel
                val planViewModel = second as PlanViewModel
                val userState = third as MutableState<*>
                val data = response.data
                // The record is updated only when the result intent carries the "100" extra set to
                // true. A missing intent counts as false.
                if (if (data != null) data.getBooleanExtra("100", false) else false) {
                    // This throws if the user state holds null at that moment.
                    val value = (userState.value as User?)!!
                    databaseViewModel.updateDailyRecord(
                        planViewModel.dailyRecord.value as DailyRecord?,
                        value,
                        true
                    )
                }
                return Unit
            }
            6 -> {
                val offset = input as Offset
                (first as CoroutineScope).launch(
                    block = DrawerCloseCoroutine(
                        second as Animatable<*, *>,
                        third as CoachChatViewModel,
                        null
                    )
                )
                return Unit
            }
            7 -> {
                val list = input as List<*>
                val mealIds = first as Ref.ObjectRef<Any?>
                val viewModel = second as SharePlanViewModel
                (third as MutableIntState).j(1)
                // mealIds is set before the search starts, so the launched job searches the same
                // list that was stored.
                mealIds.element = a.a_2.f0(list)
                val mealList = a.a_2.f0(list)
                viewModel.selectedMealIds.value = a.a_2.f0(mealList)
                val mealId = mealIds.element as List<*>
                println("MEAL ID TO SEARCH $mealId")
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = MealSearchAction(
                        viewModel,
                        mealId,
                        null
                    )
                )
                return Unit
            }
            8 -> {
                val size = input as h2.l
                val heightState = (first as Ref.ObjectRef<*>).element as MutableIntState
                // The low half of the size goes through density conversion and is scaled by 0.95.
                // A converted 200 becomes 190. The high half is stored unconverted in third.
                heightState.j(((second as Density).X((size.a and 4294967295L).toInt()) * 0.95).roundToInt())
                (third as MutableFloatState).j((size.a shr 32).toInt())
                return Unit
            }
            9 -> {
                val size = input as h2.l
                // first receives the converted low half, and third receives the raw high half.
                val height = (second as Density).X((size.a and 4294967295L).toInt())
                (first as Function1<Any?, Any?>).invoke(h2.f_2(height))
                (third as MutableIntState).j((size.a shr 32).toInt())
                return Unit
            }
            10 -> {
                val context = input as Context
                val hostContext = first as Context
                val content = second as ComposableLambda
                val callback = third as Function1<Any?, Any?>
                // The view is built with first's context, not with the context passed in.
                val view = ComposeView(hostContext)
                val contentLambda = ComposeContentLambda(content, callback, 27)
                view.setContent(b1.d_2(-509035750, contentLambda, true))
                return view
            }
            11 -> {
                val item = input as DropDownItem
                val params = first as ComposeParams
                val popupShown = third as MutableState<Any?>
                // Steps run in order: log, request removal, clear the selection, unset sharing,
                // close the popup, and only then send "remove" to second.
                params.draletoAnalyticsmanager?.logShareAction("remove")
                params.shareViewModel?.let { it.removeRequested.j(true) }
                params.shareViewModel?.updateSelection(null)
                params.shareViewModel?.isShared = false
                popupShown.value = false
                (second as DispatchFunction).invoke("remove")
                return Unit
            }
            12 -> {
                val offset = input as Offset
                val dragOffset = first as Ref.FloatRef
                val scope = second as CoroutineScope
                val dragOffsetAnim = third as Animatable<*, *>
                // The offset is reset right away, before the animation job is launched.
                dragOffset.element = 0f
                scope.launch(
                    block = ZeroEnterAnimationCoroutine(
                        dragOffsetAnim,
                        null
                    )
                )
                return Unit
            }
            13 -> {
                val size = input as h2.l
                val density = second as Density
                val sizeState = third as MutableState<Any?>
                val previous = sizeState.value as h2.l?
                var previousHeight: Int? = null
                if (previous != null) {
                    previousHeight = (previous.a and 4294967295L).toInt()
                }
                // The new size is stored before the comparison, so the next call compares against
                // this one.
                sizeState.value = size
                val height = (size.a and 4294967295L).toInt()
                // first is invoked on the first call and afterwards only when the low 32 bits of
                // the size change.
                if (previousHeight == null || previousHeight != height) {
                    val width = density.X((size.a and 4294967295L).toInt())
                    (first as Function1<Any?, Any?>).invoke(h2.f_2(width))
                }
                return Unit
            }
            14 -> {
                val iconSpec = input as Dp
                val state = first as ChatUiState?
                if (state != null) {
                    val messages = state.messages
                    // At least two messages are needed before the second-to-last one can be read.
                    if (messages.size - 2 >= 0) {
                        val secondLast = HashUtils.getFromEnd(2, messages) as ChatItem?
                        Log.d("GEMINI_MESSAGE", "isLoading $secondLast ")
                        // Nothing happens while the second-to-last message is a loading message.
                        if (secondLast !is GeminiLoadingMessage) {
                            // The scan goes backwards from the end, so it finds the most recent
                            // assistant message.
                            val iterator = messages.listIterator(messages.size)
                            var lastAssistant: Any? = null
                            // Move the iterator backwards to find the last GeminiAssistantMessage
                            while (iterator.hasPrevious()) {
                                val previousItem = iterator.previous()
                                if ((previousItem as ChatItem?) is GeminiAssistantMessage) {
                                    lastAssistant = previousItem
                                    break
                                }
                            }
                            // When no assistant message is found, null is compared. If the state's
                            // messageId is also null, or second is null, the callback still fires.
                            if (
                                (lastAssistant as ChatItem?)?.messageId() == (second as GeminiFilterState?)?.messageId
                            ) {
                                (third as Function1<Any?, Any?>).invoke(iconSpec)
                            }
                            return Unit
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val iconSpec = input as Dp
                val state = first as ChatUiState?
                if (state != null) {
                    val messages = state.messages
                    if (messages.size - 2 >= 0) {
                        val secondLast = HashUtils.getFromEnd(2, messages) as ChatItem?
                        Log.d("GEMINI_MESSAGE", "isLoading $secondLast ")
                        if (secondLast !is GeminiLoadingMessage) {
                            val iterator = messages.listIterator(messages.size)
                            var lastAssistant: Any? = null
                            // Move the iterator backwards to find the last GeminiAssistantMessage
                            while (iterator.hasPrevious()) {
                                val previousItem = iterator.previous()
                                if ((previousItem as ChatItem?) is GeminiAssistantMessage) {
                                    lastAssistant = previousItem
                                    break
                                }
                            }
                            if (
                                (lastAssistant as ChatItem?)?.messageId() == (second as GeminiSearchState?)?.messageId
                            ) {
                                (third as Function1<Any?, Any?>).invoke(iconSpec)
                            }
                            return Unit
                        }
                    }
                }
                return Unit
            }
            16 -> {
                val iconSpec = input as Dp
                val state = first as ChatUiState?
                if (state != null) {
                    val messages = state.messages
                    if (messages.size - 2 >= 0) {
                        val secondLast = HashUtils.getFromEnd(2, messages) as ChatItem?
                        Log.d("GEMINI_MESSAGE", "isLoading $secondLast ")
                        if (secondLast !is GeminiLoadingMessage) {
                            val iterator = messages.listIterator(messages.size)
                            var lastAssistant: Any? = null
                            // Move the iterator backwards to find the last GeminiAssistantMessage
                            while (iterator.hasPrevious()) {
                                val previousItem = iterator.previous()
                                if ((previousItem as ChatItem?) is GeminiAssistantMessage) {
                                    lastAssistant = previousItem
                                    break
                                }
                            }
                            if (
                                (lastAssistant as ChatItem?)?.messageId() == (second as GeminiPlanState?)?.messageId
                            ) {
                                (third as Function1<Any?, Any?>).invoke(iconSpec)
                            }
                            return Unit
                        }
                    }
                }
                return Unit
            }
            17 -> {
                val effectScope = input as T0.L
                val isOfferActive = third as MutableState<Any?>
                val timerText = second as MutableState<*>
                // first is an end time in epoch milliseconds. An end time 90000 ms from now starts
                // a 90-second countdown. An end time in the past marks the offer inactive and
                // starts no timer.
                val remaining = (first as Long) - System.currentTimeMillis()
                val countdownTimer: CountDownTimer?
                if (remaining > 0L) {
                    isOfferActive.value = true
                    countdownTimer = CountdownTimer(remaining, timerText, 1).start()
                } else {
                    isOfferActive.value = false
                    countdownTimer = null
                }

                // A handle is returned even when no timer was started, so the caller always gets
                // something to dispose.
                return OfferCountdownHandle(countdownTimer, 1)
            }
            18 -> {
                val size = input as h2.l
                val density = first as Density
                val footerHeightInDp = third as MutableState<*>
                val footerHeightInPx = second as MutableIntState
                // The footer height is kept twice: converted through density in the dp state, and
                // unconverted in the px state.
                AppUtils.setFooterHeightInDp(density.X((size.a and 4294967295L).toInt()), footerHeightInDp)
                footerHeightInPx.j((size.a and 4294967295L).toInt())
                return Unit
            }
            19 -> {
                val item = input as DropDownItem
                val context = first as Context
                val launcher = second as ActivityResultLauncher<Intent>
                val popupShown = third as MutableState<Any?>
                val intent = Intent(
                    context,
                    CameraDefaultActivity::class.java
                )
                intent.putExtra("PHOTO_WEIGHT_PROGRESS", true)
                launcher.launch(intent, null)
                // The popup closes only after the camera launch has been requested.
                popupShown.value = false
                return Unit
            }
            20 -> {
                val item = input as DropDownItem
                val popupShown = third as MutableState<Any?>
                (first as Function1<Any?, Any?>).invoke(second as WeightImmutable?)
                popupShown.value = false
                return Unit
            }
            21 -> {
                val coordinates = input as H1.y_2
                val lazyColumnCoordinates = third as MutableState<*>
                val rowBoundsList = first as MutableList<Any?>
                // Bounds are moved by the lazy column's own position to make them relative to that
                // column. While the column coordinates are unknown, the offset is 0 and the bounds
                // are left unshifted.
                val bounds = H1.B.g(coordinates, true)
                val columnCoordinates = lazyColumnCoordinates.value as H1.y_2?
                val rootOffset = if (columnCoordinates != null) columnCoordinates.f(0L) else 0L
                val shiftedBounds = bounds.j(
                    -Float.fromBits((rootOffset shr 32).toInt()),
                    -Float.fromBits((rootOffset and 4294967295L).toInt())
                )
                // Every call appends, so the list grows with each layout pass unless the owner
                // clears it.
                rowBoundsList.add(
                    Pair(
                        second as MultipleDaysCalendar,
                        shiftedBounds
                    )
                )
                return Unit
            }
            22 -> {
                val s = input as String
                val textFieldState = third as MutableState<Any?>
                // Input longer than 10 characters is ignored completely: neither the goal state
                // nor the text field changes.
                if (s.length <= 10) {
                    val stepValues = TypesSteps.entries.map { it.intValue.toDouble() }
                    // The fourth component of the goal state is cleared only when the normalized
                    // text matches none of the TypesSteps values. A text that does not parse as a
                    // number also counts as no match.
                    if (!stepValues.contains(NumberFormatUtils.normalizeNumber(s).toDoubleOrNull())) {
                        val state = second as StepsGoalUIState?
                        val updatedState = state?.let {
                            it.copy(it.component1(), it.component2(), it.component3(), null, it.component5())
                        }
                        (first as Function1<Any?, Any?>).invoke(updatedState)
                    }
                    val value = textFieldState.value as TextFieldValue?
                    var newValue: TextFieldValue? = null
                    if (value != null) {
                        val length = s.length
                        // The cursor is placed at the end of the new text. A null field value
                        // stays null.
                        newValue = Z1.w_2.b(value, s, U1.s_2.c(length, length), 4)
                    }
                    textFieldState.value = newValue
                }
                return Unit
            }
            23 -> {
                val drawScope = input as DrawScope
                val textFieldState = first as y0.a0_2
                val currentTextLayout = textFieldState.d()
                // Nothing is drawn until a text layout exists.
                if (currentTextLayout != null) {
                    val graphicsLayer = drawScope.q0().i()
                    val capturedSelection = (textFieldState.A.value as TextRange).a
                    val capturedComposition = (textFieldState.B.value as TextRange).a
                    val selectionColor = textFieldState.z
                    val selectionCollapsed = U1.W_2.d(capturedSelection)
                    val layoutResult = currentTextLayout.a
                    val paint = textFieldState.y
                    val offsetMapping = third as Z1.p_2
                    // Highlight priority: a non-collapsed selection first, then a non-collapsed
                    // composition range, then the selection held in second. Only one of the three
                    // is drawn per pass.
                    if (!selectionCollapsed) {
                        paint.M(selectionColor)
                        // Offsets go through the mapping before drawing. An equal mapped start and
                        // end draws nothing.
                        val start = offsetMapping.L(U1.W_2.g(capturedSelection))
                        val end = offsetMapping.L(U1.W_2.f(capturedSelection))
                        if (start != end) {
                            graphicsLayer.d(layoutResult.k(start, end), paint)
                        }
                    } else if (!U1.W_2.d(capturedComposition)) {
                        val textColor = layoutResult.a.b.c()
                        // A text colour equal to 16L falls back to q1.r_2.b. The composition
                        // highlight keeps the colour but scales its alpha to 0.2 of its current
                        // value.
                        val compositionColor = if (textColor != 16L) textColor else q1.r_2.b
                        paint.M(q1.r_2.c(compositionColor, q1.r_2.e(compositionColor) * 0.2f))
                        val start = offsetMapping.L(U1.W_2.g(capturedComposition))
                        val end = offsetMapping.L(U1.W_2.f(capturedComposition))
                        if (start != end) {
                            graphicsLayer.d(layoutResult.k(start, end), paint)
                        }
                    } else {
                        val textValue = second as TextFieldValue
                        if (!U1.W_2.d(textValue.b)) {
                            paint.M(selectionColor)
                            val selection = textValue.b
                            val start = offsetMapping.L(U1.W_2.g(selection))
                            val end = offsetMapping.L(U1.W_2.f(selection))
                            if (start != end) {
                                graphicsLayer.d(layoutResult.k(start, end), paint)
                            }
                        }
                    }
                    // The text layout is drawn after the highlight, so the highlight sits
                    // underneath the text.
                    U1.s_2.k(graphicsLayer, layoutResult)
                }
                return Unit
            }
            24 -> {
                val range = input as U1.e_2<*>
                val matchedRef = first as Ref.BooleanRef
                val matched = matchedRef.element
                val linkRange = second as U1.e_2<*>
                val result: U1.e_2<*>
                // A range is restyled only when the range passed just before it equalled the link
                // range, its item is a U1.N_2, and its start and end both match the link range.
                // Every other range is returned unchanged.
                if (matched && range.a is SpanStyle) {
                    val linkStart = linkRange.b
                    val rangeStart = range.b
                    if (rangeStart == linkStart) {
                        val linkEnd = linkRange.c
                        val rangeEnd = range.c
                        if (rangeEnd == linkEnd) {
                            // The merged style from third replaces the range's own style. When
                            // third is null, a U1.N_2 built from the default-looking arguments is
                            // used instead.
                            result = U1.e_2(
                                (third as SpanStyle?) ?: U1.N_2(
                                    0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                    null, null, 65535
                                ),
                                rangeStart,
                                rangeEnd
                            )
                        } else {
                            result = range
                        }
                    } else {
                        result = range
                    }
                } else {
                    result = range
                }
                // The flag is rewritten after each range, so the next call sees whether the
                // previous range equalled the link range. This makes the result depend on the
                // order in which ranges are passed in.
                matchedRef.element = linkRange == range
                return result
            }
            25 -> {
                val list = input as List<*>
                val previousText = (third as Ref.ObjectRef<*>).element as Z1.C_2?
                val newValue = (first as W1.b_2).x(list)
                previousText?.a(null, newValue)
                (second as y0.C_2).invoke(newValue)
                return Unit
            }
            26 -> return applyKeyCommand(input)
            27 -> {
                val decorationScope = input as y0.h0_2
                val range = second as U1.e_2<*>
                val annotation = range.a
                val styles = (annotation as U1.v_2).a()
                val baseStyle = styles?.a
                val interactionState = (third as y0.b0_2).b
                var focusedStyle: SpanStyle? = null
                // Bits 1, 2 and 4 of g() each choose one style from the annotation. Each later
                // style is layered over the earlier result with d(). If focusedStyle is null,
                // hoveredStyle stays whatever the annotation gave, so a base style only carries
                // through when a focused style is present or the base is non-null.
                if ((interactionState.g() and 1) != 0) {
                    val focusedStyles = annotation.a()
                    if (focusedStyles != null) {
                        focusedStyle = focusedStyles.b
                    }
                }
                first as C0_2
                if (baseStyle != null) {
                    focusedStyle = baseStyle.d(focusedStyle)
                }
                var hoveredStyle: SpanStyle? = null
                if ((interactionState.g() and 2) != 0) {
                    val hoveredStyles = annotation.a()
                    if (hoveredStyles != null) {
                        hoveredStyle = hoveredStyles.c
                    }
                }
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.d(hoveredStyle)
                }
                var pressedStyle: SpanStyle? = null
                if ((interactionState.g() and 4) != 0) {
                    val pressedStyles = annotation.a()
                    if (pressedStyles != null) {
                        pressedStyle = pressedStyles.d
                    }
                }
                // The pressed style is layered last. When there is no hovered result, it stands
                // alone.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.d(pressedStyle) else pressedStyle
                // A new flag per call means the first range seen by the styler is never treated as
                // following a match.
                val matchedRef = Ref.BooleanRef()
                // Case 24 receives the flag, the link range and the merged style, and is run once
                // for each range through decorationScope.a.c.
                val styler = ComposeLambdaDispatcher(matchedRef, range, mergedStyle, 24)
                decorationScope.b = decorationScope.a.c(styler)
                return Unit
            }
            else -> {
                val message = input as String
                val tracker = first as DailyRecorDTOProgressTracker?
                var realRegistrationDate: Date? = tracker?.realRegistrationDate
                // Date fallback order: the tracker's date, then the date converted from second,
                // then the current time.
                if (realRegistrationDate == null) {
                    val date = second as LocalDate?
                    realRegistrationDate = if (date != null) {
                        DateUtils.toDate(date)
                    } else {
                        Date()
                    }
                }
                (third as Function2<Any?, Any?, Any?>).invoke(message, realRegistrationDate)
                return Unit
            }
        }
    }
}
