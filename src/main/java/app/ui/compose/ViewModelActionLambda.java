/*
 * Wraps one ImportDataViewModel action in a no-argument callback, and the classId given at
 * construction picks which. The actions clear the selection, turn loading off, or call importCsv
 * with null. Others turn loading off and then pass "replace" or "keep" to onFileSelected, pass
 * null to onFileSelected, or launch a coroutine on the view model's scope. The result is always
 * Unit.
 */
package app.ui.compose;

import androidx.lifecycle.ViewModelKt;

import app.importdata.ApplyImportCsvData;
import app.importdata.EmitImportFlagValue;
import app.importdata.ImportDataSetFlagSuspendLambda;
import app.importdata.ImportDataViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class ViewModelActionLambda implements Function0 {
    public final int classId;
    public final ImportDataViewModel viewModel;

    public ViewModelActionLambda(ImportDataViewModel importDataViewModel, int i) {
        this.classId = i;
        this.viewModel = importDataViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ImportDataViewModel importDataViewModel = this.viewModel;
        // Ids 0 and 1 do the same thing, as do ids 2 and 4.
        switch (this.classId) {
            case 0:
                importDataViewModel.clearSelection();
                break;
            case 1:
                importDataViewModel.clearSelection();
                break;
            case 2:
                importDataViewModel.setLoading(false);
                break;
            case 3:
                importDataViewModel.importCsv(null);
                break;
            case 4:
                importDataViewModel.setLoading(false);
                break;
            case 5:
                // Loading is switched off before the choice is passed on.
                importDataViewModel.setLoading(false);
                importDataViewModel.onFileSelected("replace");
                break;
            case 6:
                importDataViewModel.setLoading(false);
                importDataViewModel.onFileSelected("keep");
                break;
            case 7:
                importDataViewModel.onFileSelected(null);
                break;
            case 8:
                // Ids 8 and 9 both start work on the IO scheduler inside viewModelScope, so it is
                // cancelled when the view model is cleared. They differ only in the suspend lambda
                // they launch.
                BuildersKt.launch(ViewModelKt.getViewModelScope(importDataViewModel), DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new ImportDataSetFlagSuspendLambda(importDataViewModel, true, null));
                break;
            case 9:
                BuildersKt.launch(ViewModelKt.getViewModelScope(importDataViewModel), DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new EmitImportFlagValue(importDataViewModel, true, null));
                break;
            default:
                // Any id outside 0 to 9 lands here, and with a null view model nothing is
                // launched.
                if (importDataViewModel != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(importDataViewModel), DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new ApplyImportCsvData(importDataViewModel, null, null));
                    break;
                }
                break;
        }
        return unit;
    }
}
