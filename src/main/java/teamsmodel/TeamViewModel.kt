package teamsmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.di.AppComponent2
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers

/**
 * The teams' waiting room: the public teams the user can join, read a page at a time.
 */
class TeamViewModel : BaseViewModel() {

    private val component: AppComponent2
        get() = (DraletoApplication.appContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2

    val teamRepository: TeamRepository by lazy {
        TeamRepository(component.firestore.get(), component.firebaseAuth.get())
    }

    /**
     * The team being created or edited, shared by the create, interest and invite screens (all
     * scoped to the activity); null until one of them sets it.
     */
    val teamState = MutableLiveData<Team?>()

    /** The waiting-room page shown, from 0. */
    private var page = 0

    fun currentPage(): Int = page

    /**
     * Edit mode of the create screen: writes [fields] into [team]'s document and emits the result
     * once.
     */
    fun saveTeam(team: Team, fields: HashMap<String, Any?>): LiveData<Response<Boolean>> =
        liveData(Dispatchers.IO) {
            emit(teamRepository.updateTeamFields(team.id, fields))
        }

    /**
     * Adds the new challenge (its Firestore fields, keyed by "retoID") to the team in [teamState]
     * and emits the result once; an Error when no team is set.
     */
    fun saveChallenges(challenge: HashMap<String, Any>): LiveData<Response<Boolean>> =
        liveData(Dispatchers.IO) {
            val teamId = teamState.value?.id
            emit(
                if (teamId.isNullOrEmpty()) Response.Error(IllegalStateException("No team to add the challenge to"))
                else teamRepository.saveChallenge(teamId, challenge)
            )
        }
}
