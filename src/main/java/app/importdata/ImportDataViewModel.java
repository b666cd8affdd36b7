package app.importdata;

import app.continuation.AppSelectionUseCase;
import app.continuation.CsvParseUseCase;
import app.continuation.CsvReadUseCase;
import app.continuation.ImportAnalyticsTracker;
import app.continuation.ImportDataRepository;
import app.healthconnect2.LogEventTracker;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportCSVData;
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState;
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportUiData;


import java.util.List;

import kotlin.collections.EmptyList;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Each underscored flow is paired with a public field built from it in the constructor. The
 * coroutine lambdas write only to the underscored fields.
 */
public final class ImportDataViewModel extends BaseViewModel {
    public final MutableStateFlow _loading;
    public final StateFlow loading;

    public final MutableStateFlow _permissionGranted;
    public final StateFlow permissionGranted;

    public final MutableStateFlow<ImportUiData> _uiState;
    public final MutableStateFlow<ImportCSVData> _csvState;
    public final StateFlow<ImportCSVData> csvState;
    public final MutableStateFlow _error;
    public final StateFlow error;
    public final MutableStateFlow _dialogState;
    public final StateFlow dialogState;
    /**
     * These lists are not final and both start on the same EmptyList.INSTANCE object. Replace them rather
     * than mutating one, or the other changes with it.
     */
    public List _allApps;
    public List _filteredApps;
    public final MutableStateFlow _selectedAppInfo;
    public final StateFlow selectedAppInfo;

    // Combina los datos de la UI con los del CSV.
    public final StateFlow<ImportDataUiState> uiState;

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
        this._loading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.loading = FlowKt.asStateFlow(_loading);
        this._permissionGranted = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.permissionGranted = FlowKt.asStateFlow(_permissionGranted);
        // _uiState starts as null. The select-app lambda treats null as "no app selected yet" and
        // then leaves csvState untouched.
        this._uiState = StateFlowKt.MutableStateFlow(null);
        // uiDataState stays local, so UI data reaches callers only through the combined uiState
        // field.
        StateFlow<ImportUiData> uiDataState = FlowKt.asStateFlow(_uiState);
        this._csvState = StateFlowKt.MutableStateFlow(null);
        this.csvState = FlowKt.asStateFlow(_csvState);
        this._error = StateFlowKt.MutableStateFlow(null);
        this.error = FlowKt.asStateFlow(_error);
        this._dialogState = StateFlowKt.MutableStateFlow(null);
        this.dialogState = FlowKt.asStateFlow(_dialogState);
        this._filteredApps = this._allApps = EmptyList.INSTANCE;
        this._selectedAppInfo = StateFlowKt.MutableStateFlow(null);
        this.selectedAppInfo = FlowKt.asStateFlow(_selectedAppInfo);
        // uiState is derived from uiDataState and csvState inside viewModelScope. Its lifetime is
        // therefore bound to this view model.
        // d0_2/p0_2 were minified FlowKt.combine and SharingStarted; the combine transform
        // (CalendarFlowParams(3, 5, null)) pairs the two values. Guess (reviewer): WhileSubscribed(5000).
        this.uiState = FlowKt.stateIn(FlowKt.combine(uiDataState, csvState,
                (uiData, csvData, continuation) -> new ImportDataUiState(uiData, csvData)),
                ViewModelKt.getViewModelScope(this),
                SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE),
                new ImportDataUiState(null, null, 3, null));
    }

    /**
     * Each public action launches its work in viewModelScope and returns at once. Results appear
     * later in the flows, not as return values.
     */
    public final void setLoading(boolean value) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        BuildersKt.launch(viewModelScope,
                DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, SetImportFlagTwoKt.SetImportFlagTwoBlock(this, value, null));
    }

    /**
     * appName may be null. The select-app lambda stores it as "" and finds no icon for it.
     */
    public final void selectApp(String appName) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        BuildersKt.launch(viewModelScope,
                DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new ImportDataSelectAppSuspendLambda(null,
                        appName, this));
    }

    /**
     * Launching in viewModelScope means the work is cancelled when the view model is cleared.
     */
    public final void onFileSelected(String uri) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        BuildersKt.launch(viewModelScope,
                DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, ImportSubmitCoroutineKt.ImportSubmitCoroutine(null,
                        uri, this));
    }

    /**
     * This runs asynchronously like the other actions, so a caller that reads state right after
     * this call can still see the old selection.
     */
    public final void clearSelection() {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        BuildersKt.launch(viewModelScope,
                DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new ImportUiResetCoroutine(this, null));
    }

    public final void importCsv(String command) {
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
        BuildersKt.launch(viewModelScope,
                DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, SetImportStatusTextKt.SetImportStatusText(null,
                        command, this));
    }

    // ---- events the hosting ImportDataFlowFragment collects (ImportFlowEventHandler modes 0..2) ----

    /**
     * Guess (reviewer): the success event is the _loading flow, which importSubmit raises with true
     * after a successful submit (see ImportSubmitCoroutine); the fragment then shows the success
     * message and resetImportFlagAndSync lowers it again.
     */
    public final StateFlow getSuccessMessageEvent() {
        return loading;
    }

    /** True asks the flow fragment to leave the import flow; resetImportFlag lowers it. */
    public final MutableStateFlow _navigateBack = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final StateFlow getNavigateBackEvent() {
        return _navigateBack;
    }

    /**
     * True asks the flow fragment to finish the host activity with result 21; null until the
     * first request. finishImportFlag clears it.
     */
    public final MutableStateFlow _finishActivity = StateFlowKt.MutableStateFlow(null);

    public final StateFlow getFinishActivityEvent() {
        return _finishActivity;
    }

    /** Sets the navigate-back event to value (the fragment passes false once it has handled it). */
    public final void resetImportFlag(boolean value) {
        _navigateBack.setValue(Boolean.valueOf(value));
    }

    /** Lowers the success event once the message is shown (same work as setting _loading false). */
    public final void resetImportFlagAndSync() {
        _loading.setValue(Boolean.FALSE);
    }

    /** Sets the finish-activity event to value (false once the fragment has handled it). */
    public final void finishImportFlag(boolean value) {
        _finishActivity.setValue(Boolean.valueOf(value));
    }
}
