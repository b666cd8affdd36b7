package blog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import blogdata.BlogRepository;

import coach.CoachLauncher;

import collections.EmptyList;

import color.ColorLookup;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel;

import app.flow.MutableStateFlow;
import flow.StateKt;

import app.data.continuations.FoodQualityClassifier;

import kotlin2.Pair;

import im.CoroutineLauncher;

import settings.SettingsStore;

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
        // The loading, error and counter flows start as null. The list and pair flows start with
        // non-null empty values.
        this.loadingState = StateKt.MutableStateFlow(null);
        EmptyList emptyList = EmptyList.INSTANCE;
        this.stateFlow = StateKt.MutableStateFlow(new Pair(emptyList, ""));
        this.errorState = StateKt.MutableStateFlow(null);
        Boolean initialFlag = Boolean.FALSE;
        // The LiveData starts with the pair of false and an empty string, so observers receive a
        // value at once.
        this.liveState = new MutableLiveData<>(new Pair(initialFlag, ""));
        StateKt.MutableStateFlow(emptyList);
        new MutableLiveData<>(initialFlag);
        this.counterState = StateKt.MutableStateFlow(null);
        // Starts at 200, stored as a Long.
        this.delayMillis = StateKt.MutableStateFlow(200L);
        // The coroutine is launched last, after every field is assigned, so it never reads an
        // unassigned field.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new BlogViewModelLaunch(this, null), 3);
    }
}
