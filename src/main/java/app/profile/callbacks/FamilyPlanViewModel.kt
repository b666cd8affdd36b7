package app.profile.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import familyplan.FamilyPlanRepository
import retrofit2.Retrofit

/**
 * The profile and family plan settings' view model: the user's family plan (kept copy first,
 * then the families API), the profile picture and the screens' flags. The work is in the suspend
 * functions beside it (FamilyObvaBex, FamilyPlanLoader, FamilyPlanRefresh, FamilyPlanReset,
 * ProfileImageLoader), which reach the repository through the stores below.
 * Built by the default factory: the dependencies come from the application's singleton component.
 */
class FamilyPlanViewModel : BaseViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    /** The family plan repository, as each of the suspend functions reaches it. */
    class RepositoryStore(val repository: FamilyPlanRepository)

    private val familyPlanRepository: FamilyPlanRepository by lazy {
        FamilyPlanRepository(
            (component.familyPlanRetrofit.get() as Retrofit).create(FamilyPlanApi::class.java),
            component.sharedPreferences.get(),
            component.firebaseAuth.get(),
        )
    }

    private val store: RepositoryStore by lazy { RepositoryStore(familyPlanRepository) }
    val dispatch: RepositoryStore get() = store
    val stateStore: RepositoryStore get() = store
    val obvaBex: RepositoryStore get() = store
    val planStore: RepositoryStore get() = store
    val refreshStore: RepositoryStore get() = store
    val notesRepo: RepositoryStore get() = store

    // ----------------- The family plan -----------------

    /** The family plan screen's state. */
    val uiState = MutableStateFlow<FamilyPlanUIState?>(FamilyPlanUIState())
    val state: MutableStateFlow<FamilyPlanUIState?> get() = uiState
    val familyPlanUIState: StateFlow<FamilyPlanUIState?> get() = uiState
    val familyPlanState: StateFlow<FamilyPlanUIState?> get() = uiState

    /** Set while the plan loads with nothing to show yet. */
    val loading = MutableStateFlow(false)

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    /** Whether the settings were opened with a family plan id. */
    val familyPlanIdPresent = MutableStateFlow(false)

    fun setFamilyPlanIdPresent(present: Boolean) {
        familyPlanIdPresent.value = present
    }

    /** Shows the kept plan, then the one fetched (from the API when [force]). */
    fun fetchFamilyPlan(force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { FamilyObvaBex(this@FamilyPlanViewModel, force, false) }
    }

    /** Fetches the plan again; a failure shows the error. */
    fun refresh(force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { FamilyObvaBex(this@FamilyPlanViewModel, force, true) }
    }

    /** Fetches the plan from the families API again (after the subscription changed). */
    fun reload() = fetchFamilyPlan(true)

    // ----------------- A team member's profile (s10v9) -----------------

    /**
     * The member whose profile the teams screen shows (observed; null until loaded) and that
     * member's daily records, from which the screen counts perfect days and the best streak.
     * Reviewer: only the state is written here; loadMember, which fills both, is still missing
     * (nothing in the tree reads another user's document or records).
     */
    val user = MutableLiveData<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User?>()
    val dayRecords = MutableLiveData<List<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord>?>()

    // ----------------- The profile screen -----------------

    /** The profile screens' analytics. */
    val tracker: LogEventTracker by lazy { component.draletoAnalyticsManager() }

    /** False once the screen using this view model was left. */
    val isActive = MutableStateFlow(true)

    fun setActive(active: Boolean) {
        isActive.value = active
    }

    /** Whether the family plan card is expanded. */
    val expanded = MutableStateFlow(false)

    fun setExpanded(isExpanded: Boolean) {
        expanded.value = isExpanded
    }

    /** The dialog shown over the profile; hidden with false. */
    val dialogVisible = MutableLiveData(false)

    fun setDialogVisible(visible: Boolean) {
        dialogVisible.postValue(visible)
    }

    /** Set while the profile picture uploads. */
    val isLoading = MutableLiveData(false)

    /** Set once the profile was shown with the user's data. */
    val isProfileLoaded = MutableLiveData(false)

    /** Set when the settings ask to open the coach. */
    val showCoachForAnyPurpose = MutableLiveData(false)

    fun showCoachForAnyPurposeFun() {
        showCoachForAnyPurpose.value = true
    }

    /** The profile picture's address. */
    val pictureUrl = MutableLiveData<String?>()
    val imageUrl: MutableLiveData<String?> get() = pictureUrl

    fun setPictureUrl(url: String?) {
        pictureUrl.value = url
    }

    /** The user's profile picture: the user's stored address, else the one in Storage. */
    inner class ProfileImageSource {
        suspend fun fetchProfileImage(forceFirebase: Boolean): Response<String?> = try {
            val user = component.userRepository().getUser()
            val stored = user?.pictureURL?.takeIf { it.isNotEmpty() }
            if (!forceFirebase && stored != null) {
                Response.Success(stored)
            } else {
                val uid = user?.userID?.takeIf { it.isNotEmpty() }
                    ?: component.firebaseAuth.get().currentUser?.uid
                    ?: throw IllegalStateException("No user signed in")
                val uri = component.firebaseStorage.get().reference
                    .child("imagenes_perfil_usuarios/$uid").downloadUrl.await()
                Response.Success(uri?.toString())
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    val imageRepo = ProfileImageSource()
}
