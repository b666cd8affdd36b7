/*
 * State holder for the blog screen: it keeps the repository, several state flows and a LiveData,
 * all with neutral starting values, and starts a background job in its ViewModel scope as soon as
 * it is built. That job is cancelled together with the scope when the ViewModel is cleared.
 */
package blog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import blogdata.BlogRepository;

import coach.CoachLauncher;


import color.ColorLookup;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;

import kotlinx.coroutines.flow.StateFlowKt;

import app.data.continuations.FoodQualityClassifier;



import settings.SettingsStore;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BlogViewModel extends BaseViewModel {
    public final MutableStateFlow delayMillis;
    public final MutableLiveData liveState;
    public final MutableStateFlow loadingState;
    public final BlogRepository repository;
    public final MutableStateFlow stateFlow;
    public final MutableStateFlow errorState;
    public final MutableStateFlow counterState;

    public BlogViewModel(BlogRepository blogRepository, CoachLauncher coachLauncher, FoodQualityClassifier foodQualityClassifier, ColorLookup colorLookup, SettingsStore settingsStore) {
        this.repository = blogRepository;
        this.loadingState = StateFlowKt.MutableStateFlow(null);
        EmptyList emptyList = EmptyList.INSTANCE;
        // Starts as an empty list paired with an empty string.
        this.stateFlow = StateFlowKt.MutableStateFlow(new Pair(emptyList, ""));
        this.errorState = StateFlowKt.MutableStateFlow(null);
        Boolean initialFlag = Boolean.FALSE;
        this.liveState = new MutableLiveData<>(new Pair(initialFlag, ""));
        StateFlowKt.MutableStateFlow(emptyList);
        new MutableLiveData<>(initialFlag);
        this.counterState = StateFlowKt.MutableStateFlow(null);
        // Starts at 200, held as a Long.
        this.delayMillis = StateFlowKt.MutableStateFlow(200L);
        // Launched last, after every field is assigned, so the job can read any of them; the
        // default start mode schedules it immediately on the scope's dispatcher.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlogViewModelLaunch(this, null));
    }
}
