/*
 * Builds a view model that keeps the user fetch use case and an empty LiveData in data, and starts
 * its initial loading coroutine as soon as it is constructed.
 */
package app.planner;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.auth.UserFetchUseCase;

import components.BottomSheetFactory;
import components.FoodCategoryLookup;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;

import enums.PlannerOption;

import app.dailyrecord.DailyRecordRepository;

import java.util.ArrayList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlannerViewModel extends BaseViewModel {

    public final UserFetchUseCase repository;
    public final MutableLiveData data;

    public PlannerViewModel(final BottomSheetFactory bottomSheetFactory, final FoodCategoryLookup foodCategoryLookup, final UserFetchUseCase repository, final DailyRecordRepository dailyRecordRepository) {
        this.repository = repository;
        new MutableLiveData<>("");
        new MutableLiveData(-1);
        new MutableLiveData();
        PlannerOption[] options = PlannerOption.values();
        new ArrayList();
        new MutableLiveData();
        this.data = new MutableLiveData<>();

        // The coroutine runs in viewModelScope, so it is cancelled when this view model is
        // cleared. CoroutineStart.DEFAULT schedules it at once, and InitialLoadContinuation
        // receives this view model.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new InitialLoadContinuation(this, null));
    }
}
