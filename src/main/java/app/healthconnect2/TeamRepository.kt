package app.healthconnect2

import androidx.lifecycle.MutableLiveData
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Challenge
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MemberNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import java.util.Date
import javax.inject.Inject

/**
 * The user's team and the teams of the waiting room. The team the user is in is kept here once
 * loaded ([getCurrentTeam]); the interests teams pick from are kept per type (0 objectives,
 * 1 foods, 2 activities).
 *
 * In Firestore a team is `Teams/{teamId}` with the fields the screens write ("nombreGrupo",
 * "estado", "fechaInicio", "maxMembers", "isPublic", "language", "interestsFoods",
 * "interestsActivities") plus "memberIDs", the ids of its members; its challenges are
 * `Teams/{teamId}/Challenges/{retoID}` ("retoID", "fechaInicio", "fechaFin", "objetivo",
 * "kgTotalesPerdidos", "kgTotalesGanados", "diasTotalesCompletados") and its members
 * `Teams/{teamId}/Members/{userId}` ("nombre", "pictureURL", "isAdmin", "estado",
 * "chatNotificationsEnabled"). The interests are `TeamInterests/{id}` ("type", "name",
 * "orderNumber", "status", "score"); the coach's texts `TeamCoach/{coach}`, one field per date.
 */
