/*
 * Casts up to seven loosely typed captured values per mode and runs one of four handlers on the
 * argument, so a slot of the wrong type throws ClassCastException at call time. Mode 0 installs
 * screen content on a ComposeView and returns it; mode 1 filters digit-only date input; mode 2
 * reacts to focus on a percent field; other modes clean weight text and push it to the view model.
 * When modes 2 and the default share state objects, focus gain saves the text and arms a skip
 * flag, and the next value change matching that text is dropped.
 */
package app.ui.compose2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.zalretec.ZalreTecUIState as ZalreTecUiState
import app.nutrition.progress.ProgressTrackerViewModel
import app.healthconnect.ResourceProvider
import ui.WeightUIState
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.max
import androidx.activity.result.ActivityResultLauncher

// Single-argument callback shared by several screens; mode selects the behaviour.
class ComposeFieldCallback private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?
) : (Any?) -> Any? {

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Serializable?,
        sixth: Any?,
        seventh: Any?,
        mode: Int
    ) : this(mode, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * Reorders into slots: uiState first, label second, firstState third, viewModelRef fourth,
     * then secondState to fourthState as fifth to seventh, the layout the focus and weight
     * handlers cast from.
     */
    constructor(
        viewModelRef: Ref.ObjectRef<*>?,
        uiState: MutableState<*>?,
        label: Any?,
        firstState: MutableState<*>?,
        secondState: MutableState<*>?,
        thirdState: MutableState<*>?,
        fourthState: MutableState<*>?,
        mode: Int
    ) : this(mode, uiState, label, firstState, viewModelRef, secondState, thirdState, fourthState)

    override fun invoke(arg: Any?): Any? =
        when (mode) {
            // Only this branch returns something other than Unit: the configured ComposeView.
            0 -> createView(arg as Context)
            1 -> onDateTextChange(arg as TextFieldValue)
            2 -> onFatFocusChanged(arg as FocusState)
            else -> onWeightValueChange(arg as TextFieldValue)
        }

    /**
     * Installs content built from slots two to seven on the ComposeView in slot one and hands back
     * that same view.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createView(context: Context): Any {
        val view = first as ComposeView
        val resourceProvider = second as ResourceProvider?
        val screenContext = third as Context
        val firstRef = fourth as Ref.ObjectRef<*>?
        val secondRef = fifth as Ref.ObjectRef<*>?
        val composeParams = sixth as ComposeParams?
        val launcher = seventh as ActivityResultLauncher<*>
        val content = ScreenContentLambda3(resourceProvider, screenContext, firstRef, secondRef, composeParams, launcher, 0)
        view.setContent { content.invoke() }
        return view
    }

    // Accepts only digits up to the pattern length and reports the parsed date, or null.
    @Suppress("UNCHECKED_CAST")
    private fun onDateTextChange(newValue: TextFieldValue): Any {
        val textLength = newValue.annotatedString.text.length
        val pattern = (first as Q0.U_2).c

        // Edits longer than the pattern are dropped without touching any state, so the field keeps
        // its previous text.
        if (textLength <= pattern.length) {

            val text = newValue.annotatedString.text

            // One non-digit rejects the whole edit before the field state is written.
            for (index in text.indices) {
                if (!Character.isDigit(text[index])) return Unit
            }

            (seventh as MutableState<TextFieldValue>).value = newValue

            val trimmed = text.trim()
            val errorText = second as MutableState<String>
            val onDateChange = third as (Long?) -> Unit

            // Partial input, such as 4 digits against an 8-character pattern, clears the error
            // text and reports null.
            if (trimmed.length == 0 || trimmed.length < pattern.length) {

                errorText.value = ""

                onDateChange(null)

                return Unit

            }

            val calendarModel = fourth as Q0.M_2
            val locale = fifth as Locale
            // Only full-length digit strings reach here; the result may be null, and sixth's a
            // turns it and the locale into the error text.
            val parsedDate = calendarModel.c(trimmed, pattern, locale)

            errorText.value = (sixth as P0.S_2).a(parsedDate, locale)

            // The callback receives the result's g only when the error text came back empty and
            // the result is non-null; otherwise null.
            onDateChange(if (errorText.value.length == 0 && parsedDate != null) parsedDate.g else null)
            return Unit
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun onFatFocusChanged(focusState: FocusState): Any {
        val viewModelRef = fourth as Ref.ObjectRef<ProgressTrackerViewModel?>
        val textFieldValue = second as State<TextFieldValue>
        val valueBeforeFocus = third as MutableState<String>
        val valueToRestore = fifth as MutableState<String>
        val ignoreStaleOnValueChangeAfterFocus = sixth as MutableState<Boolean>
        val isFatFieldFocused = seventh as MutableState<Boolean>
        val isFocused = focusState.isFocused
        val uiState = first as State<ZalreTecUiState>?
        if (isFocused) {
            // The full text is saved for the weight handler's stale check, and the part before the
            // first space, "25" from "25 %", is kept for restoring.
            valueBeforeFocus.value = textFieldValue.value.text
            valueToRestore.value = textFieldValue.value.text.substringBefore(" ").trim()

            // Arms the skip so the next value change still carrying the saved text is ignored.
            ignoreStaleOnValueChangeAfterFocus.value = true

            val viewModel = viewModelRef.element
            if (viewModel != null) {
                // While focused the field shows only " %" with the cursor at 0; its part before
                // the first space is empty, so leaving without typing triggers the restore below.
                val focusedText = " " + "%"
                viewModel.updateZalreTec(
                    uiState?.value?.copy(
                        text = focusedText,
                        selectionRange = TextRange(0, 0)
                    )
                )
            }
        }
        else {
            // Focus loss always disarms the skip, even if no value change consumed it.
            ignoreStaleOnValueChangeAfterFocus.value = false
            val currentText = uiState?.value?.text
            // Restore the previous value when the field was left without a number.
            if ((currentText ?: "").substringBefore(" ").isBlank()) {

                val value = valueToRestore.value
                // An empty saved value falls back to "--", giving "-- %".
                val restoredText = (if (value.isBlank()) "--" else value) + " %"

                val viewModel = viewModelRef.element

                if (viewModel != null) {

                    // Puts the cursor just before " %": for "25 %" that is 4 - 2 = 2.
                    val cursor = max(restoredText.length - 2, 0)

                    viewModel.updateZalreTec(
                        uiState?.value?.copy(
                            text = restoredText,
                            selectionRange = TextRange(cursor, cursor)
                        )
                    )
                }

            }


        }
        // Written after both branches so the focus flag matches whichever path ran.
        isFatFieldFocused.value = focusState.isFocused
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun onWeightValueChange(newValue: TextFieldValue): Any {
        val viewModelRef = fourth as Ref.ObjectRef<ProgressTrackerViewModel?>
        val unitLabel = second as String
        val ignoreStaleOnValueChangeAfterFocus = third as MutableState<Boolean>
        val valueBeforeFocus = fifth as State<String>
        val isFocused = sixth as State<Boolean>
        val shakeBasicTextField = seventh as MutableState<Boolean>
        val text = newValue.annotatedString.text
        // The first change after focus that repeats the saved pre-focus text is treated as stale:
        // it only disarms the flag.
        if (ignoreStaleOnValueChangeAfterFocus.value && text == valueBeforeFocus.value) {
            ignoreStaleOnValueChangeAfterFocus.value = false
        } else {

            // Any other change also disarms it, so at most one change is skipped per focus.
            if (ignoreStaleOnValueChangeAfterFocus.value) {
                ignoreStaleOnValueChangeAfterFocus.value = false
            }

            val uiState = first as State<WeightUIState>?
            if (isFocused.value) {
                val viewModel = viewModelRef.element
                if (viewModel != null) {
                    val value = uiState?.value
                    viewModel.updateWeight(value!!.copy(showError = false))
                }
            }
            if (isFocused.value) {
                // With the HealthConnectNoData failure the field shakes and the edit is dropped.
                if (uiState?.value?.failure == Failure.HealthConnectNoData) {
                    shakeBasicTextField.value = true
                    return Unit
                }
            }
            // Texts of 15 or more characters are ignored, so the weight state keeps its last
            // value.
            if (text.length < 15) {
                val suffix = " " + unitLabel
                // Takes what precedes " unit", or the whole text if the suffix was deleted.
                val numberPart = text.substringBefore(suffix, text)

                // Keep digits and the first decimal point only.
                val builder = StringBuilder()
                var hasDot = false
                for (char in numberPart) {
                    if (Character.isDigit(char)) {
                        builder.append(char)
                    } else if (char == '.' && !hasDot) {
                        builder.append(char)
                        hasDot = true
                    }
                }
                // For "7a2..5 kg" with unit "kg" the filter yields "72.5"; a leading point as in
                // ".5" becomes "0.5" below.
                var digits = builder.toString()
                if (digits.startsWith(".", false)) {
                    digits = "0" + digits
                }

                // Cursor position counted over the kept characters before the selection.
                val beforeCursor = text.substring(0, newValue.selection.start)
                var cursor = 0
                var countedDot = false
                for (char in beforeCursor) {
                    if (Character.isDigit(char)) {
                        cursor++
                    } else if (char == '.' && !countedDot) {
                        cursor++
                        countedDot = true
                    }
                }
                // Adds one for the "0" prepended to a leading point: for ".5 kg" with the cursor
                // after 5, two counted characters become position 3 in "0.5".
                val adjustedCursor =
                    if (numberPart.startsWith(".", false) && beforeCursor.startsWith(".", false)) cursor + 1 else cursor

                val newText = digits + " " + unitLabel
                // Clamping to the number's length keeps the cursor out of the " unit" suffix.
                val position = adjustedCursor.coerceIn(0, digits.length)
                val viewModel = viewModelRef.element
                if (viewModel != null) {
                    val value = uiState!!.value
                    // Rewrites the text with one space and the unit, moves the selection, and
                    // clears isWeightInvalid.
                    viewModel.updateWeight(
                        value.copy(
                            textWeight = newText,
                            selectionRange = TextRange(position, position),
                            isWeightInvalid = false
                        )
                    )
                }
            }
        }
        return Unit
    }
}
