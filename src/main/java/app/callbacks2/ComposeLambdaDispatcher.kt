/*
 * Lets one Function1 class stand in for many separate UI callbacks. Each instance keeps three
 * captured values and a switchId, and invoke runs the branch that switchId selects. Each branch
 * casts the captured values and the incoming argument to the types it expects, so pairing a
 * switchId with the wrong captured values fails with a ClassCastException only when the callback
 * runs. State is not kept between calls inside the class; branches read and write the refs,
 * Compose state objects and view models they were given. Case 26 passes text-field key handling to
 * applyKeyCommand, and case 27 builds a second dispatcher for case 24 and runs it over every
 * annotation of a string. Any switchId other than 0 to 27 reaches the final else branch.
 */
package app.callbacks2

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
import java.time.LocalDate
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.menu.MenuViewModel
import offer.CountdownTimer
import app.plan.PlanViewModel
import app.sharing.MealSearchAction
import app.sharing.SharePlanViewModel
import textcommands.DeleteCommandLambda
import app.weight.data.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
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
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.IntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextPainter
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.unit.IntSize
import app.utils.normalizeNumber
import kotlinx.coroutines.Job
import textcommands.TextKeyInput
import textcommands.TextPreparedSelection
import textcommands.TextUndoManager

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
     * Fixes switchId to 21 and reorders the arguments. The list passed in receives the bounds
     * pairs, the calendar entry is paired with each bounds, and the MutableState supplies the
     * column coordinates used to shift them.
     */
    constructor(third: MutableState<*>, first: List<*>, second: MultipleDaysCalendar) :
            this(first, second, third, 21)

    /**
     * Callers give the arguments in the order first, third, second. The primary constructor
     * receives them as first, second, third, so third and second end up in their proper slots. The
     * casts to Any? make the call resolve to the primary constructor and not back to this one.
     */
    constructor(first: Any?, third: MutableState<*>, second: MutableState<*>, switchId: Int) :
            this(first, second as Any?, third as Any?, switchId)

    /**
     * Case 3 is always selected: [first] is the scroll direction flag, [second] the scroll job
     * and [third] the scope the content scrolls in.
     */
    constructor(first: Boolean, second: Job, third: ScrollScope) :
            this(first, second, third, 3)

    /** Applies the key command held in [first] to the prepared text selection. */
    private fun applyKeyCommand(input: Any?): Any {
        // The prepared selection is the only argument. The ordinal of the enum in first picks the
        // command, second is the key input that applies edits, and third is a flag that only
        // ordinals 44 and 45 write.
        val prepared = input as TextPreparedSelection
        val ordinal = (first as Enum<*>).ordinal
        val handled = third as Ref.BooleanRef
        // Only the undo (46) and redo (47) branches set this value, and only a non-null value is
        // handed to onValueChange.
        var undoValue: TextFieldValue? = null
        val keyInput = second as TextKeyInput
        when (ordinal) {
            // Branches 0 and 1 mirror each other. A non-collapsed selection collapses to its start
            // or its end depending on isLtr().
            0 -> {
                // Clearing cachedX here and in most other branches leaves the line and page jumps
                // (10, 11, 13, 14, 29 to 32) as the only commands that keep it.
                prepared.state.cachedX = null
                // On an empty text every branch with this guard changes nothing, not even a
                // collapsed cursor.
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.selection.collapsed) {
                        // A collapsed cursor moves one step left. A real selection is not
                        // extended; it collapses to one of its ends.
                        prepared.moveCursorLeft()
                    } else if (prepared.isLtr()) {
                        // Example: the selection 2..7 in left-to-right text becomes the cursor
                        // 2..2. In right-to-left text it becomes 7..7.
                        val start = prepared.selection.min
                        prepared.setSelection(start, start)
                    } else {
                        val end = prepared.selection.max
                        prepared.setSelection(end, end)
                    }
                }
            }
            1 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.selection.collapsed) {
                        // Mirrors ordinal 0. In left-to-right text, the selection 2..7 becomes
                        // 7..7.
                        prepared.moveCursorRight()
                    } else if (prepared.isLtr()) {
                        val end = prepared.selection.max
                        prepared.setSelection(end, end)
                    } else {
                        val start = prepared.selection.min
                        prepared.setSelection(start, start)
                    }
                }
            }
            // In left-to-right text the cursor goes to the next word offset, and in right-to-left
            // text to the previous one. Any existing selection collapses there.
            2 -> {
                val cache = prepared.state
                cache.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            // A null offset means no word boundary was found, and the selection
                            // stays as it was.
                            val number = prepared.getNextWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    } else {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getPreviousWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                }
            }
            // Mirrors ordinal 2 with the directions swapped: previous word in left-to-right text,
            // next word in right-to-left text.
            3 -> {
                val cache = prepared.state
                cache.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getPreviousWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    } else {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getNextWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                }
            }
            // Ordinals 4 to 7 pass the move straight to the prepared selection, with no empty-text
            // guard or cachedX reset in this method.
            4 -> prepared.moveCursorNextByParagraph()
            5 -> prepared.moveCursorPrevByParagraph()
            6 -> prepared.moveCursorToLineStart()
            7 -> prepared.moveCursorToLineEnd()
            // Home-like move that follows the text direction: line start in left-to-right text,
            // line end in right-to-left text. Ordinal 9 is the opposite.
            8 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveCursorToLineStart()
                    } else {
                        prepared.moveCursorToLineEnd()
                    }
                }
            }
            9 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveCursorToLineEnd()
                    } else {
                        prepared.moveCursorToLineStart()
                    }
                }
            }
            // Moves the cursor by one line, using the layout result. Without a layout the
            // selection is left unchanged. The argument -1 goes one line back and 1 (ordinal 11)
            // one line forward.
            10 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.layoutResult
                    if (layout != null) {
                        val offset = prepared.jumpByLinesOffset(layout, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            11 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.layoutResult
                    if (layout != null) {
                        val offset = prepared.jumpByLinesOffset(layout, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            // Ordinals 12 and 48 are accepted and do nothing. Any other ordinal outside the listed
            // ones throws NoWhenBranchMatchedException.
            12, 48 -> {}
            13 -> {
                if (prepared.annotatedString.text.length > 0) {
                    // Page jumps use pageLayout rather than layoutResult. A null page layout
                    // leaves the selection unchanged.
                    val layout = prepared.pageLayout
                    if (layout != null) {
                        val offset = prepared.jumpByPagesOffset(layout, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            14 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.pageLayout
                    if (layout != null) {
                        val offset = prepared.jumpByPagesOffset(layout, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
            }
            15 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    // Collapses to the very start of the text. Ordinal 16 collapses to the end:
                    // for a 12-character text the selection becomes 12..12.
                    prepared.setSelection(0, 0)
                }
            }
            16 -> {
                prepared.state.cachedX = null
                val text = prepared.annotatedString
                if (text.text.length > 0) {
                    val length = text.text.length
                    prepared.setSelection(length, length)
                }
            }
            // Ordinals 17 to 19 act only on the clipboard and do not look at the prepared text.
            17 -> keyInput.copy(false)
            18 -> keyInput.paste()
            19 -> keyInput.cut()
            20 -> {
                // Ordinals 20 to 25 differ only in the id given to DeleteCommandLambda.
                // deleteIfSelectedOr returns either null, in which case nothing is applied, or a
                // list of edit commands that keyInput.apply runs as one batch.
                val list = prepared.deleteIfSelectedOr(DeleteCommandLambda(17))
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            21 -> {
                val list = prepared.deleteIfSelectedOr(DeleteCommandLambda(18))
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            22 -> {
                val list = prepared.deleteIfSelectedOr(DeleteCommandLambda(19))
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            23 -> {
                val list = prepared.deleteIfSelectedOr(DeleteCommandLambda(20))
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            24 -> {
                val list = prepared.deleteIfSelectedOr(DeleteCommandLambda(21))
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            25 -> {
                val list = prepared.deleteIfSelectedOr(DeleteCommandLambda(22))
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            26 -> {
                prepared.state.cachedX = null
                val text = prepared.annotatedString
                if (text.text.length > 0) {
                    // Select all: for a 12-character text the selection becomes 0..12. Empty text
                    // keeps its selection.
                    prepared.setSelection(0, text.text.length)
                }
            }
            // Ordinals 27 to 42 repeat an earlier command and then call p(). Ordinals 29 to 32,
            // like 10, 11, 13 and 14, skip clearing cachedX.
            27 -> {
                prepared.moveCursorLeft()
                // Every selecting variant moves first and only then calls selectMovement, so the
                // move's result is in place before that call.
                prepared.selectMovement()
            }
            28 -> {
                prepared.moveCursorRight()
                prepared.selectMovement()
            }
            // Same one-line jump as ordinal 10, followed by selectMovement. selectMovement still
            // runs when the text is empty or there is no layout.
            29 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.layoutResult
                    if (layout != null) {
                        val offset = prepared.jumpByLinesOffset(layout, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.selectMovement()
            }
            30 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.layoutResult
                    if (layout != null) {
                        val offset = prepared.jumpByLinesOffset(layout, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.selectMovement()
            }
            31 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.pageLayout
                    if (layout != null) {
                        val offset = prepared.jumpByPagesOffset(layout, -1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.selectMovement()
            }
            32 -> {
                if (prepared.annotatedString.text.length > 0) {
                    val layout = prepared.pageLayout
                    if (layout != null) {
                        val offset = prepared.jumpByPagesOffset(layout, 1)
                        prepared.setSelection(offset, offset)
                    }
                }
                prepared.selectMovement()
            }
            33 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    prepared.setSelection(0, 0)
                }
                prepared.selectMovement()
            }
            34 -> {
                prepared.state.cachedX = null
                val text = prepared.annotatedString
                if (text.text.length > 0) {
                    val length = text.text.length
                    prepared.setSelection(length, length)
                }
                prepared.selectMovement()
            }
            // Mirrors ordinal 3 (previous word in left-to-right text) and then calls
            // selectMovement. Ordinal 36 mirrors ordinal 2 the same way.
            35 -> {
                val cache = prepared.state
                cache.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getPreviousWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    } else {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getNextWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                }
                prepared.selectMovement()
            }
            36 -> {
                val cache = prepared.state
                cache.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getNextWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    } else {
                        cache.cachedX = null
                        if (prepared.annotatedString.text.length > 0) {
                            val number = prepared.getPreviousWordOffset()
                            if (number != null) {
                                val offset = number.toInt()
                                prepared.setSelection(offset, offset)
                            }
                        }
                    }
                }
                prepared.selectMovement()
            }
            37 -> {
                prepared.moveCursorNextByParagraph()
                prepared.selectMovement()
            }
            38 -> {
                prepared.moveCursorPrevByParagraph()
                prepared.selectMovement()
            }
            39 -> {
                prepared.moveCursorToLineStart()
                prepared.selectMovement()
            }
            40 -> {
                prepared.moveCursorToLineEnd()
                prepared.selectMovement()
            }
            // Same direction-aware line-start move as ordinal 8, followed by selectMovement.
            // Ordinal 42 pairs with ordinal 9.
            41 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveCursorToLineStart()
                    } else {
                        prepared.moveCursorToLineEnd()
                    }
                }
                prepared.selectMovement()
            }
            42 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    if (prepared.isLtr()) {
                        prepared.moveCursorToLineEnd()
                    } else {
                        prepared.moveCursorToLineStart()
                    }
                }
                prepared.selectMovement()
            }
            43 -> {
                prepared.state.cachedX = null
                if (prepared.annotatedString.text.length > 0) {
                    // The selection's end can be lower than its start. A reversed selection with
                    // start 8 and end 3 collapses to 3..3, not to its max.
                    val selection = prepared.selection
                    // The selection's end is used as both ends of the new selection.
                    val end = selection.end
                    prepared.setSelection(end, end)
                }
            }
            44 -> {
                // When the field is not single-line, a newline is inserted as a one-character edit.
                // Otherwise the outcome of the call decides handled.
                if (!keyInput.singleLine) {
                    // The new cursor position of 1 places the cursor just after the inserted
                    // newline, which follows the usual CommitTextCommand meaning of positive
                    // values.
                    keyInput.apply(listOf(CommitTextCommand("\n", 1)))
                } else {
                    val runner = keyInput.keyboardActionRunner
                    // Whatever Boolean the runner returns for the field's IME action becomes the
                    // handled result for this key.
                    handled.element = runner(keyInput.imeAction)
                }
            }
            45 -> {
                if (!keyInput.singleLine) {
                    keyInput.apply(listOf(CommitTextCommand("\t", 1)))
                } else {
                    // In a single-line field, a tab is reported as not handled.
                    handled.element = false
                }
            }
            46 -> {
                // Before popping, the current text and selection are snapshotted into the undo
                // manager on top of originalValue. The value restored below is therefore taken
                // from the stack as it stands after this snapshot.
                val undoManager = keyInput.undoManager
                if (undoManager != null) {
                    val selection = prepared.selection
                    val text = prepared.annotatedString
                    undoManager.makeSnapshot(prepared.originalValue.copy(annotatedString = text, selection = selection))
                }
                // The undo manager is read a second time. A null manager skips both the pop and
                // the onValueChange call.
                val history = keyInput.undoManager
                if (history != null) {
                    val undoHead = history.undoStack
                    if (undoHead != null) {
                        // undoStack is a linked stack: each entry keeps its value and the entry
                        // below it in next. Undo only happens when a node below the top exists, so
                        // the bottom entry is never popped.
                        val previousNode = undoHead.next
                        if (previousNode != null) {
                            history.undoStack = previousNode
                            // storedCharacters counts characters held on the undo stack. Popping an entry whose
                            // text is 5 characters long lowers it by 5.
                            history.storedCharacters -= undoHead.value.text.length
                            val current = undoHead.value
                            val redoHead = history.redoStack
                            // The popped value is pushed onto the redo stack, so
                            // command 47 can restore it.
                            history.redoStack = TextUndoManager.Entry(redoHead, current)
                            // Example: an undo stack A, B, C with C on top becomes A, B. C is
                            // pushed onto the redo stack, B is sent through onValueChange, and
                            // storedCharacters drops by the length of C's text.
                            undoValue = previousNode.value
                        }
                    }
                    // onValueChange is only invoked when a value was actually undone or redone.
                    if (undoValue != null) {
                        keyInput.onValueChange.invoke(undoValue)
                    }
                }
            }
            47 -> {
                val history = keyInput.undoManager
                if (history != null) {
                    // An empty redo stack leaves everything unchanged, and onValueChange is not
                    // called.
                    val redoHead = history.redoStack
                    if (redoHead != null) {
                        // Redo pops from redoStack and pushes the same value back onto undoStack,
                        // adding its text length to storedCharacters.
                        history.redoStack = redoHead.next
                        val redone = redoHead.value
                        val undoHead = history.undoStack
                        history.undoStack = TextUndoManager.Entry(undoHead, redone)
                        val charCount = history.storedCharacters
                        // Example: with storedCharacters at 10 and a redone value of 4 characters,
                        // the count becomes 14. Each redo also becomes the new top of the undo
                        // stack.
                        history.storedCharacters = redone.text.length + charCount
                        undoValue = redoHead.value
                    }
                    if (undoValue != null) {
                        keyInput.onValueChange.invoke(undoValue)
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    /**
     * Most branches return Unit. Case 10 returns the created ComposeView, case 17 the disposal
     * result, case 24 the possibly restyled range, and case 26 whatever applyKeyCommand returns.
     */
    public override fun invoke(input: Any?): Any {
        when (switchId) {
            0 -> {
                // Dropdown pick: the captured serving string in second, not the picked item, goes
                // to onClickSpinnerServing. The Boolean state in third is then set to false.
                val item = input as DropDownItem
                (first as RecipeUiState).onClickSpinnerServing.invoke(second as String)
                (third as MutableState<Any?>).value = false
                return Unit
            }
            1 -> {
                // Slider callback: the range arrives as floats and is passed unrounded to
                // onRangeChanged. The rounded copies go only into the log text.
                val range = input as ClosedFloatingPointRange<Float>
                val params = first as ComposeParams
                val startCalories = second as MutableFloatState
                val endCalories = third as MutableFloatState
                try {
                    // isRangeChanging is set before onRangeChanged runs. Both go through
                    // rechangeViewModel with !!, and any exception inside the try, including one
                    // from a null view model, is caught and printed.
                    params.rechangeViewModel!!.isRangeChanging.value = true
                    val rangeStartRounded = range.start.roundToInt().toFloat()
                    val rangeEndRounded = range.endInclusive.roundToInt().toFloat()
                    val start = startCalories.floatValue
                    val end = endCalories.floatValue
                    // lowerCalories is the smaller and upperCalories the larger of the two state
                    // values, whichever of the two states holds which.
                    val lowerCalories = if (start > end) end else start
                    val endValue = endCalories.floatValue
                    val startValue = startCalories.floatValue
                    val upperCalories = if (endValue < startValue) startValue else endValue
                    startCalories.floatValue
                    endCalories.floatValue
                    // Example: a lower value of 950 gives 1050, capped to 1000. A lower value of
                    // 300 gives 400. For the upper value, 120 gives 20, raised to 50. Both results
                    // go into the log line below.
                    val maxGap = (lowerCalories + 100.0).let {
                        if (it > 1000.0) 1000.0 else it
                    }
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
                // Sets the mediator to true only when both the fasting data and the menu data hold
                // values. The list passed in is not read, and the mediator is never set to false
                // here.
                val list = input as List<*>
                if ((first as FastingViewModel).fastingData.value != null && (second as MenuViewModel).menuData.value != null) {
                    (third as MediatorLiveData<Boolean>).value = true
                }
                return Unit
            }
            3 -> {
                // Example: with forward false and a delta of 30, scrollBy receives -30. If it
                // consumes -20, consumedByPost is 20. Because 20 < 30, the job in second is
                // cancelled.
                val floatValue = input as Float
                val forward = first as Boolean
                // When forward is false, the delta is negated on the way in, and the
                // consumed amount is negated back on the way out.
                val multiplier = if (forward) 1f else -1f
                val scaled = multiplier * floatValue
                val consumedByPost =
                    (third as ScrollScope).scrollBy(scaled) * multiplier
                // Comparing absolute values makes the check work the same in both directions. Any
                // shortfall, even a partial one, cancels the job.
                if (Math.abs(consumedByPost) < Math.abs(floatValue)) {
                    (second as Job).cancel(

                        CancellationException(
                            "Scroll animation cancelled because scroll was not consumed ($consumedByPost < $floatValue)",
                            null
                        )
                    )
                }
                return Unit
            }
            4 -> {
                // Records the node's top in scrolled-content coordinates. Example: a window y of
                // 120 with a scroll value of 300 stores 420, and the height in pixels goes to the
                // int ref.
                val coordinates = input as LayoutCoordinates
                val offsetRef = first as Ref.FloatRef
                val scrollState = second as ScrollState
                val heightRef = third as Ref.IntRef
                // The position's y in the window, plus the scroll offset.
                offsetRef.element =
                    coordinates.localToWindow(Offset.Zero).y + scrollState.value
                // Only the height of the size is kept.
                heightRef.element = coordinates.size.height
                return Unit
            }
            5 -> {
                // Activity result: macros are reloaded only when the returned intent carries the
                // Boolean extra "100" set to true. A result with no intent or no such extra does
                // nothing.
                val response = input as ActivityResult
                val databaseViewModel = first as DatabaseViewModel
                val planViewModel = second as PlanViewModel
                val userState = third as MutableState<*>
                val data = response.data
                if (if (data != null) data.getBooleanExtra("100", false) else false) {
                    // The user in the state is forced non-null, so a result that arrives before a
                    // user is loaded throws here.
                    val value = (userState.value as User?)!!
                    databaseViewModel.loadMacrosForRecord(
                        planViewModel.dailyRecord.value as DailyRecord?,
                        value,
                        true
                    )
                }
                return Unit
            }
            6 -> {
                // The tap offset is not read. Any tap launches DrawerCloseCoroutine in the
                // captured scope with the animatable and the chat view model, and passes null as
                // its last argument.
                val offset = input as Offset
                (first as CoroutineScope).launch(
                    block = DrawerCloseCoroutine(
                        second as Animatable<Float, AnimationVector1D>,
                        third as CoachChatViewModel,
                        null
                    )
                )
                return Unit
            }
            7 -> {
                // Sets the int state in third to 1, then stores copies of the picked list both in
                // the ref and in selectedMealIds before starting the search.
                val list = input as List<*>
                val mealIds = first as Ref.ObjectRef<Any?>
                val viewModel = second as SharePlanViewModel
                (third as MutableIntState).intValue = 1
                // toList makes a new list, so later changes to the incoming list do not reach the
                // ref or the view model.
                mealIds.element = list.toList()
                val mealList = list.toList()
                viewModel.selectedMealIds.value = mealList.toList()
                val mealId = mealIds.element as List<*>
                println("MEAL ID TO SEARCH $mealId")
                // The search runs on the IO dispatcher in the view model's scope, using the list
                // read back from the ref.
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
                // Example: a height of 400 px at density 2 is 200 dp. 200 × 0.95 = 190, which is
                // stored as an int. A width of 1080 px is stored as 1080f.
                val size = input as IntSize
                // The ref in first is read each time this runs, so the int state it currently
                // holds is the one updated.
                val heightState = (first as Ref.ObjectRef<*>).element as MutableIntState
                heightState.intValue = (with(second as Density) { size.height.toDp() }.value * 0.95).roundToInt()
                (third as MutableFloatState).floatValue = size.width.toFloat()
                return Unit
            }
            9 -> {
                // The height goes to the callback in first as a Dp value, while the width is
                // stored in third in raw pixels.
                val size = input as IntSize
                val height = with(second as Density) { size.height.toDp() }
                (first as Function1<Any?, Any?>).invoke(height)
                (third as MutableIntState).intValue = size.width
                return Unit
            }
            10 -> {
                // The view is built on the captured hostContext rather than on the context passed
                // in. Its content calls the composable in second with the callback in third.
                val context = input as Context
                val hostContext = first as Context
                val content = second as @Composable (Function1<Any?, Any?>) -> Unit
                val callback = third as Function1<Any?, Any?>
                val view = ComposeView(hostContext)
                view.setContent { content(callback) }
                return view
            }
            11 -> {
                // Remove-share action, done in this order: log "remove", set removeRequested,
                // clear the selection, mark not shared, set the popup state to false, then tell
                // the callback in second. Each share step is skipped when shareViewModel is null.
                val item = input as DropDownItem
                val params = first as ComposeParams
                val popupShown = third as MutableState<Any?>
                params.draletoAnalyticsmanager?.logShareAction("remove")
                params.shareViewModel?.let { it.removeRequested.value = true }
                params.shareViewModel?.updateSelection(null)
                params.shareViewModel?.isShared = false
                popupShown.value = false
                (second as Function1<Any?, Any?>).invoke("remove")
                return Unit
            }
            12 -> {
                // The plain drag offset is zeroed at once, while the animatable is reset by a
                // coroutine launched in the captured scope. The tap offset is not read.
                val offset = input as Offset
                val dragOffset = first as Ref.FloatRef
                val scope = second as CoroutineScope
                val dragOffsetAnim = third as Animatable<*, *>
                dragOffset.element = 0f
                scope.launch(
                    block = ZeroEnterAnimationCoroutine(
                        dragOffsetAnim as Animatable<Float, AnimationVector1D>,
                        null
                    )
                )
                return Unit
            }
            13 -> {
                // Reports the height in Dp through first only when it differs from the last stored
                // size or when there was none. Example: stored 300×200, new 320×200 is stored, but
                // no call is made.
                val size = input as IntSize
                val density = second as Density
                val sizeState = third as MutableState<Any?>
                val previous = sizeState.value as IntSize?
                var previousHeight: Int? = null
                if (previous != null) {
                    previousHeight = previous.height
                }
                sizeState.value = size
                val height = size.height
                if (previousHeight == null || previousHeight != height) {
                    // The value named width is the converted height.
                    val width = with(density) { size.height.toDp() }
                    (first as Function1<Any?, Any?>).invoke(width)
                }
                return Unit
            }
            14 -> {
                // Needs at least two messages, with the second-to-last not a loading message. The
                // last assistant message is found by scanning backwards. The callback runs only
                // when its messageId equals the filter state's messageId.
                val iconSpec = input as Dp
                val state = first as ChatUiState?
                if (state != null) {
                    val messages = state.messages
                    if (messages.size - 2 >= 0) {
                        val secondLast = messages[messages.size - 2] as ChatItem?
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
                            // Both sides are nullable. With no assistant message and a null or
                            // missing filter state, both are null, the comparison is true and the
                            // callback still runs.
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
            // Identical to case 14 except that the id is compared with a GeminiSearchState.
            15 -> {
                val iconSpec = input as Dp
                val state = first as ChatUiState?
                if (state != null) {
                    val messages = state.messages
                    if (messages.size - 2 >= 0) {
                        val secondLast = messages[messages.size - 2] as ChatItem?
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
            // Identical to case 14 except that the id is compared with a GeminiPlanState.
            16 -> {
                val iconSpec = input as Dp
                val state = first as ChatUiState?
                if (state != null) {
                    val messages = state.messages
                    if (messages.size - 2 >= 0) {
                        val secondLast = messages[messages.size - 2] as ChatItem?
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
                val effectScope = input as DisposableEffectScope
                val isOfferActive = third as MutableState<Any?>
                val timerText = second as MutableState<*>
                // first is the end time in epoch milliseconds. Example: an end 10 000 ms away
                // starts a 10 000 ms countdown that writes into timerText. An end already passed
                // marks the offer inactive.
                val remaining = (first as Long) - System.currentTimeMillis()
                val countdownTimer: CountDownTimer?
                if (remaining > 0L) {
                    isOfferActive.value = true
                    countdownTimer = CountdownTimer(remaining, timerText).start()
                } else {
                    isOfferActive.value = false
                    countdownTimer = null
                }

                // Disposing the effect cancels the running countdown. When no timer was started
                // there is nothing to cancel.
                return effectScope.onDispose { countdownTimer?.cancel() }
            }
            18 -> {
                // Stores the footer height twice. Example: 100 px at density 2.5 is stored as 40
                // dp in third and 100 in second.
                val size = input as IntSize
                val density = first as Density
                val footerHeightInDp = third as MutableState<*>
                val footerHeightInPx = second as MutableIntState
                (footerHeightInDp as MutableState<Dp>).value = with(density) { size.height.toDp() }
                footerHeightInPx.intValue = size.height
                return Unit
            }
            19 -> {
                val item = input as DropDownItem
                val context = first as Context
                val launcher = second as ActivityResultLauncher<Intent>
                val popupShown = third as MutableState<Any?>
                // Opens the camera screen with the PHOTO_WEIGHT_PROGRESS extra set to true,
                // launches it with no options, and then sets the popup state to false.
                val intent = Intent(
                    context,
                    CameraDefaultActivity::class.java
                )
                intent.putExtra("PHOTO_WEIGHT_PROGRESS", true)
                launcher.launch(intent, null)
                popupShown.value = false
                return Unit
            }
            20 -> {
                // The picked item is not read. The captured weight entry, possibly null, goes to
                // the callback, and then the popup state is set to false.
                val item = input as DropDownItem
                val popupShown = third as MutableState<Any?>
                (first as Function1<Any?, Any?>).invoke(second as WeightImmutable?)
                popupShown.value = false
                return Unit
            }
            21 -> {
                // Appends one pair of the calendar entry and its row bounds, shifted into the
                // column's coordinate space. Example: a row top of 500 in the window with the
                // column at y 200 gives a top of 300.
                val coordinates = input as LayoutCoordinates
                val lazyColumnCoordinates = third as MutableState<*>
                val rowBoundsList = first as MutableList<Any?>
                val bounds = coordinates.boundsInWindow(true)
                val columnCoordinates = lazyColumnCoordinates.value as LayoutCoordinates?
                val rootOffset = if (columnCoordinates != null) columnCoordinates.localToWindow(Offset.Zero) else Offset.Zero
                val shiftedBounds = bounds.translate(
                    -rootOffset.x,
                    -rootOffset.y
                )
                // Each call appends, so every layout pass of the same row adds another pair to the
                // list.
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
                // Input longer than 10 characters is dropped entirely: the state stays unchanged
                // and the callback is not called.
                if (s.length <= 10) {
                    val stepValues = TypesSteps.entries.map { it.intValue.toDouble() }
                    // When the normalized text is not one of the TypesSteps values, the fourth
                    // field of the steps state is cleared. Text that does not parse, such as
                    // "abc", gives null, which is never in the list, so it also clears.
                    if (!stepValues.contains(s.normalizeNumber().toDoubleOrNull())) {
                        val state = second as StepsGoalUIState?
                        val updatedState = state?.let {
                            // A null steps state stays null and is still passed to the callback.
                            it.copy(it.component1(), it.component2(), it.component3(), null, it.component5())
                        }
                        (first as Function1<Any?, Any?>).invoke(updatedState)
                    }
                    val value = textFieldState.value as TextFieldValue?
                    var newValue: TextFieldValue? = null
                    if (value != null) {
                        val length = s.length
                        // The cursor goes to the end of the new text: "12000" gives the selection
                        // 5..5. If the state held no value, it is set to null.
                        newValue = value.copy(text = s, selection = TextRange(length, length))

                    }
                    textFieldState.value = newValue
                }
                return Unit
            }
            23 -> {
                val drawScope = input as DrawScope
                // Draws one highlight and then the text. The selection preview takes priority,
                // then the deletion preview, and only when both are collapsed the field's real
                // selection.
                val textFieldState = first as TextFieldHighlight
                val currentTextLayout = textFieldState.layoutResult
                if (currentTextLayout != null) {
                    val graphicsLayer = drawScope.drawContext.canvas
                    val capturedSelection = textFieldState.selectionPreview
                    val capturedComposition = textFieldState.deletionPreview
                    val selectionColor = textFieldState.selectionColor
                    val selectionCollapsed = capturedSelection.collapsed
                    val layoutResult = currentTextLayout
                    val paint = Paint()
                    val offsetMapping = third as OffsetMapping
                    if (!selectionCollapsed) {
                        paint.color = selectionColor
                        // Offsets are mapped from the original text into the transformed text
                        // before the path is built, so visual transformations line up.
                        val start = offsetMapping.originalToTransformed(capturedSelection.min)
                        val end = offsetMapping.originalToTransformed(capturedSelection.max)
                        // A range that maps to a single point after transformation draws nothing.
                        if (start != end) {
                            graphicsLayer.drawPath(layoutResult.getPathForRange(start, end), paint)
                        }
                    } else if (!capturedComposition.collapsed) {
                        val textColor = layoutResult.layoutInput.style.color
                        // An unspecified text colour falls back to black. The composition
                        // highlight keeps the colour but scales its alpha to 0.2 of its current
                        // value.
                        val compositionColor = if (textColor != Color.Unspecified) textColor else Color.Black
                        // Example: an opaque text colour gets alpha 0.2, and a colour at alpha 0.5
                        // gets 0.1.
                        paint.color = compositionColor.copy(alpha = compositionColor.alpha * 0.2f)
                        val start = offsetMapping.originalToTransformed(capturedComposition.min)
                        val end = offsetMapping.originalToTransformed(capturedComposition.max)
                        if (start != end) {
                            graphicsLayer.drawPath(layoutResult.getPathForRange(start, end), paint)
                        }
                    } else {
                        val textValue = second as TextFieldValue
                        if (!textValue.selection.collapsed) {
                            paint.color = selectionColor
                            val selection = textValue.selection
                            val start = offsetMapping.originalToTransformed(selection.min)
                            val end = offsetMapping.originalToTransformed(selection.max)
                            if (start != end) {
                                graphicsLayer.drawPath(layoutResult.getPathForRange(start, end), paint)
                            }
                        }
                    }
                    // The text is painted after the highlight so the glyphs sit over it. Without a
                    // layout result nothing at all is drawn.
                    TextPainter.paint(graphicsLayer, layoutResult)
                }
                return Unit
            }
            24 -> {
                // Runs once per range from mapAnnotations, with the flag in first carried from one
                // call to the next.
                val range = input as AnnotatedString.Range<*>
                val matchedRef = first as Ref.BooleanRef
                val matched = matchedRef.element
                val linkRange = second as AnnotatedString.Range<*>
                val result: AnnotatedString.Range<*>
                // A range is restyled only when the range passed just before it equalled the link
                // range, its item is a SpanStyle, and its start and end both match the link range.
                // Every other range is returned unchanged.
                if (matched && range.item is SpanStyle) {
                    val linkStart = linkRange.start
                    val rangeStart = range.start
                    if (rangeStart == linkStart) {
                        val linkEnd = linkRange.end
                        val rangeEnd = range.end
                        if (rangeEnd == linkEnd) {
                            // The merged style from third replaces the range's own style. When
                            // third is null, a SpanStyle built from the default arguments is
                            // used instead.
                            result = AnnotatedString.Range(
                                (third as SpanStyle?) ?: SpanStyle(),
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
                // The flag is updated only after this range is handled. Example: in ranges L, S,
                // where L equals the link range and S is a SpanStyle with the same bounds, S gets
                // the merged style.
                matchedRef.element = linkRange == range
                return result
            }
            25 -> {
                // Applies the edit commands through the processor, pushes the result to the input
                // session when there is one, and then reports the same value through second.
                val list = input as List<EditCommand>
                val previousText = (third as Ref.ObjectRef<*>).element as TextInputSession?
                val newValue = (first as EditProcessor).apply(list)
                previousText?.updateState(null, newValue)
                (second as Function1<TextFieldValue, Unit>).invoke(newValue)
                return Unit
            }
            26 -> return applyKeyCommand(input)
            27 -> {
                // Builds the link's style for the current interaction. Bits 1, 2 and 4 of the int
                // state stand for the focused, hovered and pressed styles. The base style,
                // focused, hovered and pressed are merged in that order, with later ones
                // overriding.
                val decorationScope = input as Ref.ObjectRef<AnnotatedString>
                val range = second as AnnotatedString.Range<*>
                val annotation = range.item
                val styles = (annotation as LinkAnnotation).styles
                val baseStyle = styles?.style
                val interactionState = third as IntState
                var focusedStyle: SpanStyle? = null
                // Example: an int of 5 sets bits 1 and 4. The focused style is merged onto the
                // base, hovered adds nothing, and pressed is merged last.
                if ((interactionState.intValue and 1) != 0) {
                    val focusedStyles = annotation.styles
                    if (focusedStyles != null) {
                        focusedStyle = focusedStyles.focusedStyle
                    }
                }
                if (baseStyle != null) {
                    // With no base style, the focused style stays as it is and may still be null.
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle: SpanStyle? = null
                if ((interactionState.intValue and 2) != 0) {
                    val hoveredStyles = annotation.styles
                    if (hoveredStyles != null) {
                        hoveredStyle = hoveredStyles.hoveredStyle
                    }
                }
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                var pressedStyle: SpanStyle? = null
                if ((interactionState.intValue and 4) != 0) {
                    val pressedStyles = annotation.styles
                    if (pressedStyles != null) {
                        pressedStyle = pressedStyles.pressedStyle
                    }
                }
                // The result is null only when the base, focused, hovered and pressed styles all
                // give nothing. Case 24 then falls back to a default SpanStyle.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                // A new flag starting at false means the first range in the string can never be
                // restyled.
                val matchedRef = Ref.BooleanRef()
                // Case 24 receives the flag, the link range and the merged style, and is run once
                // for each range through mapAnnotations.
                val styler = ComposeLambdaDispatcher(matchedRef, range, mergedStyle, 24)
                // mapAnnotations returns a new string, which replaces the one held in the ref.
                decorationScope.element = decorationScope.element.mapAnnotations(styler as (AnnotatedString.Range<out AnnotatedString.Annotation>) -> AnnotatedString.Range<out AnnotatedString.Annotation>)

                return Unit
            }
            else -> {
                // The registration date comes from the tracker. If it has none, it comes from the
                // LocalDate in second, and failing that it is the current time. The result is
                // passed with the message to the two-argument callback.
                val message = input as String
                val tracker = first as DailyRecorDTOProgressTracker?
                var realRegistrationDate: Date? = tracker?.realRegistrationDate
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
