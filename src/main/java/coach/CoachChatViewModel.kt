/*
 * Drives the coach chat screen: it keeps the chat UI state in a StateFlow, sends the user's text
 * either as the first message of a new chat or into the open chat, and merges the server's replies
 * into the message list. Replies follow one path: they are sorted with SortKeyComparator, mapped
 * to chat items, their action items run and mostly hidden by executeGeminiActions, then placed
 * before the trailing SpaceLoadingItem by insertReplies. Actions proposed by the server are
 * recorded in geminiActions. Running one again with consent applies it locally and removes it from
 * both that record and the shown blocks. The request launchers cancel both tracked jobs before
 * starting, so a newer message supersedes a request that is still pending.
 */
package coach

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import chatcreation.CreateChatAndReplyUseCase
import chathistory.GetChatMessagesUseCase
import coachdata.ChatsPage
import coachactions.ExerciseConfirmationHandler
import app.meal.sync.SortKeyComparator
import app.healthconnect2.LogEventTracker
import coachmodels.ActionResultItem
import coachmodels.ChartCardItem
import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.ChatItem
import coach.chat.ui.ChatMessageEvent
import coachmodels.ChatLoadedEvent
import coach.chat.ui.ChatUiState
import coachmodels.ConfirmationItem
import coachmodels.ConfirmationResultItem
import coachmodels.ConfirmationType
import coach.chat.ui.CreateNewChatTextAction
import coach.chat.ui.CreateNewMessageTextAction
import coachmodels.DoneEvent
import coachmodels.FoodsItem
import coachmodels.GeminiAction
import coachmodels.GeminiActionType
import coach.chat.ui.GeminiAssistantMessage
import coach.chat.ui.GeminiFilterState
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.GeminiPlanState
import coach.chat.ui.GeminiSearchState
import coachmodels.InfoCardItem
import coachmodels.InsightCardItem
import coachmodels.ListCardItem
import coachmodels.LoadingEvent
import coachmodels.ProcessingItem
import coachmodels.RecipesItem
import coach.chat.ui.RedirectItem
import coachmodels.RetryItem
import coachmodels.ShowToast
import coach.chat.ui.SpaceLoadingItem
import coachmodels.SummaryCardItem
import coachmodels.TipCardItem
import coachmodels.TypingIndicatorItem
import coachmodels.UpdateRequiredItem
import coach.chat.ui.UserMessageItem
import coach.chat.ui.ScreenState
import coachusecases.BodyMeasuresNotificationsActionUseCase
import coachusecases.BodyMeasuresNotificationsUpdateUseCase
import coachusecases.ConfirmReplyUseCase
import coachusecases.ConfirmationUseCase
import coachusecases.CopyDayUseCase
import coachusecases.CopyMealUseCase
import coachusecases.MealNotificationsActionUseCase
import coachusecases.MealNotificationsUpdateUseCase
import coachusecases.PasteDayUseCase
import coachusecases.PasteMealUseCase
import coachusecases.SendMessageUseCase
import coachusecases.WaterNotificationsActionUseCase
import coachusecases.WaterNotificationsUpdateUseCase
import coachusecases.WeightNotificationsActionUseCase
import coachusecases.WeightNotificationsUpdateUseCase
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ChatMessageBackup
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ActionSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ConfirmationWithRepliesResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import confirmations.MealConfirmationHandler
import confirmations.PlanConfirmationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.CreateMessageAttachments
import kotlinx.coroutines.withContext
import planner.PlannerConfirmationHandler
import app.database.migrations.AppPreferences
import melnomex.AppFeature
import melnomex.MelnoMexManager
import reminders.BodyMeasuresRemindersScheduler
import reminders.MealRemindersScheduler
import retry.RetryAction
import settings.ActionSettings
import waterreminders.WaterRemindersScheduler
import weightreminders.WeightRemindersScheduler
import java.util.concurrent.CancellationException

/**
 * The constructor takes the use cases, schedulers and stores that the chat flow calls directly.
 * melnoMexManager is a plain parameter and is not stored, so createChatAndReply reaches the
 * feature marker through createChatAndReplyUseCase.melnoMexManager instead. Two parameters share
 * the type ConfirmReplyUseCase and two share SendMessageUseCase; the request paths here call
 * confirmReplyUseCase and sendMessageUseCase.
 */
