package app.healthconnect2

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation

/**
 * One snapshot of a team's members, as [TeamUpdateListener] hands it over: applies its changes to
 * [members] (added and changed members in place, removed ones dropped) and sends the whole list to
 * [producer]; a failed snapshot sends its error instead.
 */
class TeamFetchContinuation(
    private val error: FirebaseFirestoreException?,
    private val producer: ProducerScope<Any?>,
    private val teamRepository: TeamRepository,
    private val snapshot: QuerySnapshot?,
    private val teamId: String,
    private val members: ArrayList<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (error != null || snapshot == null) {
            Log.d("TeamMembers", "$teamId: $error")
            producer.send(Response.Error(error ?: FirebaseFirestoreException("No snapshot", FirebaseFirestoreException.Code.UNKNOWN)))
            return
        }
        val list = ArrayList<Member>()
        synchronized(members) {
            for (change in snapshot.documentChanges) {
                val member = teamRepository.readMember(change.document)
                val index = members.indexOfFirst { (it as Member).id == member.id }
                when (change.type) {
                    DocumentChange.Type.REMOVED -> if (index != -1) members.removeAt(index)
                    else -> if (index != -1) members[index] = member else members.add(member)
                }
            }
            members.forEach { list.add(it as Member) }
        }
        producer.send(Response.Success(list))
    }
}
