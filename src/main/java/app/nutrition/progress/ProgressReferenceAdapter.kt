/*
 * Puts several operations behind one Function1, choosing among them by the kind given at
 * construction. Kinds 0 to 3 each clear one body measure (thigh, chest, forearm or calf) stored
 * for an entry's date in a ProgressTrackerViewModel, and they report whether a stored measure was
 * found. Kinds 16 to 19 pass an AggregationType to a Health Connect aggregate response and return
 * what its get or getDataOrigins gives back. The FunctionReferenceImpl base carries the bound
 * receiver, name and signature, and invoke casts that receiver to the type its kind needs. Every
 * measure deletion goes through deleteMeasureEntry, which builds a date key, looks it up in the
 * view model's body measures map and writes back a changed entry.
 */
package app.nutrition.progress

import android.health.connect.AggregateRecordsGroupedByPeriodResponse
import android.health.connect.AggregateRecordsResponse
import android.health.connect.datatypes.AggregationType
import app.flow.StateHolder
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DeleteChartEntryData
import config.AppConfig
import kotlin.jvm.internal.FunctionReferenceImpl
import countries.CountryCodes
import utils.NullChecks
import java.time.format.DateTimeFormatter
import app.weight.data.DateUtils

/**
 * kind is fixed at construction. It decides the branch invoke runs and, through the secondary
 * constructor, the reported name.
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
     * Binds the view model as receiver, with arity 1 and flags 0. Kind 1, for example, gets the
     * name onMeasureChestDeletedByLocalDate and a signature made of that name followed by
     * DELETE_SIGNATURE_SUFFIX. Kind 0 falls to referencedName's default thigh name, which matches
     * the thigh branch of invoke.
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
     * Each branch casts the argument and receiver first, so a mismatched type throws
     * ClassCastException before any state is read or changed.
     */
    override fun invoke(argument: Any?): Any? =
        when (kind) {
            // Kinds 0 to 3 differ only in which field the clear function sets to null. The Boolean
            // from deleteMeasureEntry is the result.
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
            // Kinds 16 and 17 need an AggregateRecordsResponse as receiver and forward the
            // argument type to it. Kind 16 returns the aggregated value and kind 17 the data
            // origins behind it.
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
            // Kinds 18 and 19 do the same on an AggregateRecordsGroupedByPeriodResponse, which
            // holds the result for one period of a grouped query.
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
            // Kinds 20 and up (the else case) are library code, in ProgressReferenceAdapterPending.kt.
            else ->
                throw IllegalArgumentException("ProgressReferenceAdapter: kind $kind is in ProgressReferenceAdapterPending.kt")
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
        // The key is the entry's local date in dd-MM-yyyy form: a two-digit day, a two-digit month
        // and a four-digit year, joined by dashes. Stored keys must use exactly this form, or the
        // lookup misses and nothing is cleared. The date goes through DateUtils.toDate here and
        // back to a LocalDate inside formatDate.
        val key = CommonHelpers.formatDate(
            DateUtils.toDate(session.localDate),
            DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.localeFor(AppConfig.language)),
            "format(...)",
        )
        // The map may be null, and the safe call below turns that into a false result. A state
        // value of another type throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val measures = (viewModel.bodyMeasures.state as StateHolder).value as LinkedHashMap<String, ZalreTecImmutable>?
        val immutable = measures?.get(key)
        return if (immutable != null) {
            // The stored entry is converted with toZalreTec, passed through NullChecks.requireCopy
            // and then through clear. The clear result, not the stored entry, is what
            // updateZalreTec receives together with the view model.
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
        /**
         * A JVM method descriptor with one DeleteChartEntryData parameter and a boolean (Z)
         * return, matching the Boolean the measure branches return.
         */
        const val DELETE_SIGNATURE_SUFFIX =
            "(Lcom/dalrivo/technologies/Draleto/refactor/ui/progressTab/progress/dataclass/DeleteChartEntryData;)Z"

        /**
         * Kinds 1 to 15 have their own names. Kind 0 and every other unlisted kind get the thigh
         * name.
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
