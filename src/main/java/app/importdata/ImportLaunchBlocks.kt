package app.importdata

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Launch blocks for the Java callers (ViewModelActionLambda), which start them in the view model's
// scope as `new EmitImportFlagValue(viewModel, value, null)`. Each one runs the view-model
// extension of the same name; the trailing argument is the completion slot of the minified
// coroutine classes and is not used.

/** Emits [value] on the import dialog flow (EmitImportFlagValue). */
class EmitImportFlagValue(
    private val viewModel: ImportDataViewModel,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.EmitImportFlagValue(value)
}

/** Replaces the CSV state with [selectedState] (null clears it) (ApplyImportCsvData). */
class ApplyImportCsvData(
    private val viewModel: ImportDataViewModel,
    private val selectedState: ImportCSVData?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.ApplyImportCsvData(selectedState)
}
