package interests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponent2
import app.healthconnect.UserSession
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The teams interest sheet's data: the interests teams pick from, by category (foods, activities,
 * objectives, read through TeamRepository), and the save of the user's chosen food and activity
 * interests on the user's document. The repositories come from the app component, as in the team
 * screens' TeamViewModel.
 */
class InterestsViewModel : ViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    private val teamRepository: TeamRepository by lazy {
        TeamRepository(component.firestore.get(), component.firebaseAuth.get())
    }

    /** The food interests, once loaded. */
    val foodInterestsLiveData = MutableLiveData<List<Interest>>()

    /** The activity interests, once loaded. */
    val activityInterestsLiveData = MutableLiveData<List<Interest>>()

    /** The objective interests (filter mode only), once loaded. */
    val objectiveInterestsLiveData = MutableLiveData<List<Interest>>()

    /** The message of the last failed load or save. */
    val failureLiveData = MutableLiveData<String?>()

    fun loadFoodInterests() = load(foodInterestsLiveData) { teamRepository.loadRemoteItems() }

    fun loadActivityInterests() = load(activityInterestsLiveData) { teamRepository.loadCachedItems() }

    fun loadObjectiveInterests() = load(objectiveInterestsLiveData) { teamRepository.loadResponseItems() }

    private fun load(target: MutableLiveData<List<Interest>>, fetch: suspend () -> Response<ArrayList<Interest>>) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = fetch()) {
                is Response.Success -> target.postValue(response.data)
                is Response.Error -> failureLiveData.postValue(response.failure.message)
            }
        }
    }

    /**
     * Writes [fields] ("interestsFoods", "interestsActivities": the chosen ids) on the user's
     * document and keeps them on the signed-in user; emits true once written, false on failure.
     */
    fun submitInterests(fields: Map<String, Any>): LiveData<Boolean> = liveData(Dispatchers.IO) {
        when (val response = component.userRepository().updateUserFields(fields)) {
            is Response.Success -> {
                UserSession.user?.let { user ->
                    (fields["interestsFoods"] as? List<*>)?.let { ids -> user.interestFood = ArrayList(ids.filterIsInstance<Int>()) }
                    (fields["interestsActivities"] as? List<*>)?.let { ids -> user.interestActivities = ArrayList(ids.filterIsInstance<Int>()) }
                }
                emit(true)
            }
            is Response.Error -> {
                failureLiveData.postValue(response.failure.message)
                emit(false)
            }
        }
    }
}
