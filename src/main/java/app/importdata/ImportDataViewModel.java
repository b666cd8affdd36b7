package app.importdata;

import app.continuation.AppSelectionUseCase;
import app.continuation.CsvParseUseCase;
import app.continuation.CsvReadUseCase;
import app.continuation.ImportAnalyticsTracker;
import app.continuation.ImportDataRepository;
import app.healthconnect2.LogEventTracker;
import app.mealplan.CalendarFlowParams;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState;

import im.D_2;
import im.N_2;

import java.util.List;

import app.flow.d0_2;
import app.flow.h0_2;
import app.flow.p0_2;
import app.flow.z0_2;

/**
 * Each underscored flow is paired with a public field built from it in the constructor. The
 * coroutine lambdas write only to the underscored fields.
 */
public final class ImportDataViewModel extends BaseViewModel {
    public final z0_2 _loading;
    public final h0_2 loading;

    public final z0_2 _permissionGranted;
    public final h0_2 permissionGranted;

    public final z0_2 _uiState;
    public final z0_2 _csvState;
    public final h0_2 csvState;
    public final z0_2 _error;
    public final h0_2 error;
    public final z0_2 _dialogState;
    public final h0_2 dialogState;
    /**
     * These lists are not final and both start on the same xk.w_2.d object. Replace them rather
     * than mutating one, or the other changes with it.
     */
    public List _allApps;
    public List _filteredApps;
    public final z0_2 _selectedAppInfo;
    public final h0_2 selectedAppInfo;

    // Combina los datos de la UI con los del CSV.
    public final h0_2 uiState;

    public final ImportDataRepository importRepository;
    public final AppSelectionUseCase appSelector;
    public final CsvReadUseCase fileReader;
    public final CsvParseUseCase csvParser;
    public final ImportAnalyticsTracker analytics;
    public final LogEventTracker preferences;
    public final Context context;

    public ImportDataViewModel(ImportDataRepository importRepository,
                               AppSelectionUseCase appSelector,
                               CsvReadUseCase fileReader,
                               CsvParseUseCase csvParser,
                               ImportAnalyticsTracker analytics,
                               LogEventTracker preferences,
                               Context context) {
        this.importRepository = importRepository;
        this.appSelector = appSelector;
        this.fileReader = fileReader;
        this.csvParser = csvParser;
        this.analytics = analytics;
        this.preferences = preferences;
        this.context = context;
        this._loading = lm.u_2.b(Boolean.FALSE);
        this.loading = new h0_2(_loading);
        this._permissionGranted = lm.u_2.b(Boolean.FALSE);
        this.permissionGranted = new h0_2(_permissionGranted);
        // _uiState starts as null. The select-app lambda treats null as "no app selected yet" and
        // then leaves csvState untouched.
        this._uiState = lm.u_2.b(null);
        // uiDataState stays local, so UI data reaches callers only through the combined uiState
        // field.
        h0_2 uiDataState = new h0_2(_uiState);
        this._csvState = lm.u_2.b(null);
        this.csvState = new h0_2(_csvState);
        this._error = lm.u_2.b(null);
        this.error = new h0_2(_error);
        this._dialogState = lm.u_2.b(null);
        this.dialogState = new h0_2(_dialogState);
        this._filteredApps = this._allApps = xk.w_2.d;
        this._selectedAppInfo = lm.u_2.b(null);
        this.selectedAppInfo = new h0_2(_selectedAppInfo);
        // uiState is derived from uiDataState and csvState inside viewModelScope. Its lifetime is
        // therefore bound to this view model.
        this.uiState = lm.u_2.z(new d0_2(uiDataState, csvState,
                new CalendarFlowParams(3, 5, null)),
                ViewModelKt.getViewModelScope(this),
                p0_2.a(2),
                new ImportDataUiState(null, null, 3, null));
    }

    /**
     * Each public action launches its work in viewModelScope and returns at once. Results appear
     * later in the flows, not as return values.
     */
    public final void setLoading(boolean value) {
        im.B viewModelScope = ViewModelKt.getViewModelScope(this);
        qm.e_2 defaultDispatcher = N_2.a;
        D_2.B(viewModelScope,
                qm.d_2.d, new SetImportFlagTwo(this, value, null), 2);
    }

    /**
     * appName may be null. The select-app lambda stores it as "" and finds no icon for it.
     */
    public final void selectApp(String appName) {
        im.B viewModelScope = ViewModelKt.getViewModelScope(this);
        qm.e_2 defaultDispatcher = N_2.a;
        D_2.B(viewModelScope,
                qm.d_2.d, new ImportDataSelectAppSuspendLambda(null,
                        appName, this), 2);
    }

    /**
     * Launching in viewModelScope means the work is cancelled when the view model is cleared.
     */
    public final void onFileSelected(String uri) {
        im.B viewModelScope = ViewModelKt.getViewModelScope(this);
        qm.e_2 defaultDispatcher = N_2.a;
        D_2.B(viewModelScope,
                qm.d_2.d, new ImportSubmitCoroutine(null,
                        uri, this), 2);
    }

    /**
     * This runs asynchronously like the other actions, so a caller that reads state right after
     * this call can still see the old selection.
     */
    public final void clearSelection() {
        im.B viewModelScope = ViewModelKt.getViewModelScope(this);
        qm.e_2 defaultDispatcher = N_2.a;
        D_2.B(viewModelScope,
                qm.d_2.d, new ImportUiResetCoroutine(this, null), 2);
    }

    public final void importCsv(String command) {
        im.B viewModelScope = ViewModelKt.getViewModelScope(this);
        qm.e_2 defaultDispatcher = N_2.a;
        D_2.B(viewModelScope,
                qm.d_2.d, new SetImportStatusText(null,
                        command, this), 2);
    }
}
