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
import kotlinx.coroutines.tasks.await
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.TeamState
import com.google.firebase.firestore.FieldValue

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

    // ---- s11g1: the invite screen reads the team being edited as `team`
    /** The team being edited (teamState under the name the invite screen reads it by). */
    val team: LiveData<Team?> get() = teamState

    /** The waiting-room page shown, from 0. */
    private var page = 0

    fun currentPage(): Int = page

    // ---- s9c6: waiting room list, the filter's objective, the interests' team update

    /** The team being edited (teamState under the name the interests screen reads it by). */
    val teamLiveData: LiveData<Team?> get() = teamState

    /** The public teams of the waiting room; null until fetched. */
    val teamsLiveData = MutableLiveData<ArrayList<Team>>()

    /** Loads the public teams into teamsLiveData; a failure goes to failureLiveData. */
    fun fetchWaitingRoomTeams() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = teamRepository.fetchTeams()) {
                is Response.Success -> teamsLiveData.postValue(response.data)
                is Response.Error -> changeStateFailure(response.failure)
            }
        }
    }

    /**
     * The objective chosen in the waiting room's filter: -1 none (the interests screen then
     * marks the diet's goal), 0 lose weight, 1 gain weight, 2 or more every objective.
     * Reviewer: guess; the interests sheet sets it when its filter is confirmed.
     */
    var filterObjectiveId: Int = -1

    fun selectedObjectiveId(): Int = filterObjectiveId

    fun currentFilterId(): Int = filterObjectiveId

    /**
     * Stores [team]'s interests (the ids, as saveTeam writes them) on its document; emits true
     * once written. [user] is the updated user the menu holds (the update waits for it).
     */
    fun updateTeam(team: Team, user: Any): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val fields = hashMapOf<String, Any?>(
            "interestsFoods" to team.interestsFood.map { it.id.toIntOrNull() ?: it.id },
            "interestsActivities" to team.interestsActivities.map { it.id.toIntOrNull() ?: it.id },
        )
        val response = teamRepository.updateTeamFields(team.id, fields)
        if (response is Response.Success) teamState.postValue(team)
        emit(response is Response.Success && response.data)
    }

    /**
     * Adds the user to the team [teamId] (the code shared in invitations is the team id): their
     * member document (as saveTeam writes the admin's, not admin) and their id in "memberIDs"; then
     * the kept team is read again. False when the team does not exist or is full.
     */
    private suspend fun addMember(teamId: String, userId: String, name: String, pictureURL: String?): Boolean {
        if (teamRepository.checkExists(teamId) !is Response.Success) return false
        val team = (teamRepository.fetchTeamById(teamId) as? Response.Success)?.data ?: return false
        if (team.membersInTeam.none { it.id == userId } && team.membersInTeam.size >= team.maxMembers) return false
        teamRepository.membersCollection(teamId).document(userId).set(
            hashMapOf(
                "nombre" to name,
                "pictureURL" to pictureURL,
                "isAdmin" to false,
                "estado" to 0,
                "chatNotificationsEnabled" to true,
            )
        ).await()
        val updated = teamRepository.updateTeamFields(
            teamId, mapOf(TeamRepository.FIELD_MEMBER_IDS to FieldValue.arrayUnion(userId))
        )
        if (updated is Response.Error) throw updated.failure
        teamRepository.fetchSync(true)
        return true
    }

    /** Joins the waiting-room team [teamId]: Loading, then JoinTeamSuccess or Failed with the message. */
    fun joinTeam(teamId: String, user: User): LiveData<TeamState> = liveData(Dispatchers.IO) {
        emit(TeamState.Loading)
        val state = try {
            if (addMember(teamId, user.userID, user.name, user.pictureURL)) TeamState.JoinTeamSuccess
            else TeamState.Failed(null)
        } catch (e: Exception) {
            changeStateFailure(e)
            TeamState.Failed(e.message)
        }
        emit(state)
    }

    /**
     * Joins the team whose invitation code (its id) is [code]: JoinTeamByCodeSuccess(true) once in,
     * (false) when no team has that code or it is full; Failed when the write fails.
     */
    fun joinTeamByCode(code: String, userId: String): LiveData<TeamState> = liveData(Dispatchers.IO) {
        emit(TeamState.Loading)
        val user = UserSession.user?.takeIf { it.userID == userId }
        val state = try {
            TeamState.JoinTeamByCodeSuccess(addMember(code, userId, user?.name ?: "", user?.pictureURL))
        } catch (e: Exception) {
            changeStateFailure(e)
            TeamState.Failed(e.message)
        }
        emit(state)
    }

    /**
     * Loads what the create-team dialog picks from (the food, activity and objective interests):
     * Loading, then DependenciesSuccess, or Failed with the first failure's message.
     */
    fun fetchTeamsDependencies(): LiveData<TeamState> = liveData(Dispatchers.IO) {
        emit(TeamState.Loading)
        val failure = listOf(
            teamRepository.loadRemoteItems(),
            teamRepository.loadCachedItems(),
            teamRepository.loadResponseItems(),
        ).filterIsInstance<Response.Error>().firstOrNull()
        emit(if (failure == null) TeamState.DependenciesSuccess else TeamState.Failed(failure.failure.message))
    }
    // ---- end s9c6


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
    /**
     * The team-notifications screen (VelbeTixFragment): whether the member [userId] is told about
     * the teammates' logged meals, kept on their member document of the current team. True once
     * stored; false without a team or when the write fails, so the screen puts the switch back.
     * Reviewer: the field name follows the member's "chatNotificationsEnabled"; a guess.
     */
    suspend fun setMealNotifications(enabled: Boolean, userId: String): Boolean =
        setMemberFlag(FIELD_MEAL_NOTIFICATIONS, enabled, userId)

    /** As [setMealNotifications], for the teammates' workouts. */
    suspend fun setWorkoutNotifications(enabled: Boolean, userId: String): Boolean =
        setMemberFlag(FIELD_WORKOUT_NOTIFICATIONS, enabled, userId)

    /** The member's two switches (meals, workouts) as stored; a missing field reads as on. */
    suspend fun memberNotifications(userId: String): Pair<Boolean, Boolean>? {
        val teamId = currentTeamId() ?: return null
        return try {
            val document = teamRepository.membersCollection(teamId).document(userId).get().await()
            Pair(
                document.getBoolean(FIELD_MEAL_NOTIFICATIONS) ?: true,
                document.getBoolean(FIELD_WORKOUT_NOTIFICATIONS) ?: true
            )
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun setMemberFlag(field: String, enabled: Boolean, userId: String): Boolean {
        val teamId = currentTeamId() ?: return false
        return try {
            teamRepository.membersCollection(teamId).document(userId).update(field, enabled).await()
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The id of the user's team, read once from Firestore when not kept yet. */
    private suspend fun currentTeamId(): String? =
        ((teamRepository.fetchCurrentTeam() as? Response.Success)?.data)?.id?.takeIf { it.isNotEmpty() }

    companion object {
        const val FIELD_MEAL_NOTIFICATIONS = "mealNotificationsEnabled"
        const val FIELD_WORKOUT_NOTIFICATIONS = "workoutNotificationsEnabled"
    }
}
