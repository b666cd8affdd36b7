package team.chat

import app.healthconnect.UserSession
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessage
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat.dataclass.TeamChatMessageResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import java.util.Date
import java.util.UUID

/**
 * The messages of the team chat in Firestore, `Teams/{teamId}/Chat`, for the user's current
 * team: sending a text ([send]), sending a picture stored under `teams/{teamId}/chat/` in
 * Storage ([upload]), reading the messages sent after a date ([fetchMessages]) and following
 * the latest ones as they change ([receive]).
 *
 * Guess: the collection name ("Chat"), the Storage folder and the field names are not named by
 * any caller.
 */
class TeamChatMessages(private val teamRepository: TeamRepository) {

    private fun chatCollection(): CollectionReference {
        val teamId = teamRepository.getCurrentTeam()?.id?.takeIf { it.isNotEmpty() }
            ?: throw Failure.DataNotFound("No team")
        return teamRepository.membersCollection(teamId).parent.collection(CHAT_COLLECTION)
    }

    private fun newMessage(): TeamChatMessage {
        val user = UserSession.user ?: throw Failure.UserSessionsError("No user")
        return TeamChatMessage(senderId = user.userID, senderName = user.name, sentDate = Date())
    }

    /** Writes a text message from the user; blank texts are not sent. */
    suspend fun send(text: String): Response<TeamChatMessage> = try {
        if (text.isBlank()) throw Failure.ErrorWithMessage("Empty message")
        val message = newMessage().apply { this.text = text.trim() }
        write(message)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Stores the picture [bytes] in Storage and writes a message with its address. [compress]
     * says the bytes are a compressed JPEG (else they are stored as they came).
     */
    suspend fun upload(bytes: ByteArray, compress: Boolean): Response<TeamChatMessage> = try {
        val teamId = teamRepository.getCurrentTeam()?.id?.takeIf { it.isNotEmpty() }
            ?: throw Failure.DataNotFound("No team")
        val name = UUID.randomUUID().toString() + if (compress) ".jpg" else ""
        val reference = FirebaseStorage.getInstance().reference.child("teams/$teamId/chat/$name")
        reference.putBytes(bytes).await()
        val url = reference.downloadUrl.await().toString()
        write(newMessage().apply { imageURL = url })
    } catch (e: Exception) {
        Response.Error(e)
    }

    private suspend fun write(message: TeamChatMessage): Response<TeamChatMessage> {
        val document = chatCollection().document()
        message.id = document.id
        document.set(message.toMap()).await()
        return Response.Success(message)
    }

    /** The messages sent after [since], oldest first. */
    suspend fun fetchMessages(since: Timestamp): Response<ArrayList<TeamChatMessage>> = try {
        val snapshot = chatCollection()
            .whereGreaterThan("sentDate", since.toDate())
            .orderBy("sentDate", Query.Direction.ASCENDING)
            .get().await()
        Response.Success(ArrayList(snapshot.documents.map { read(it) }))
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * Connects the chat: the user's team chat as a stream of its latest [limit] messages (oldest
     * first), sent again after every change, with the signed-in user. An Error when there is no
     * user or team.
     */
    fun receive(limit: Long): Response<TeamChatMessageResponse> = try {
        val user = UserSession.user ?: throw Failure.UserSessionsError("No user")
        val query = chatCollection().orderBy("sentDate", Query.Direction.DESCENDING).limit(limit)
        val messages = callbackFlow<List<TeamChatMessage>> {
            val registration = query.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    close(error)
                } else if (snapshot != null) {
                    trySend(snapshot.documents.map { read(it) }.sortedBy { it.sentDate })
                }
            }
            awaitClose { registration.remove() }
        }
        Response.Success(TeamChatMessageResponse(messages, user))
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** A message from its document. */
    fun read(document: DocumentSnapshot): TeamChatMessage = TeamChatMessage(
        id = document.id,
        senderId = document.getString("senderID") ?: "",
        senderName = document.getString("senderName") ?: "",
        text = document.getString("text") ?: "",
        imageURL = document.getString("imageURL"),
        sentDate = when (val date = document.get("sentDate")) {
            is Timestamp -> date.toDate()
            is Date -> date
            else -> Date(0)
        },
    )

    companion object {
        const val CHAT_COLLECTION = "Chat"
    }
}
