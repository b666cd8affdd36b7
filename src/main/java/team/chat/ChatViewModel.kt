package team.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.events.WidgetEvent
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import kotlinx.coroutines.Job

/**
 * The team chat's view model: whether the chat is ready (members and messages loaded), the
 * "kicked" event, the listening and fetch jobs of the waiting room, and the unread count the menu
 * shows on the chat item. The chat work itself is in the functions beside it (receiveMessages,
 * fetchMessages, sendMessage, uploadImage, observeMembers), which reach the team through
 * [teamSource].
 */
class ChatViewModel(teamRepository: TeamRepository) : BaseViewModel() {

    /** The team repository, as the chat functions reach it. */
    class TeamSource(val teamRepository: TeamRepository)

    val teamSource = TeamSource(teamRepository)

    /** The team chat's messages in Firestore, as the chat functions reach them. */
    private val chatMessages = TeamChatMessages(teamRepository)

    /** Sends the text messages. */
    val sender: TeamChatMessages get() = chatMessages

    /** Sends the picture messages. */
    val imageUploader: TeamChatMessages get() = chatMessages

    /** Where newer messages are fetched from. */
    class MessageSource(val fetcher: TeamChatMessages)

    val messageSource = MessageSource(chatMessages)

    /** The chat's live connection: the latest messages as they change. */
    val socketClient: TeamChatMessages get() = chatMessages

    /** The team's members, merged by id as they come in. */
    val members = MutableLiveData<ArrayList<Member>>()

    /** The messages the chat shows. */
    val messageList = MutableLiveData<ArrayList<TeamChatMessage>>()

    /** Set once the member list came in non-empty. */
    var hasMembers: Boolean = false

    /** Set once the member list came in at all. */
    var membersLoaded: Boolean = false

    /** True once both flags above are set. */
    val readyState = MutableLiveData<Boolean>()

    /** True while the user is removed from the team, then null again. */
    val kickedEvent = MutableLiveData<Boolean?>()

    /** Whether the waiting room listens for the team to start. */
    var isListening: Boolean = false

    var joinJob: Job? = null
    var fetchJob: Job? = null

    private val _unreadCount = MutableLiveData(0)

    /** Messages of the team chat the user has not read yet. */
    val unreadCount: LiveData<Int> get() = _unreadCount
    val unreadMessagesCount: LiveData<Int> get() = _unreadCount

    /** The last event the menu handed to the chat. */
    val lastEvent = MutableLiveData<WidgetEvent?>()

    fun event(event: WidgetEvent) {
        lastEvent.value = event
    }

    /** Publishes [readyState] again from the two member flags. */
    fun refresh() {
        readyState.value = hasMembers && membersLoaded
    }
}