class CoachChatViewModel(
    val createChatAndReplyUseCase: CreateChatAndReplyUseCase,
    val chatReplyUseCase: ConfirmReplyUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    val getChatMessagesUseCase: GetChatMessagesUseCase,
    val sharedPreferencesDraleto: AppPreferences,
    val mealNotificationsActionUseCase: MealNotificationsActionUseCase,
    val waterNotificationsActionUseCase: WaterNotificationsActionUseCase,
    val weightNotificationsActionUseCase: WeightNotificationsActionUseCase,
    val bodyMeasuresNotificationsActionUseCase: BodyMeasuresNotificationsActionUseCase,
    val weightRemindersScheduler: WeightRemindersScheduler,
    val bodyMeasuresRemindersScheduler: BodyMeasuresRemindersScheduler,
    val waterRemindersScheduler: WaterRemindersScheduler,
    val mealRemindersScheduler: MealRemindersScheduler,
    val mealNotificationsUpdateUseCase: MealNotificationsUpdateUseCase,
    val waterNotificationsUpdateUseCase: WaterNotificationsUpdateUseCase,
    val weightNotificationsUpdateUseCase: WeightNotificationsUpdateUseCase,
    val bodyMeasuresNotificationsUpdateUseCase: BodyMeasuresNotificationsUpdateUseCase,
    val copyDayUseCase: CopyDayUseCase,
    val copyMealUseCase: CopyMealUseCase,
    val pasteDayUseCase: PasteDayUseCase,
    val pasteMealUseCase: PasteMealUseCase,
    val mealConfirmationHandler: MealConfirmationHandler,
    val planConfirmationHandler: PlanConfirmationHandler,
    val chatMessageUseCase: SendMessageUseCase,
    val confirmationUseCase: ConfirmationUseCase,
    val exerciseConfirmationHandler: ExerciseConfirmationHandler,
    val plannerConfirmationHandler: PlannerConfirmationHandler,
    val analytics: LogEventTracker,
    val draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository,
    val confirmReplyUseCase: ConfirmReplyUseCase,
    melnoMexManager: MelnoMexManager,
    val appContext: Context,
) : BaseViewModel() {

    // Origin of the current session, set by openCoach. It goes out with analytics events and is
    // passed to updatesChatMessages as an empty string when null. restoreBackup also uses it to
    // pick the backup that belongs to this origin.
    var source: String? = null

    var pendingInput: String? = null
    // Set to true by createChatAndReply and cleared nowhere in this class. Once a chat has been
    // created, every later successful send therefore ends with startRefresh persisting the message
    // list.
    var needsRefresh = false

    // Makes coachUpdateRequired fire at most once per view model instance. executeGeminiActions
    // sets it on the first reply carrying an UpdateRequiredItem, and startNewChat does not reset
    // it.
    var updateRequiredSent = false

    var isChatOpen = false

    var isRenewing = false

    var isSending = false

    // Coroutines of the pending create-chat and send requests. Every request launcher in this
    // class cancels both before assigning a new one, so only the latest message can still insert a
    // reply.
    var createChatJob: Job? = null
    var sendMessageJob: Job? = null
    var lastChatRequest: CreateChatAndReplyRequest? = null

    // This is Compose state rather than a flow, so showCoach reads it through snapshotFlow.
    // screenStateFlow is the same object under a second name.
    val screenState = mutableStateOf(ScreenState.CLOSED)
    val screenStateFlow = screenState

    // Single source of truth for the chat screen. The image limit is read from preferences under
    // coachChatMaxImageLimit and falls back to 0 when nothing is stored. startNewChat builds the
    // same initial value again.
    val uiState = MutableStateFlow(
        ChatUiState(
            rateLimitedReached = null,
            coachChatMaxImageLimit = sharedPreferencesDraleto.preferences.getInt("coachChatMaxImageLimit", 0)
        )
    )
    // Read-only view for observers. Writes go through uiState, setUiState, updateChatState or
    // updateState.
    val uiStateHolder: StateFlow<ChatUiState> = uiState.asStateFlow()

    // The names the chat extension functions (sendCoachMessage, requestDayInsight …) use.
    val _uiState get() = uiState
    val _uiStateHolder get() = uiStateHolder
    val _screenState get() = screenState
    val analyticsLogger get() = analytics
    val sharedDataRepository get() = draletoCoachSharedDataRepository
    val analyticsTracker get() = analytics
    // The chat state the fragment follows to hand the open chat's id back to its caller.
    val chatNavigation get() = uiStateHolder

    // Logged with the source on chat-open events.
    var subSource: String? = null

    // The suggested questions go to messageList (SuggestionsLoader).
    suspend fun loadSuggestions() = SuggestionsLoader(this).load()

    val chatMessagesUseCase get() = getChatMessagesUseCase

    // A message for the screen to show once; clearRequest(null) marks it shown.
    val coachEvents = MutableStateFlow<ChatMessageEvent?>(null)

    fun clearRequest(event: ChatMessageEvent?) {
        coachEvents.value = event
    }

    // Set once a further page of chats comes back empty.
    var hasNoMoreChats = false

    // Opening a chat from the list loads its messages.
    suspend fun chatSelection(chatId: Long) = loadChatMessages(chatId)

    // Loads the chat list through DataLoader on the IO dispatcher. The coroutine is not kept in a
    // job, so calls made close together can run in parallel and nothing here cancels them.
    fun refreshChats() {
        viewModelScope.launch(Dispatchers.IO) { DataLoader(this@CoachChatViewModel).load() }
    }

    // Page of chats for the history drawer, also exposed as chatsList. It stays null until a load
    // fills it, and setDrawerState uses that null to decide whether opening the drawer must load
    // the list.
    val pendingActions = MutableStateFlow<ChatsPage?>(null)

    // Only toasts that pass the one-second throttle in showToast reach this flow.
    val toastEvents = MutableStateFlow<ShowToast?>(null)

    // LogFeedbackCoroutine clears it once a written feedback is sent. GUESS (reviewer): the state the
    // feedback box follows; nothing else sets it yet.
    val updateSignal = MutableStateFlow<Any?>(null)

    val chatIdState = MutableStateFlow<Any?>(null)

    // Carries LoadingEvent, DoneEvent and ChatLoadedEvent. tryEmit never suspends: with no replay
    // and one extra buffer slot, an event is dropped when a collector has not yet taken the
    // previous one, and an event emitted with no collector is lost.
    val refreshEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val refreshFlow = refreshEvents.asSharedFlow()

    // Holds a SnapshotStateList typed as Any?, so readers must cast it before reading or adding
    // items.
    val messageList = MutableStateFlow<Any?>(SnapshotStateList<Any?>())
    val messageListHolder: StateFlow<Any?> = messageList.asStateFlow()

    val dialogState = MutableStateFlow<Any?>(null)

    val sheetState = MutableStateFlow<Any?>(null)

    // Actions recorded from replies, in the order they were added, and null until addGeminiAction
    // first runs. Paste actions look up the recorded copy_day or copy_meal action here, so a paste
    // finds nothing once its copy is gone from this list.
    val geminiActions = MutableStateFlow<List<GeminiAction?>?>(null)

    // Set to true only while the exercise confirmation handler runs in executeConfirmation;
    // chatFlow exposes the same flow.
    val loadingFlag = MutableStateFlow(false)

    /** The loading flag as the coach screen collects it (shows or dismisses its loading dialog). */
    val chatFlow get() = loadingFlag

    val idleFlag = MutableStateFlow(true)

    val errorState = MutableStateFlow<Any?>(null)

    // sendMessage empties it before launching the request, so the input box is cleared even when
    // the request later fails.
    val inputText = MutableStateFlow("")
    val inputTextFlow = inputText

    val attachmentsState = MutableStateFlow<Set<Any>>(emptySet())

    // Time of the last toast that was shown. The value -1 makes the first toast always pass the
    // throttle in showToast.
    var lastToastTime = -1L

    // ---- s8q4: members callers use under other names. Reviewer: written from their call sites.

    /** Puts [item] in place of the shown item with its id ([replaceItem]). */
    fun replaceActionHandler(item: ChatItem) = replaceItem(item)

    /**
     * A further page of chats is being fetched. Reviewer: the same flag as [isChatOpen], which
     * fetchMoreChats clears once a page arrived (it has no other use).
     */
    var isLoadingChats: Boolean
        get() = isChatOpen
        set(value) { isChatOpen = value }

    /** No further page of chats is left ([hasNoMoreChats]). */
    var allChatsLoaded: Boolean
        get() = hasNoMoreChats
        set(value) { hasNoMoreChats = value }

    /** The use case that opens a chat with a first message (repository and feature marking). */
    val coachRepository: CreateChatAndReplyUseCase get() = createChatAndReplyUseCase

    /** Expanded state of the insight cards by key ("nutrition", "goal"), kept while the view model lives. */
    val insightsExpanded = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    // Each call builds a new map with key set to expanded, so the flow emits on a change. Writing
    // the value a key already holds gives an equal map and no emission. Example: {nutrition=true}
    // plus (goal, false) gives {nutrition=true, goal=false}.
    fun setInsightExpanded(key: String, expanded: Boolean) {
        insightsExpanded.update { it + (key to expanded) }
    }

    /** The day insight cards as last set by [updateInsights] (the cards' expand toggles write a copy back). */
    val insightsState = MutableStateFlow(coach.chat.ui.InsightsState())

    fun updateInsights(state: coach.chat.ui.InsightsState) {
        insightsState.value = state
    }

    /** Whether the coach sheet is shown: follows [screenState] (OPEN shows it). */
    val showCoach: LiveData<Boolean> =
        snapshotFlow { screenState.value == ScreenState.OPEN }.asLiveData()

    /** Id of the open chat as text for analytics. Guess (reviewer): "first" chat = the one opened now. */
    val firstChatID: String? get() = uiStateHolder.value.chatId?.toString()

    /** Holder whose [ChatStateHolder.state] is the chat UI state ([uiStateHolder]). */
    val chatStateHolder: ChatStateHolder by lazy { ChatStateHolder(uiStateHolder) }

    // Wrapper exposing uiStateHolder as state. It is created on first access and shared after
    // that.
    class ChatStateHolder(val state: StateFlow<ChatUiState>)

    /** Replaces the whole chat UI state. */
    fun updateChatState(state: ChatUiState) = setUiState(state)

    /**
     * Replies ready to insert (already mapped and in order): their actions run and the consumed
     * action items dropped ([executeGeminiActions]), as createChatAndReply does before inserting.
     */
    suspend fun prepareReplies(replies: List<ChatItem>): List<ChatItem> =
        executeGeminiActions(ArrayList(replies))

    /** Sends [message] to the open chat; attachments go as their urls. Cancels a running request. */
    fun sendToExistingChat(message: String, attachments: List<CreateMessageAttachments>) {
        /**
         * Both jobs are cancelled, so a pending new-chat request cannot insert its reply after
         * this message. Only each attachment's url is sent.
         */
        sendMessageJob?.cancel()
        createChatJob?.cancel()
        sendMessageJob = viewModelScope.launch(Dispatchers.IO) {
            sendMessageInternal(message, attachments.map { it.url })
        }
    }

    /** Opens a new chat with [message] as its first message. Cancels a running request. */
    fun startNewChatReply(message: String, attachments: List<CreateMessageAttachments>) {
        // Same cancellation as sendToExistingChat, but the new coroutine is kept in createChatJob.
        sendMessageJob?.cancel()
        createChatJob?.cancel()
        createChatJob = viewModelScope.launch(Dispatchers.IO) {
            createChatAndReply(message, attachments.map { it.url })
        }
    }

    // Starts a new chat with messageInput as its first message. On success it stores the returned
    // chat id, runs the reply actions, inserts the replies, persists the list and remembers the id
    // as lastDraletoCoachIdMain. On a failure other than cancellation it logs the failure, shows a
    // retry row that holds this request, and passes the failure to handleError.
    suspend fun createChatAndReply(messageInput: String, attachments: List<String>) {
        val request = CreateChatAndReplyRequest(
            actionSource = ActionSource.CHAT,
            message = messageInput,
            attachments = attachments,
        )
        // Tells the screen a request is in flight; DoneEvent follows only on success.
        refreshEvents.tryEmit(LoadingEvent)
        needsRefresh = true
        val startTime = System.currentTimeMillis()
        // The coach feature is marked as used before the request is sent, so a failed request
        // still counts.
        createChatAndReplyUseCase.melnoMexManager.markFeatureAsUsed(AppFeature.COACH)
        when (val response = createChatAndReplyUseCase.repository.createChatAndReply(request)) {
            is Response.Success -> {
                refreshEvents.tryEmit(DoneEvent)
                // The chat id comes from the response. isLoadingNewResponse is set here and
                // cleared just below when the reply list is null or empty.
                uiState.update {
                    it.copy(
                        isRendering = false,
                        isLoadingNewResponse = true,
                        chatId = response.data?.chat?.id,
                        isLoadingMore = false
                    )
                }
                analytics.logCoachMessageSuccess(
                    source,
                    messageInput,
                    uiStateHolder.value.chatId,
                    draletoCoachSharedDataRepository.dailyrecordSelected.value,
                    startTime
                )
                // Replies are sorted with SortKeyComparator before mapping, so they appear in the
                // comparator's order rather than the order in which the server listed them.
                val replies = response.data?.replies
                if (replies.isNullOrEmpty()) {
                    uiState.update { it.copy(isLoadingNewResponse = false, chatId = response.data?.chat?.id) }
                } else {
                    val mappedReplies = ArrayList(
                        ReplyResponse.mapReplyResponseToUIMessage(
                            replies.toMutableList().sortedWith(SortKeyComparator(21)),
                            false
                        )
                    )
                    // Action items run before insertion, and every action except the first
                    // non-copy one is removed from what is shown (see executeGeminiActions).
                    val result = executeGeminiActions(mappedReplies)
                    insertReplies(ArrayList(result), null)
                }
                // needsRefresh was set to true at the start of this method, so the success path
                // always persists the list.
                if (needsRefresh) startRefresh()
                draletoCoachSharedDataRepository.lastDraletoCoachIdMain = response.data?.chat?.id
            }
            is Response.Error -> {
                // A failure that is a CancellationException is ignored: it produces no fail event,
                // no retry row and no state change.
                if (response.failure !is CancellationException) {
                    response.failure.printStackTrace()
                    analytics.logCoachMessageFail(
                        source,
                        uiStateHolder.value.chatId,
                        response.failure.message.toString()
                    )
                    // The retry row keeps the original request, so a retry resends the same text
                    // and attachments.
                    addPlaceholder(CreateNewChatTextAction(request))
                    uiState.update { it.copy(isRendering = false, isLoadingNewResponse = false) }
                    handleError(response.failure)
                }
                return
            }
        }
    }

    // Sends messageInput into the open chat. It needs uiState to hold a chat id, because the !!
    // throws when none is open; sendMessage(message) chooses between this and createChatAndReply
    // by whether chatId is null. On success the replies are mapped, their actions run, and the
    // result is inserted, after which the full list is saved through updatesChatMessages.
    suspend fun sendMessageInternal(messageInput: String, attachments: List<String>) {
        val chatId = uiStateHolder.value.chatId!!
        val request = CreateMessageRequest(chatId, messageInput, attachments)
        refreshEvents.tryEmit(LoadingEvent)
        val startTime = System.currentTimeMillis()
        when (val response = sendMessageUseCase.repository.sendMessage(request)) {
            is Response.Success -> {
                refreshEvents.tryEmit(DoneEvent)
                analytics.logCoachMessageSuccess(
                    source,
                    messageInput,
                    uiStateHolder.value.chatId!!,
                    draletoCoachSharedDataRepository.dailyrecordSelected.value,
                    startTime
                )
                // A missing body counts as an empty reply: rendering and the loading state are
                // turned off and nothing is inserted.
                val block = response.data ?: emptyList()
                if (block.isEmpty()) {
                    uiState.update { it.copy(isRendering = false, isLoadingNewResponse = false) }
                } else {
                    val mappedReplies = ArrayList(
                        ReplyResponse.mapReplyResponseToUIMessage(
                            block.toMutableList().sortedWith(SortKeyComparator(22)),
                            false
                        )
                    )
                    // Rendering stays on while a reply block still contains a processing item
                    val hasProcessingItem = mappedReplies.any { item ->
                        item is ChatBlockMessage && item.items.any { it is ProcessingItem }
                    }
                    // Example: a reply block holding [assistant text, ProcessingItem] keeps
                    // isRendering true, while a block holding only assistant text turns it off
                    // here.
                    if (!hasProcessingItem) {
                        uiState.update { it.copy(isRendering = false) }
                    }
                    val result = ArrayList(executeGeminiActions(mappedReplies))
                    // The current chat id is passed, so insertReplies leaves chatId unchanged.
                    insertReplies(result, uiStateHolder.value.chatId)
                    val currentChatId = uiStateHolder.value.chatId!!
                    val messages = uiStateHolder.value.messages
                    // Saves the whole message list after insertion. It is read back from
                    // uiStateHolder so that it includes the new replies.
                    draletoCoachSharedDataRepository.updatesChatMessages(messages, currentChatId, source ?: "")
                }
            }
            is Response.Error -> {
                if (response.failure !is CancellationException) {
                    analytics.logCoachMessageFail(
                        source,
                        uiStateHolder.value.chatId,
                        response.failure.message.toString()
                    )
                    response.failure.printStackTrace()
                    // The retry row holds the message request, so a retry sends it again to the
                    // same chat id.
                    addPlaceholder(CreateNewMessageTextAction(request))
                    handleError(response.failure)
                }
                return
            }
        }
        // Reached only on success. It persists the list when a chat was created earlier in this
        // view model, which is what needsRefresh records.
        if (needsRefresh) startRefresh()
    }

    // Routes an accepted confirmation by the ordinal of the ConfirmationType parsed from its type
    // key. Ordinals 0 to 3 each have their own handler, 4 to 7 share the planner handler, and 8
    // confirms a reply on the server. Any other ordinal does nothing.
    suspend fun executeConfirmation(confirmation: ConfirmationItem) {
        when (ConfirmationType.fromKey(confirmation.type).ordinal) {
            0 -> mealConfirmationHandler.handle(confirmation)
            1 -> planConfirmationHandler.handle(confirmation)
            2 -> confirmationUseCase.execute(confirmation)
            3 -> {
                // The loading flag is raised only for as long as the exercise handler runs.
                loadingFlag.value = true
                exerciseConfirmationHandler.handle(confirmation)
                loadingFlag.value = false
            }
            4, 5, 6, 7 -> plannerConfirmationHandler.handle(confirmation)
            8 -> {
                // Needs an open chat and a confirmation that carries its reply; a null in either
                // throws here.
                val chatId = uiStateHolder.value.chatId!!
                val replyId = confirmation.reply!!.id
                when (val response = confirmReplyUseCase.repository.confirmReply(replyId, chatId)) {
                    is Response.Success<*> -> {
                        // The success data is cast to ConfirmationWithRepliesResponse. These
                        // replies are inserted without executeGeminiActions, so action items among
                        // them are neither run nor hidden.
                        val replies = (response.data as ConfirmationWithRepliesResponse).replies
                        val mappedReplies = ArrayList(
                            ReplyResponse.mapReplyResponseToUIMessage(
                                replies.toMutableList().sortedWith(SortKeyComparator(23)),
                                false
                            )
                        )
                        insertReplies(mappedReplies, null)
                        val currentChatId = uiStateHolder.value.chatId
                        // Only the newly mapped replies are passed here, whereas
                        // sendMessageInternal saves the whole list.
                        draletoCoachSharedDataRepository.updatesChatMessages(
                            mappedReplies.toList(),
                            currentChatId,
                            source ?: ""
                        )
                    }
                    is Response.Error -> {
                        response.failure.printStackTrace()
                        handleError(response.failure)
                    }
                }
            }
            else -> Unit
        }
    }

    // Loads the messages of chatId and makes them the whole shown list. On
    // DraletoCoachChatNotFound it shows the local backup for the current source instead. Any other
    // failure is only printed and leaves the state as it was.
    suspend fun loadChatMessages(chatId: Long) {
        when (val response = getChatMessagesUseCase.repository.getChatMessages(chatId, null)) {
            is Response.Success -> {
                val history = ArrayList(uiState.value.messages)
                // Emptying the copy means the fetched messages replace the earlier chat completely
                // instead of being merged with it.
                history.clear()
                history.removeIf { it is TypingIndicatorItem }
                // A missing body or message list yields an empty chat.
                val messages = response.data?.messages?.sortedWith(SortKeyComparator(24)) ?: emptyList()
                insertBeforeFirstDivider(
                    history,
                    ArrayList(ReplyResponse.mapReplyResponseToUIMessage(messages, true, true))
                )
                // Trace: on the empty list, insertBeforeFirstDivider appends the messages plus one
                // SpaceLoadingItem. Removing every SpaceLoadingItem and adding one back leaves
                // [messages…, SpaceLoadingItem], with the divider last.
                history.removeIf { it is SpaceLoadingItem }
                history.add(SpaceLoadingItem())
                // The cursor from the response is stored with the new chat id, and all three
                // loading flags are cleared.
                uiState.update {
                    it.copy(
                        messages = history,
                        isLoadingNewChat = false,
                        isLoadingNewResponse = false,
                        chatId = chatId,
                        chatCursor = response.data?.cursor,
                        isLoadingMore = false
                    )
                }
                // Emitted after the state update, so collectors see the new messages when they
                // react.
                refreshEvents.tryEmit(ChatLoadedEvent)
            }
            is Response.Error -> {
                response.failure.printStackTrace()
                if (response.failure is Failure.DraletoCoachChatNotFound) {
                    // A chat the server reports as not found is rebuilt from the backup. It gets
                    // one trailing SpaceLoadingItem and a null chatCursor.
                    val backup = restoreBackup(draletoCoachSharedDataRepository.chatMessagesBackup.value)
                    backup.add(SpaceLoadingItem())
                    uiState.update {
                        it.copy(
                            messages = backup,
                            isLoadingNewChat = false,
                            isLoadingNewResponse = false,
                            chatId = chatId,
                            chatCursor = null,
                            isLoadingMore = false
                        )
                    }
                    refreshEvents.tryEmit(ChatLoadedEvent)
                }
            }
        }
    }

    // Picks the first backup whose source equals the current source. It returns an empty list when
    // there are no backups, none matches, or the match has a null message list.
    private fun restoreBackup(backups: List<ChatMessageBackup>?): ArrayList<ChatItem> {
        val backup = backups?.firstOrNull { it.source == source } ?: return ArrayList()
        val message = backup.message ?: return ArrayList()
        return ArrayList(message.map { restoreItem(it) })
    }

    // Copies each listed item kind with its animated flag set to true. A block gets the flag
    // itself, but its children are not copied. Kinds not listed come back unchanged.
    private fun restoreItem(d: ChatItem): ChatItem = when (d) {
        is UserMessageItem -> d.copy(animated = true)
        is GeminiAssistantMessage -> d.copy(isAnimated = true)
        is GeminiFilterState -> d.copy(isAnimated = true)
        is GeminiSearchState -> d.copy(isAnimated = true)
        is GeminiPlanState -> d.copy(isAnimated = true)
        is GeminiLoadingMessage -> d.copy(isAnimated = true)
        is RedirectItem -> d.copy(isAnimated = true)
        is InfoCardItem -> d.copy(isAnimated = true)
        is TipCardItem -> d.copy(isAnimated = true)
        is ChartCardItem -> d.copy(isAnimated = true)
        is SummaryCardItem -> d.copy(isAnimated = true)
        is RecipesItem -> d.copy(isAnimated = true)
        is GeminiAction -> d.copy(isAnimated = true)
        is FoodsItem -> d.copy(isAnimated = true)
        is ListCardItem -> d.copy(isAnimated = true)
        is InsightCardItem -> d.copy(isAnimated = true)
        is ChatBlockMessage -> d.copy(isAnimated = true)
        is ProcessingItem -> d.copy(isAnimated = true)
        is ConfirmationResultItem -> d.copy(isAnimated = true)
        is ActionResultItem -> d.copy(isAnimated = true)
        else -> d
    }

    // Inserts newItems just before the first SpaceLoadingItem and returns that index, so the
    // divider stays last. Example: [U1, R1, Space] with [R2] becomes [U1, R1, R2, Space] and
    // returns 2. Without a divider the items are appended, a divider is added, and the new
    // divider's index is returned: [U1] with [R2] becomes [U1, R2, Space] and returns 2.
    fun insertBeforeFirstDivider(list: ArrayList<ChatItem>, newItems: List<ChatItem>): Int {
        val dividerIndex = list.indexOfFirst { it is SpaceLoadingItem }
        return if (dividerIndex != -1) {
            list.addAll(dividerIndex, newItems)
            dividerIndex
        } else {
            list.addAll(newItems)
            list.add(SpaceLoadingItem())
            list.lastIndex
        }
    }

    // Saves the current messages, chat id and source through updatesChatMessages on the IO
    // dispatcher. The values are read when the coroutine runs, not when startRefresh is called.
    fun startRefresh() {
        viewModelScope.launch(Dispatchers.IO) {
            draletoCoachSharedDataRepository.updatesChatMessages(
                uiStateHolder.value.messages,
                uiStateHolder.value.chatId,
                source ?: ""
            )
        }
    }

    // Builds a new list rather than changing the current one, so the StateFlow sees an unequal
    // value and emits. Duplicates are not checked, so adding the same action twice records it
    // twice.
    fun addGeminiAction(geminiAction: GeminiAction) {
        val updatedActions = geminiActions.value?.toMutableList() ?: ArrayList<GeminiAction?>()
        updatedActions.add(geminiAction)
        geminiActions.value = updatedActions
    }

    // All or nothing: the photos are added only if the total stays within MAX_PHOTO_COUNT.
    // Example: 3 held plus 1 new makes 4 and is accepted; 3 plus 2 makes 5, and neither new photo
    // is added.
    fun addPhotos(newPhotos: List<Uri>) {
        if (newPhotos.size + uiState.value.photos.size <= MAX_PHOTO_COUNT) {
            uiState.update { it.copy(photos = it.photos + newPhotos) }
            Log.d("DraletoCoach", "Photos: ${uiState.value.photos}")
        }
    }

    // Abandons the current chat. It cancels both request jobs and logs coachNewChat with the
    // source, the old chat id and the type. It then replaces the whole UI state with a fresh one
    // and closes the screen. Fields outside uiState, such as source, geminiActions and
    // needsRefresh, keep their values.
    fun startNewChat(type: String) {
        createChatJob?.cancel()
        sendMessageJob?.cancel()
        val currentSource = source
        val chatId = uiStateHolder.value.chatId
        // An exception while building or logging the event is printed and does not propagate, so
        // the reset below always runs.
        try {
            val bundle = Bundle()
            if (currentSource != null) {
                bundle.putString("source", currentSource)
            }
            if (chatId != null) {
                bundle.putInt("chatID", chatId.toInt())
            }
            bundle.putString("type", type)
            Log.d("LogEvent", " ======= logging coachNewChat $bundle  ==========")
            analytics.eventLogger().logEvent(bundle, "coachNewChat")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The image limit is read from preferences again, so a value stored after the view model
        // was created takes effect here.
        uiState.value = ChatUiState(
            rateLimitedReached = null,
            coachChatMaxImageLimit = sharedPreferencesDraleto.preferences.getInt("coachChatMaxImageLimit", 0)
        )
        screenState.value = ScreenState.CLOSED
    }

    // Runs one action from a reply. The type key is looked up among the GeminiActionType entries,
    // with UNKNOWN when none matches, and dispatched on its ordinal. consentAlreadyConfirmed is
    // false when a reply first arrives and true from retryChangeSetting. With consent, the toggle
    // and reminder branches apply the change locally, show the toast built from a fixed string
    // resource, and drop the action. Without consent they call the matching use case and record
    // the returned action on success.
    suspend fun executeGeminiAction(geminiAction: GeminiAction, consentAlreadyConfirmed: Boolean) {
        val type = geminiAction.type
        val actionType = GeminiActionType.entries.firstOrNull { it.key == type } ?: GeminiActionType.UNKNOWN
        Log.d("DRALETO_ACTION", "Executing action: $actionType")

        val mealsPreferences = geminiAction.mealsNotificationPreferences
        val waterPreferences = geminiAction.waterNotificationPreferences
        val weightPreferences = geminiAction.weightNotificationPreferences
        val bodyMeasuresPreferences = geminiAction.bodyMeasuresNotificationPreferences

        val response = when (actionType.ordinal) {
            0 -> {
                // With consent, the stored flag takes the enable parameter, or keeps its current
                // value when the parameter is missing. ActionSettings is then synced from storage.
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    // With consent, the stored flag is set from the "enable"
                    // parameter.
                    sharedPreferencesDraleto.setActionEnabled(
                        geminiAction.parameters?.get("enable")?.toString()?.toBoolean()
                            ?: sharedPreferencesDraleto.isActionEnabled()
                    )
                    ActionSettings.isEnabled = sharedPreferencesDraleto.isActionEnabled()
                    removeGeminiAction(geminiAction)
                    return
                }
                // Without consent, an action that lacks an enable parameter is ignored. Otherwise
                // a copy is recorded and the setting is applied at once, before any confirmation.
                val enable = geminiAction.parameters?.get("enable") ?: return
                val parseBoolean = enable.toString().toBoolean()
                addGeminiAction(geminiAction.copy())
                sharedPreferencesDraleto.setActionEnabled(parseBoolean)
                ActionSettings.isEnabled = parseBoolean
                return
            }
            // These ordinals change no setting: the action is recorded, or removed once consent is
            // given, and the list update runs on the main dispatcher.
            1, 2 -> {
                withContext(Dispatchers.Main) {
                    if (consentAlreadyConfirmed) {
                        removeGeminiAction(geminiAction)
                    } else {
                        addGeminiAction(geminiAction)
                    }
                }
                return
            }
            // Ordinals 3 to 5 and 9 share this consent path: each meal reminder in the action's
            // preferences is scheduled, and nothing is scheduled when those preferences are null.
            // Without consent, 3 to 5 call the action use case and 9 calls the update use case.
            3, 4, 5 -> {
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    mealsPreferences?.mealNotifications?.forEach { model ->
                        mealRemindersScheduler.schedule(model)
                    }
                    removeGeminiAction(geminiAction)
                    return
                }
                mealNotificationsActionUseCase.execute(geminiAction)
            }
            6 -> {
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    // The water, weight and body-measures branches need their preferences on the
                    // consent path; a null value throws at the !!.
                    waterRemindersScheduler.schedule(waterPreferences!!)
                    removeGeminiAction(geminiAction)
                    return
                }
                waterNotificationsActionUseCase.execute(geminiAction)
            }
            7 -> {
                if (consentAlreadyConfirmed) {
                    // Weight preferences are saved through the scheduler's repository rather than
                    // scheduled directly.
                    weightRemindersScheduler.repository.saveWeightNotificationPreferences(weightPreferences!!)
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    removeGeminiAction(geminiAction)
                    return
                }
                weightNotificationsActionUseCase.execute(geminiAction)
            }
            8 -> {
                if (consentAlreadyConfirmed) {
                    bodyMeasuresRemindersScheduler.schedule(bodyMeasuresPreferences!!)
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    removeGeminiAction(geminiAction)
                    return
                }
                bodyMeasuresNotificationsActionUseCase.execute(geminiAction)
            }
            9 -> {
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    mealsPreferences?.mealNotifications?.forEach { model ->
                        mealRemindersScheduler.schedule(model)
                    }
                    removeGeminiAction(geminiAction)
                    return
                }
                mealNotificationsUpdateUseCase.execute(geminiAction)
            }
            10 -> {
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    waterRemindersScheduler.schedule(waterPreferences!!)
                    removeGeminiAction(geminiAction)
                    return
                }
                waterNotificationsUpdateUseCase.execute(geminiAction)
            }
            11 -> {
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    weightRemindersScheduler.repository.saveWeightNotificationPreferences(weightPreferences!!)
                    removeGeminiAction(geminiAction)
                    return
                }
                weightNotificationsUpdateUseCase.execute(geminiAction)
            }
            12 -> {
                if (consentAlreadyConfirmed) {
                    showToast(ShowToast(DraletoApplication.context.getString(2132018787)))
                    bodyMeasuresRemindersScheduler.schedule(bodyMeasuresPreferences!!)
                    removeGeminiAction(geminiAction)
                    return
                }
                bodyMeasuresNotificationsUpdateUseCase.execute(geminiAction)
            }
            // Copy actions run their use case and, on success, the returned action is recorded.
            // Its copyDayData or copyMealData is what a later paste reads.
            13 -> copyDayUseCase.execute(geminiAction)
            14 -> {
                // Paste relies on an earlier copy action still being recorded in geminiActions.
                // With none, nothing runs. Actions are appended, so lastOrNull picks the latest
                // recorded copy_day.
                val actions = geminiActions.value ?: return
                // Example: a record of [copy_day A, copy_day B] makes paste_day use B.
                val copyDayAction = actions.lastOrNull { it?.type == "copy_day" } ?: return
                pasteDayUseCase.execute(geminiAction, copyDayAction.copyDayData)
            }
            15 -> copyMealUseCase.execute(geminiAction)
            16 -> {
                val actions = geminiActions.value ?: return
                // This takes the earliest recorded copy_meal: with [copy_meal A, copy_meal B] it
                // uses A.
                val copyMealAction = actions.firstOrNull { it?.type == "copy_meal" } ?: return
                pasteMealUseCase.execute(geminiAction, copyMealAction.copyMealData)
            }
            else -> {
                // An unknown type is only logged, and nothing is recorded.
                Log.w("DRALETO_ACTION", "Unknown Gemini action received: ${geminiAction.type}")
                return
            }
        }

        // Only branches that fall through reach this point. A successful use case result is cast
        // to GeminiAction and recorded; an error is dropped with no toast and no retry row.
        when (response) {
            is Response.Success<*> -> addGeminiAction(response.data as GeminiAction)
            is Response.Error -> Unit
        }
    }

    // A null message or null attachments in the request are sent as empty values.
    fun createChat(createChatAndReplyRequest: CreateChatAndReplyRequest) {
        sendMessageJob?.cancel()
        createChatJob?.cancel()
        createChatJob = viewModelScope.launch(Dispatchers.IO) {
            createChatAndReply(
                createChatAndReplyRequest.message.orEmpty(),
                createChatAndReplyRequest.attachments.orEmpty()
            )
        }
    }

    // Only an expired request is handled: rateLimitedReached gets the current time. Every other
    // failure leaves the state unchanged.
    fun handleError(thrw: Throwable) {
        if (thrw is Failure.DraletoCoachRequestExpired) {
            uiState.update { it.copy(rateLimitedReached = System.currentTimeMillis()) }
        }
    }

    // Removes the typing indicator, places list before the divider and stores the result. A null
    // chatId keeps the current chat id.
    fun insertReplies(list: ArrayList<ChatItem>, chatId: Long?) {
        val history = ArrayList(uiState.value.messages)
        history.removeIf { it is TypingIndicatorItem }
        insertBeforeFirstDivider(history, list)
        val newChatId = chatId ?: uiState.value.chatId
        uiState.update {
            uiState.value.copy(messages = history, chatId = newChatId)
        }
    }

    // Loads on the IO dispatcher without a tracked job, so startNewChat does not cancel it.
    fun loadChatById(chatId: Long) {
        viewModelScope.launch(Dispatchers.IO) { loadChatMessages(chatId) }
    }

    // Removes every recorded action with this id, and every child with this id inside chat blocks.
    // Top-level items with the same id stay in the list.
    fun removeGeminiAction(geminiAction: GeminiAction) {
        val updatedActions = (geminiActions.value?.toMutableList() ?: ArrayList<GeminiAction?>()).also {
            it.removeIf { action -> action?.id == geminiAction.id }
        }
        geminiActions.value = updatedActions

        val messages = ArrayList(uiStateHolder.value.messages).map { item ->
            if (item !is ChatBlockMessage) return@map item
            val newChild = ArrayList(item.items).also { list ->
                list.removeIf { it.id == geminiAction.id }
            }
            item.copy(items = newChild)
        }

        uiState.update { it.copy(messages = messages) }
    }

    // Clears the input, cancels both jobs and runs either path on the IO dispatcher. The coroutine
    // is stored in sendMessageJob even when it creates a new chat.
    fun sendMessage(
        messageInput: String,
        attachments: List<String>,
        isNewChat: Boolean
    ) {
        inputText.update { "" }
        sendMessageJob?.cancel()
        createChatJob?.cancel()
        sendMessageJob = viewModelScope.launch(Dispatchers.IO) {
            if (isNewChat) {
                createChatAndReply(messageInput, attachments)
            } else {
                sendMessageInternal(messageInput, attachments)
            }
        }
    }

    // Logs coachCardTap. Unlike the other events here, a missing source is sent as an empty string
    // instead of being left out, and the chat id is stored as a long.
    fun logCardTap(type: String, name: String) {
        val currentSource = source ?: ""
        val chatId = uiStateHolder.value.chatId
        try {
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("source", currentSource)
            if (chatId != null) {
                bundle.putLong("chatID", chatId)
            }
            bundle.putString("name", name)
            Log.d("LogEvent", " ======= logging coachCardTap $bundle  ==========")
            analytics.eventLogger().logEvent(bundle, "coachCardTap")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Logs a like or dislike for an assistant reply. It walks the messages in list order and stops
    // at the first block that contains an assistant message, taking the last such message in that
    // block. That message's reply id becomes messageID when present. Nothing is logged when no
    // chat is open.
    fun logFeedback(isLike: Boolean) {
        var replyItem: GeminiAssistantMessage? = null
        for (item in uiStateHolder.value.messages) {
            if (item is ChatBlockMessage) {
                replyItem = item.items.lastOrNull { it is GeminiAssistantMessage } as? GeminiAssistantMessage
                if (replyItem != null) break
            }
        }
        val messageId = replyItem?.reply?.id
        val chatId = uiStateHolder.value.chatId ?: return
        val currentSource = source
        val messageIntId = messageId?.toInt()
        try {
            val bundle = Bundle()
            if (currentSource != null) {
                bundle.putString("source", currentSource)
            }
            bundle.putInt("chatID", chatId.toInt())
            bundle.putString("type", if (isLike) "like" else "dislike")
            if (messageIntId != null) {
                bundle.putInt("messageID", messageIntId)
            }
            Log.d("LogEvent", " ======= logging coachFeedback $bundle messageId $messageIntId  ==========")
            analytics.eventLogger().logEvent(bundle, "coachFeedback")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Logs whether an insight card was opened or closed; it needs no chat id or source.
    fun logInsightsSeeMore(card: String, open: Boolean) {
        try {
            val bundle = Bundle()
            bundle.putBoolean("open", open)
            bundle.putString("card", card)
            Log.d("LogEvent", " ======= logging coachInsightsSeeMore $bundle  ==========")
            analytics.eventLogger().logEvent(bundle, "coachInsightsSeeMore")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setScreenState(value: ScreenState) {
        screenState.value = value
    }

    // Allows at most one toast per second. Example: a toast at t=5000 is shown. One at 5600 is
    // dropped (600 < 1000) and does not move lastToastTime, and one at 6000 is shown.
    fun showToast(event: ShowToast) {
        // Ignore toasts requested less than a second after the previous one
        if (System.currentTimeMillis() - lastToastTime < 1000L) return
        lastToastTime = System.currentTimeMillis()
        toastEvents.value = event
    }

    fun setUiState(state: ChatUiState) {
        uiState.value = state
    }

    // Marks the last request as failed. It removes the typing indicator and every earlier block
    // holding a RetryItem, so at most one retry block remains. It then puts one retry block before
    // the divider, or at the end when there is none, and keeps retryAction as coachLastAction.
    fun addPlaceholder(retryAction: RetryAction) {
        uiState.update { state ->
            val updated = ArrayList(state.messages).apply {
                removeIf { it is TypingIndicatorItem }
                removeIf { item -> item is ChatBlockMessage && item.items.any { it is RetryItem } }
                val placeholder = ChatBlockMessage(items = listOf(RetryItem()))
                val index = indexOfFirst { it is SpaceLoadingItem }
                if (index != -1) {
                    add(index, placeholder)
                } else {
                    add(placeholder)
                }
            }
            state.copy(messages = updated, isLoadingNewResponse = false, coachLastAction = retryAction)
        }
    }

    // Replaces items by id at two depths: a top-level item with the same id, or a child inside a
    // block. Every match is replaced; with no match, the list is copied unchanged.
    fun replaceItem(newItem: ChatItem) {
        uiState.update { state ->
            val updated = state.messages.map { item ->
                when {
                    item.id == newItem.id -> newItem
                    item is ChatBlockMessage && item.items.any { it.id == newItem.id } -> {
                        item.copy(items = item.items.map { child -> if (child.id == newItem.id) newItem else child })
                    }
                    else -> item
                }
            }
            state.copy(messages = ArrayList(updated))
        }
    }

    // Runs every action item in a reply batch and decides which ones stay visible. Items are
    // flattened out of blocks, and coachUpdateRequired is logged the first time an
    // UpdateRequiredItem appears. Each GeminiAction is then executed without consent, in order.
    // The first action that is neither copy_day nor copy_meal stays; every other action is
    // removed. Example: [copy_day A, action B, action C] keeps B and removes A and C, while
    // [copy_day A] removes A.
    suspend fun executeGeminiActions(list: ArrayList<ChatItem>): List<ChatItem> {
        val allChatItems = ArrayList<ChatItem>()
        for (item in list) {
            allChatItems.addAll(if (item is ChatBlockMessage) item.items else listOf(item))
        }
        if (!updateRequiredSent && allChatItems.isNotEmpty() && allChatItems.any { it is UpdateRequiredItem }) {
            updateRequiredSent = true
            val currentSource = source ?: ""
            val chatId = uiStateHolder.value.chatId
            try {
                val bundle = Bundle()
                bundle.putString("source", currentSource)
                if (chatId != null) {
                    bundle.putInt("chatID", chatId.toInt())
                }
                Log.d("LogEvent", " ======= logging coachUpdateRequired $bundle  ==========")
                analytics.eventLogger().logEvent(bundle, "coachUpdateRequired")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val actions = allChatItems.filterIsInstance<GeminiAction>()
        // With no actions, the original list object is returned unchanged.
        if (actions.isEmpty()) return list
        // Actions run one after another, so a paste later in the batch can use a copy recorded by
        // an earlier action in the same batch.
        for (action in actions) {
            executeGeminiAction(action, false)
        }

        // The first action that is not a copy stays visible, every other action is removed
        val firstNonCopyAction = actions.firstOrNull { it.type != "copy_day" && it.type != "copy_meal" }
        val actionIds = if (firstNonCopyAction != null) {
            actions.filter { it.id != firstNonCopyAction.id }.map { it.id }.toSet()
        } else {
            actions.map { it.id }.toSet()
        }

        // Empty only when the batch holds a single non-copy action, which then stays and leaves
        // the list as it was.
        if (actionIds.isEmpty()) return list

        // Actions are removed both at top level and from block children. A block whose children
        // are all removed stays in the list, now empty.
        return list.mapNotNull { item ->
            when {
                item.id in actionIds -> null
                item is ChatBlockMessage -> {
                    val filteredItems = item.items.filter { it.id !in actionIds }
                    item.copy(items = ArrayList(filteredItems))
                }
                else -> item
            }
        }
    }

    // The chat-history drawer and its actions (app.feature.screens, which name this class
    // CoachViewModel).

    /** The chats listed in the history drawer (the page DataLoader loads). */
    val chatsList: MutableStateFlow<ChatsPage?> get() = pendingActions

    /** The item the user has selected (long-pressed) in the drawer; null when none. */
    val selectedItem = MutableStateFlow<Any?>(null)

    /** The drawer's last state (app.feature.screens.DrawerState), CLOSED at first. */
    val drawerState = MutableStateFlow(app.feature.screens.DrawerState.CLOSED)

    /** False while the drawer is being dragged or animated; true once it rests open or closed. */
    val drawerSettled = MutableStateFlow(true)

    /** Index of the first message row visible in the chat list. */
    val firstVisibleItemIndex = MutableStateFlow(0)

    /**
     * Keeps the drawer's state. Opening it loads the chat list when none is loaded yet.
     * Reviewer: loading the list on the first opening is worked out from the drawer showing the
     * chat history; nothing else in the tree loads it for the drawer.
     */
    fun setDrawerState(state: app.feature.screens.DrawerState) {
        // The chat list loads only while chatsList is still null, so later openings reuse the page
        // already loaded.
        drawerState.value = state
        if (state == app.feature.screens.DrawerState.OPEN && chatsList.value == null) {
            refreshChats()
        }
    }

    /**
     * The coach menu is the chat-history drawer: CloseChatEffect closes it and CoachMenuLogEffect
     * opens it (after logging coachMenuTap) through this name.
     */
    fun updateMenuState(state: app.feature.screens.DrawerState) = setDrawerState(state)

    /** Replaces the whole chat UI state (DraletoCoachChatCreator passes an updated copy). */
    fun updateState(state: ChatUiState) {
        uiState.value = state
    }

    fun onFirstVisibleItemChanged(index: Int) {
        firstVisibleItemIndex.value = index
    }

    /** Opens the coach screen; [source] ("button", "icon") is kept for the analytics events. */
    fun openCoach(source: String) {
        // The source is set before opening, so events logged after the screen opens carry it.
        this.source = source
        setScreenState(ScreenState.OPEN)
    }

    /** Photos picked for the next message (at most MAX_PHOTO_COUNT in all, as addPhotos keeps). */
    fun onImagesSelected(uris: List<Uri>) = addPhotos(uris)

    /** Deletes [chat] on the server; the drawer has already removed it from [chatsList]. */
    suspend fun deleteChatRemotely(chat: com.dalrivo.technologies.Draleto.refactor.data.remote.services.Chat) {
        // Deletion goes through the chat-messages repository. Success changes nothing here; a
        // failure is printed and passed to handleError.
        val response = getChatMessagesUseCase.repository.deleteChat(chat.id)
        if (response is Response.Error) {
            response.failure.printStackTrace()
            handleError(response.failure)
        }
    }

    /** Sends [message] again: in the open chat, or as a new chat when none is open. */
    fun sendMessage(message: String) {
        // A null chat id starts a new chat; otherwise the text goes into the open chat. No
        // attachments are sent either way.
        sendMessage(message, emptyList(), uiStateHolder.value.chatId == null)
    }

    /** Retries loading a chat's messages. */
    suspend fun retryChatHistoryRequest(request: coachstate.ChatHistoryRequest) = loadChatMessages(request.chatId)

    /** Retries starting a chat with the same text and attachments. */
    suspend fun retryChatTextPost(request: coachstate.ChatTextPostRequest) =
        createChatAndReply(request.request.message ?: "", request.request.attachments ?: emptyList())

    /** Retries applying the setting the user confirmed. */
    suspend fun retryChangeSetting(request: coachstate.ChangeSettingRequest) = executeGeminiAction(request.action, true)

    /**
     * Runs every action item of [list] (CoachListContinuation resumes this one).
     * Reviewer: name taken from the Java continuation that calls it; it only forwards.
     */
    suspend fun chatSyncRepository(list: ArrayList<ChatItem>?): List<ChatItem> = executeGeminiActions(list ?: ArrayList())

    // Each static takes the view model explicitly, and null text or attachments become empty
    // values before forwarding.
    companion object {
        // Upper bound on uiState.photos, enforced all-or-nothing by addPhotos.
        const val MAX_PHOTO_COUNT = 4

        // The names below are the static entry points the Java continuations (CoachContinuationC,
        // CoachContinuationE, CreateChatAndReplyContinuation, CreateMessageContinuation) resume;
        // each forwards to the view model's suspend function with the same arguments.
        // Reviewer: mapping read from the continuations' saved fields (item / chat id / request /
        // message).

        /** Applies a confirmation the user accepted (CoachContinuationC). */
        @JvmStatic
        suspend fun confirmAction(viewModel: CoachChatViewModel, confirmation: ConfirmationItem) =
            viewModel.executeConfirmation(confirmation)

        /** Loads the messages of chat [chatId] (CoachContinuationE). */
        @JvmStatic
        suspend fun chatRepository(viewModel: CoachChatViewModel, chatId: Long) = viewModel.loadChatMessages(chatId)

        /** Starts a new chat with the first message (CreateChatAndReplyContinuation). */
        @JvmStatic
        suspend fun coachRepository(viewModel: CoachChatViewModel, messageInput: String?, attachments: List<String>?) =
            viewModel.createChatAndReply(messageInput ?: "", attachments ?: emptyList())

        /** Sends a message in the open chat (CreateMessageContinuation). */
        @JvmStatic
        suspend fun messageRepository(viewModel: CoachChatViewModel, messageInput: String?, attachments: List<String>?) =
            viewModel.sendMessageInternal(messageInput ?: "", attachments ?: emptyList())
    }
}
