package app.nutrition.progress

import android.health.connect.AggregateRecordsGroupedByPeriodResponse
import android.health.connect.AggregateRecordsResponse
import android.health.connect.datatypes.AggregationType
import app.flow.StateHolder
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DeleteChartEntryData
import config.AppConfig
import editing.EditorValue
import editing.InsertTextCommand
import handlers.KeyCommandAction
import keys.KeyEventUtils
import keys.KeyEventWrapper
import kotlin.jvm.internal.FunctionReferenceImpl
import lists.ListHelpers
import countries.CountryCodes
import ranges.SelectionRange
import selection.SelectionEditor
import textinput.KeyCodeUtils
import textinput.KeyInputHandler
import utils.NullChecks
import java.time.format.DateTimeFormatter
import app.weight.data.DateUtils

/**
 * Function reference whose target depends on kind. The receiver must be the type that kind
 * expects, or the casts in invoke throw ClassCastException.
 */
class ProgressReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Builds a one-argument reference. The signature is the handler name plus the suffix, so it
     * always describes a method that takes DeleteChartEntryData and returns Boolean.
     */
    constructor(viewModel: ProgressTrackerViewModel, kind: Int) : this(
        1,
        viewModel,
        ProgressTrackerViewModel::class.java,
        referencedName(kind),
        referencedName(kind) + DELETE_SIGNATURE_SUFFIX,
        0,
        kind,
    )

    /**
     * Kinds 0 to 3 clear one body measure for the entry's date. Kinds 4 to 15 return false. Kinds
     * 16 to 19 read from a Health Connect aggregate response. Every other kind handles a key
     * event.
     */
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            0 -> {
                val session = argument as DeleteChartEntryData
                deleteMeasureEntry(session, this.receiver as ProgressTrackerViewModel) { it.copy(thigh = null) }
            }
            1 -> {
                val session = argument as DeleteChartEntryData
                deleteMeasureEntry(session, this.receiver as ProgressTrackerViewModel) { it.copy(chest = null) }
            }
            2 -> {
                val session = argument as DeleteChartEntryData
                deleteMeasureEntry(session, this.receiver as ProgressTrackerViewModel) { it.copy(forearm = null) }
            }
            3 -> {
                val session = argument as DeleteChartEntryData
                deleteMeasureEntry(session, this.receiver as ProgressTrackerViewModel) { it.copy(calf = null) }
            }
            4 -> {
                // Kinds 4 to 15 only check the argument and receiver types and report false, so
                // nothing is changed.
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            5 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            6 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            7 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            8 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            9 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            10 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            11 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            12 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            13 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            14 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            15 -> {
                argument as DeleteChartEntryData
                this.receiver as ProgressTrackerViewModel
                false
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val type = argument as AggregationType<Any?>
                @Suppress("UNCHECKED_CAST")
                (this.receiver as AggregateRecordsResponse<Any?>).get(type)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val type = argument as AggregationType<Any?>
                @Suppress("UNCHECKED_CAST")
                (this.receiver as AggregateRecordsResponse<Any?>).getDataOrigins(type)
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val type = argument as AggregationType<Any?>
                @Suppress("UNCHECKED_CAST")
                (this.receiver as AggregateRecordsGroupedByPeriodResponse<Any?>).get(type)
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val type = argument as AggregationType<Any?>
                @Suppress("UNCHECKED_CAST")
                (this.receiver as AggregateRecordsGroupedByPeriodResponse<Any?>).getDataOrigins(type)
            }
            else -> {
                val event = (argument as KeyEventWrapper).nativeEvent
                val handler = this.receiver as KeyInputHandler
                val typed = KeyCodeUtils.isTypedKey(event)
                var result = true
                // A typed key becomes a text insertion of its code point
                val codePoint = if (typed) handler.codePointMapper.codePointOf(event) else null
                val textInput = if (codePoint != null) {
                    InsertTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                } else {
                    null
                }
                val selectionState = handler.selectionState
                val editable = handler.editable

                if (textInput != null) {
                    if (editable) {
                        handler.applyCommands(ListHelpers.singleton(textInput))
                        selectionState.cachedX = null
                    } else {
                        // A typed key on a read-only field is reported as unhandled, and no text
                        // is inserted.
                        result = false
                    }
                } else if (KeyEventUtils.typeOf(event) == 2) {
                    val keyboardAction = handler.keyMapping.commandFor(event)
                    // Commands that edit text run only when the field is editable. Commands that
                    // do not edit text run either way.
                    if (keyboardAction != null && (!keyboardAction.editsText || editable)) {
                        val handledRef = kotlin.jvm.internal.u_2(0)
                        // The flag starts as handled. The action may clear it, and its final value
                        // becomes the result.
                        handledRef.d = true
                        val action = KeyCommandAction(keyboardAction, handler, handledRef, 26)
                        val layout = handler.textState.layoutSnapshot()
                        val current = handler.value
                        val mapper = handler.offsetMapping
                        // The editor works on the current value, layout and selection. Its changes
                        // reach the handler only through onValueChange below.
                        val editor = SelectionEditor(current, mapper, layout, selectionState)
                        action.invoke(editor)
                        // Only report a new value when the selection or the text changed
                        if (!SelectionRange.rangesEqual(editor.selection, current.selection) || editor.text != current.text) {
                            val selection = editor.selection
                            val updated = EditorValue.copyOf(current, editor.text, selection, 4)
                            handler.onValueChange.invoke(updated)
                        }
                        val session = handler.inputSession
                        if (session != null) {
                            // When a session exists, it is marked active after every command,
                            // whether or not the value changed.
                            session.active = true
                        }
                        result = handledRef.d
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }

                result
            }
        }

    /**
     * Returns true only when the state map holds a measure under the entry's date key. A null map
     * or a missing key returns false and calls no update. The clear function receives a copied
     * ZalreTec, and its result is what gets stored.
     */
    private fun deleteMeasureEntry(
        session: DeleteChartEntryData,
        viewModel: ProgressTrackerViewModel,
        clear: (ZalreTec) -> ZalreTec,
    ): Boolean {
        // The key is built with the pattern dd-MM-yyyy, so day 7 of month 3 starts "07-03-" and
        // ends with the four-digit year. It must match the keys in bodyMeasures exactly, or
        // nothing is deleted.
        val key = CommonHelpers.formatDate(
            DateUtils.toDate(session.localDate),
            DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.language)),
            "format(...)",
        )
        @Suppress("UNCHECKED_CAST")
        val measures = (viewModel.bodyMeasures.state as StateHolder).value as LinkedHashMap<String, ZalreTecImmutable>?
        val immutable = measures?.get(key)
        return if (immutable != null) {
            ProgressTrackerViewModel.updateZalreTec(
                viewModel,
                clear(NullChecks.requireCopy(immutable.toZalreTec()) as ZalreTec),
            )
            true
        } else {
            false
        }
    }

    private companion object {
        const val DELETE_SIGNATURE_SUFFIX =
            "(Lcom/dalrivo/technologies/Draleto/refactor/ui/progressTab/progress/dataclass/DeleteChartEntryData;)Z"

        /**
         * Any kind not listed, including 0, gets the thigh handler name.
         */
        fun referencedName(kind: Int): String =
            when (kind) {
                1 -> "onMeasureChestDeletedByLocalDate"
                2 -> "onMeasureForearmDeletedByLocalDate"
                3 -> "onMeasureCalfDeletedByLocalDate"
                4 -> "onPhotosDeletedByLocalDate"
                5 -> "onSleepDeletedByLocalDate"
                6 -> "onStepsDeletedByLocalDate"
                7 -> "onAddMoreDeletedByLocalDate"
                8 -> "onCarbsDeletedByLocalDate"
                9 -> "onProteinsDeletedByLocalDate"
                10 -> "onTotalFatDeletedByLocalDate"
                11 -> "onSaturatedFatDeletedByLocalDate"
                12 -> "onTransFatDeletedByLocalDate"
                13 -> "onSugarsDeletedByLocalDate"
                14 -> "onSaltDeletedByLocalDate"
                15 -> "onSodiumDeletedByLocalDate"
                else -> "onMeasureThighDeletedByLocalDate"
            }
    }
}
