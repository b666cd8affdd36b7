package app.ui.compose;

import androidx.lifecycle.ViewModelKt;

import app.importdata.ApplyImportCsvData;
import app.importdata.EmitImportFlagValue;
import app.importdata.ImportDataSetFlagSuspendLambda;
import app.importdata.ImportDataViewModel;

/**
 * Runs one ImportDataViewModel action chosen by classId. Cases 0 and 1 do the same thing, and so
 * do cases 2 and 4.
 */
public final class ViewModelActionLambda implements Jk.a_2 {
    public final int classId;
    public final ImportDataViewModel viewModel;

    public ViewModelActionLambda(ImportDataViewModel importDataViewModel, int i) {
        this.classId = i;
        this.viewModel = importDataViewModel;
    }

    @Override
    public final Object invoke() {
        wk.D_2 unit = wk.D_2.a;
        ImportDataViewModel importDataViewModel = this.viewModel;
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
                importDataViewModel.setLoading(false);
                // Loading is turned off before the choice is passed on. Case 5 passes "replace"
                // and case 6 passes "keep".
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
                // Launched in the view model's scope, so the work is cancelled when the view model
                // is cleared.
                im.D_2.B(ViewModelKt.getViewModelScope(importDataViewModel), qm.d_2.d, new ImportDataSetFlagSuspendLambda(importDataViewModel, true, null), 2);
                break;
            case 9:
                im.D_2.B(ViewModelKt.getViewModelScope(importDataViewModel), qm.d_2.d, new EmitImportFlagValue(importDataViewModel, true, null), 2);
                break;
            default:
                // Any other classId does nothing when the view model is null.
                if (importDataViewModel != null) {
                    im.D_2.B(ViewModelKt.getViewModelScope(importDataViewModel), qm.d_2.d, new ApplyImportCsvData(importDataViewModel, null, null), 2);
                    break;
                }
                break;
        }
        return unit;
    }
}