class TeamRepository @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth,
) {

    /** The team the user is in, once loaded. */
    private var currentTeam: Team? = null

    /** The interests loaded so far, by type. */
    private val interests = HashMap<Int, ArrayList<Interest>>()

    /** The last change [notifyTeamChange] reported. */
    val teamChange = MutableLiveData<Int>()

    private val teams get() = firestore.collection(TEAMS_COLLECTION)

    private fun userId(): String? =
        UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: firebaseAuth.currentUser?.uid

    // The user's team

    /** The kept team, without reading Firestore. */
    fun getCurrentTeam(): Team? = currentTeam

    fun getTeam(): Team? = currentTeam

    /** The kept team, else the one read from Firestore; Success(null) when the user has none. */
    suspend fun fetchCurrentTeam(): Response<Team?> {
        currentTeam?.let { return Response.Success(it) }
        return when (val response = fetchTeam()) {
            is Response.Success -> Response.Success(response.data)
            is Response.Error ->
                if (response.failure is Failure.DataNotFound) Response.Success(null) else response
        }
    }

    /** Reads the team the user is a member of and keeps it. */
    suspend fun fetchTeam(): Response<Team> = try {
        val uid = userId() ?: throw Failure.UserSessionsError("No user")
        val document = teams.whereArrayContains(FIELD_MEMBER_IDS, uid).limit(1).get().await()
            .documents.firstOrNull() ?: throw Failure.DataNotFound("No team")
        val team = readTeam(document)
        currentTeam = team
        Response.Success(team)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Reads the first team whose fields hold every value of [map] and keeps it. */
    suspend fun fetchTeam(map: HashMap<String, Any>): Response<Team> = try {
        val document = query(map).limit(1).get().await().documents.firstOrNull()
            ?: throw Failure.DataNotFound("No team")
        val team = readTeam(document)
        currentTeam = team
        Response.Success(team)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Reads the team with this id; it replaces the kept team when it is the same one. */
    suspend fun fetchTeamById(teamId: String): Response<Team> = try {
        val document = teams.document(teamId).get().await()
        if (!document.exists()) throw Failure.DataNotFound("Team doesn't exists")
        val team = readTeam(document)
        if (currentTeam?.id == team.id) currentTeam = team
        Response.Success(team)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Success when a team with this id (the code shared in invitations) exists. */
    suspend fun checkExists(teamId: String): Response<Boolean> = try {
        if (teamId.isEmpty() || !teams.document(teamId).get().await().exists()) {
            throw Failure.DataNotFound("Team doesn't exists")
        }
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Reads the user's team again when [force] is set or none is kept. Success(true) when the user
     * is in a team.
     */
    suspend fun fetchSync(force: Boolean): Response<Boolean> {
        if (!force && currentTeam != null) return Response.Success(true)
        return when (val response = fetchTeam()) {
            is Response.Success -> Response.Success(true)
            is Response.Error ->
                if (response.failure is Failure.DataNotFound) {
                    currentTeam = null
                    Response.Success(false)
                } else response
        }
    }

    /** The coach's text for [date] ("" when there is none). */
    suspend fun fetchValue(teamCoach: String, date: String): Response<String> = try {
        val document = firestore.collection(COACH_COLLECTION).document(teamCoach).get().await()
        Response.Success(document.get(date) as? String ?: "")
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Creates the team in Firestore with [user] as its first member and admin, with its
     * challenges, and keeps it as the user's team.
     */
    suspend fun saveTeam(team: Team, user: User): Response<Team> = try {
        val document = if (team.id.isEmpty()) teams.document() else teams.document(team.id)
        team.id = document.id
        val admin = Member(
            id = user.userID,
            name = user.name,
            pictureURL = user.pictureURL,
            isAdmin = true,
        )
        team.members = arrayListOf(admin)
        val challenge = team.challenges.maxByOrNull { it.id.toIntOrNull() ?: 0 }
        if (challenge != null) team.currentChallenge = challenge
        document.set(
            hashMapOf(
                "nombreGrupo" to team.name,
                "estado" to team.statusCode,
                "fechaInicio" to team.currentChallenge.startDate,
                "maxMembers" to team.maxMembers,
                "isPublic" to team.isPublic,
                "interestsFoods" to team.interestsFood.map { it.id.toIntOrNull() ?: it.id },
                "interestsActivities" to team.interestsActivities.map { it.id.toIntOrNull() ?: it.id },
                FIELD_MEMBER_IDS to listOf(admin.id),
            )
        ).await()
        document.collection(MEMBERS_COLLECTION).document(admin.id).set(
            hashMapOf(
                "nombre" to admin.name,
                "pictureURL" to admin.pictureURL,
                "isAdmin" to true,
                "estado" to admin.statusCode,
                "chatNotificationsEnabled" to true,
            )
        ).await()
        for (item in team.challenges) {
            document.collection(CHALLENGES_COLLECTION).document(item.id).set(
                hashMapOf(
                    "retoID" to (item.id.toIntOrNull() ?: 0),
                    "fechaInicio" to item.startDate,
                    "fechaFin" to item.endDate,
                    "objetivo" to item.goal,
                    "kgTotalesPerdidos" to item.totalKgLost,
                    "kgTotalesGanados" to item.totalKgGained,
                    "diasTotalesCompletados" to 0,
                )
            ).await()
        }
        currentTeam = team
        Response.Success(team)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes [fields] into the team document [teamId] (other fields stay). */
    suspend fun updateTeamFields(teamId: String, fields: Map<String, Any?>): Response<Boolean> = try {
        teams.document(teamId).set(fields, SetOptions.merge()).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes a challenge of the team [teamId] under its "retoID" (Teams/{teamId}/Challenges/{retoID}). */
    suspend fun saveChallenge(teamId: String, challenge: Map<String, Any?>): Response<Boolean> = try {
        teams.document(teamId).collection(CHALLENGES_COLLECTION).document(challenge["retoID"].toString())
            .set(challenge).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Reports a change of the user's team to whoever watches [teamChange]. */
    fun notifyTeamChange(code: Int) {
        teamChange.postValue(code)
    }

    // The waiting room

    /** The public teams, each read with its challenges and members. */
    suspend fun fetchTeams(): Response<ArrayList<Team>> = try {
        val documents = teams.whereEqualTo("isPublic", true).get().await().documents
        val result = ArrayList<Team>()
        for (document in documents) {
            result.add(readTeam(document))
        }
        Response.Success(result)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The teams whose fields hold every value of [params]. */
    suspend fun fetchByParams(params: HashMap<*, *>): Response<ArrayList<Team>> = try {
        val documents = query(params).get().await().documents
        val result = ArrayList<Team>()
        for (document in documents) {
            result.add(readTeam(document))
        }
        Response.Success(result)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // Interests

    /** The kept interests of this type (0 objectives, 1 foods, 2 activities); empty if not loaded. */
    fun getItems(type: Int): ArrayList<Interest> = ArrayList(interests[type] ?: emptyList())

    /** Loads the food interests. */
    suspend fun loadRemoteItems(): Response<ArrayList<Interest>> = loadInterests(TYPE_FOOD)

    /** Loads the activity interests. */
    suspend fun loadCachedItems(): Response<ArrayList<Interest>> = loadInterests(TYPE_ACTIVITY)

    /** Loads the objective interests. */
    suspend fun loadResponseItems(): Response<ArrayList<Interest>> = loadInterests(TYPE_OBJECTIVE)

    /** Reads the interests of one type in their order and keeps them. */
    private suspend fun loadInterests(type: Int): Response<ArrayList<Interest>> = try {
        val documents = firestore.collection(INTERESTS_COLLECTION).whereEqualTo("type", type)
            .get().await().documents
        val list = ArrayList(
            documents.map { document ->
                Interest(
                    id = document.id,
                    name = document.getString("name") ?: "",
                    orderNumber = (document.getLong("orderNumber") ?: 0L).toInt(),
                    status = (document.getLong("status") ?: 0L).toInt(),
                    score = (document.getLong("score") ?: 0L).toInt(),
                )
            }.sortedBy { it.orderNumber }
        )
        interests[type] = list
        Response.Success(list)
    } catch (e: Exception) {
        Response.Error(e)
    }

    // Reading

    private fun query(params: Map<*, *>): Query {
        var query: Query = teams
        for ((key, value) in params) {
            query = query.whereEqualTo(key.toString(), value)
        }
        return query
    }

    /** A team from its document, with its challenges (the latest one current) and members. */
    private suspend fun readTeam(document: DocumentSnapshot): Team {
        val challenges = ArrayList(
            document.reference.collection(CHALLENGES_COLLECTION).get().await().documents.map { item ->
                Challenge(
                    id = ((item.get("retoID") as? Number)?.toInt() ?: 0).toString(),
                    startDate = item.getDate("fechaInicio") ?: Date(),
                    endDate = item.getDate("fechaFin") ?: Date(),
                    goal = (item.getLong("objetivo") ?: 0L).toInt(),
                    totalKgLost = item.getDouble("kgTotalesPerdidos") ?: 0.0,
                    totalKgGained = item.getDouble("kgTotalesGanados") ?: 0.0,
                )
            }.sortedBy { it.id.toInt() }
        )
        val members = ArrayList(
            document.reference.collection(MEMBERS_COLLECTION).get().await().documents.map(::readMember)
        )
        val team = Team(
            id = document.id,
            name = document.getString("nombreGrupo") ?: "",
            isPublic = document.getBoolean("isPublic") ?: true,
            maxMembers = (document.getLong("maxMembers") ?: 20L).toInt(),
            statusCode = (document.getLong("estado") ?: 0L).toInt(),
            currentChallenge = challenges.lastOrNull() ?: Challenge(""),
            challenges = challenges,
            members = members,
        )
        team.interestsFood.addAll(pickInterests(TYPE_FOOD, document.get("interestsFoods")))
        team.interestsActivities.addAll(pickInterests(TYPE_ACTIVITY, document.get("interestsActivities")))
        return team
    }

    /** The members of the team with this id, `Teams/{teamId}/Members`. */
    fun membersCollection(teamId: String): CollectionReference =
        teams.document(teamId).collection(MEMBERS_COLLECTION)

    /** A member from its document in the team's Members. */
    fun readMember(document: DocumentSnapshot): Member = Member(
        id = document.id,
        name = document.getString("nombre") ?: "",
        pictureURL = document.getString("pictureURL"),
        isAdmin = document.getBoolean("isAdmin") ?: false,
        notificationsPreferences = MemberNotificationPreferences.hashMapToMemberNotificationPreferences(
            document.id, HashMap(document.data ?: emptyMap())
        ),
        statusCode = (document.getLong("estado") ?: 0L).toInt(),
    )

    /** The interests of this type whose ids are in [ids], loading the type first if needed. */
    private suspend fun pickInterests(type: Int, ids: Any?): List<Interest> {
        val wanted = (ids as? List<*>)?.map { it.toString() } ?: return emptyList()
        if (interests[type].isNullOrEmpty()) {
            val response = loadInterests(type)
            if (response is Response.Error) throw response.failure
        }
        return getItems(type).filter { it.id in wanted }
    }

    companion object {
        const val TEAMS_COLLECTION = "Teams"
        const val MEMBERS_COLLECTION = "Members"
        const val CHALLENGES_COLLECTION = "Challenges"
        const val INTERESTS_COLLECTION = "TeamInterests"
        const val COACH_COLLECTION = "TeamCoach"
        const val FIELD_MEMBER_IDS = "memberIDs"

        const val TYPE_OBJECTIVE = 0
        const val TYPE_FOOD = 1
        const val TYPE_ACTIVITY = 2
    }
}
