/*
 * Supplies a fixed value for each kind every time invoke is called, for places that need a
 * no-argument factory. Navigation kinds build kotlinx ObjectSerializer instances that pair a fully
 * qualified serial name with its object, several kinds return Unit or null, and others build a
 * fresh object, set or state on each call. The file-level Suppress lets the code reference
 * ObjectSerializer, which kotlinx.serialization does not expose as public API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import exercises.ExerciseEditor
import fragments.DialogFragmentTarget
import kotlinx.serialization.internal.ObjectSerializer
import phases.PhasesNavigation
import tags.IngredientEntry
import tags.TagItem
import utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.ui.importData.compose.ImportDataFlowNav

/**
 * Kind picks the value, and any kind above 28 or below 0 returns true.
 */
class StaticValueSupplier(private val kind: Int) : Function0<Any?> {
    /**
     * The first argument is ignored, and only kind is kept.
     */
    constructor(unused: Any?, kind: Int) : this(kind)
    /**
     * Always sets kind 17, so invoke returns Unit; the editor and exercise are not stored.
     */
    constructor(editor: ExerciseEditor, exercise: SingleExercise) : this(17)
    
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            // A new serializer is built on each call, and the string given is the serial name used
            // in serialization, so renaming the object does not change it.
            2 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.importData.compose.ImportDataFlowNav.AppStepsToImportScreen", ImportDataFlowNav.AppStepsToImportScreen, emptyArray())
            3 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.importData.compose.ImportDataFlowNav.ChooseDateScreen", ImportDataFlowNav.ChooseDateScreen, emptyArray())
            4 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.importData.compose.ImportDataFlowNav.SelectAppScreen", ImportDataFlowNav.SelectAppScreen, emptyArray())
            5 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.importData.compose.ImportDataFlowNav.SuccessfulScreen", ImportDataFlowNav.SuccessfulScreen, emptyArray())
            6 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.importData.compose.ImportDataFlowNav.UploadCSVScreen", ImportDataFlowNav.UploadCSVScreen, emptyArray())
            7 -> Unit
            // Kind 8 never returns a value, because invoking it always throws
            // IllegalStateException with this message.
            8 -> throw java.lang.IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            9 -> AppUtils.newInstance()
            10 -> AppUtils.newInstance()
            // Each call creates a new DialogFragmentTarget whose arguments are an empty Bundle, so
            // arguments is non-null from the start.
            11 -> DialogFragmentTarget().apply { arguments = Bundle() }
            12 -> AppUtils.newInstance()
            13 -> AppUtils.newInstance()
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            19 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.phases.PhasesNavigation.PhaseNavigationAllDataSummary", PhasesNavigation.PhaseNavigationAllDataSummary, emptyArray())
            20 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.phases.PhasesNavigation.PhaseNavigationSummary", PhasesNavigation.PhaseNavigationSummary, emptyArray())
            21 -> ObjectSerializer("com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.phases.PhasesNavigation.PhasesNavigationExpanded", PhasesNavigation.PhasesNavigationExpanded, emptyArray())
            22 -> null
            23 -> ym.d_2(ym.D_2.a)
            // Builds a new HashSet of trimmed, lowercased entry texts on each call, so entries
            // that match after normalizing collapse into one; for example, " Salt" and "salt" give
            // a single "salt".
            24 -> IngredientEntry.entries.map { it.text.trim().lowercase() }.toHashSet()
            25 -> TagItem.entries.map { it.text.trim().lowercase() }.toHashSet()
            // Returns a new MutableState starting at false on each call rather than a shared one.
            26 -> mutableStateOf(false)
            27, 28 -> Unit
            else -> true
        }
    }
}
