package teams

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import teamrepo.CurrentTeamFetcher

/**
 * The user's team as the menu loads it: MenuActivity loads it at start and before it opens the
 * team chat from a push. The lookup itself is teamrepo.CurrentTeamFetcher (the kept team first,
 * then the backend).
 */
class TeamsViewModel(val teamRepository: TeamRepository) : BaseViewModel() {

    private val _currentTeam = MutableLiveData<Team?>()

    /** The user's current team; null while the user has none or it did not load. */
    val currentTeam: LiveData<Team?> get() = _currentTeam

    /**
     * Loads the user's current team. A failure is reported through failureLiveData and leaves the
     * last team in place.
     */
    suspend fun loadTeams() {
        try {
            when (val response = CurrentTeamFetcher(teamRepository).fetchCurrentTeam()) {
                is Response.Success -> _currentTeam.postValue(response.data)
                is Response.Error -> changeStateFailure(response.failure)
            }
        } catch (e: Exception) {
            changeStateFailure(e)
        }
    }
}
