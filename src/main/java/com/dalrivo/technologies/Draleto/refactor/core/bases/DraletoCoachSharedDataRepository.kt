/*
 * Keeps coach chat state shared between screens: a growing list of chat message snapshots tagged
 * by source, the selected daily record, and a chat id that signals a reload. Callers push
 * snapshots through updatesChatMessages, which also decides whether a reload is needed, and drop
 * them by source with clearChatMessages. Observers read the StateFlows.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import coach.chat.ui.ChatItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DraletoCoachSharedDataRepository {

    private val _chatMessagesBackup: MutableStateFlow<List<ChatMessageBackup>?> =
        MutableStateFlow(null)
    val chatMessagesBackup: StateFlow<List<ChatMessageBackup>?> = _chatMessagesBackup

    private var _dailyrecordSelected: MutableStateFlow<DailyRecord?> = MutableStateFlow(null)
    val dailyrecordSelected: StateFlow<DailyRecord?> = _dailyrecordSelected

    fun setDailyRecordSelected(recordSelected:DailyRecord?){
        _dailyrecordSelected.value = recordSelected
    }


    private var _requireLoadChatAgain: MutableStateFlow<Long?> = MutableStateFlow(null)
    val requireLoadChatAgain: StateFlow<Long?> = _requireLoadChatAgain
    fun setRequireLoadChatAgain(chatId:Long?){
        _requireLoadChatAgain.value = chatId

    }

    var regularItemOpened: RegularItem? = null
    var lastDraletoCoachIdMain: Long? = null

    /**
     * Each call appends a snapshot, even when that chat id is already stored. A "central" snapshot
     * records its id; a later snapshot from any other source with that same id (null included)
     * sets requireLoadChatAgain. Setting an equal value again does not re-emit from the StateFlow.
     */
    fun updatesChatMessages(
        messages: List<ChatItem>,
        chatId: Long?,
        source: String
    ) {
        val messagesList: MutableList<ChatMessageBackup> =
            chatMessagesBackup.value?.toMutableList() ?: mutableListOf<ChatMessageBackup>()

        messagesList.add(ChatMessageBackup(messages, chatId, source))

        _chatMessagesBackup.update { messagesList.toList() }

        if (source == "central") {
            lastDraletoCoachIdMain = chatId
        } else {
            if (chatId == lastDraletoCoachIdMain) {
                setRequireLoadChatAgain(chatId)
            }
        }
    }


    fun clearChatMessages(source: String) {
        val messagesDeleted =
            chatMessagesBackup.value?.toMutableList() ?: mutableListOf<ChatMessageBackup>()

        messagesDeleted.removeIf { it.source == source }

        _chatMessagesBackup.update { messagesDeleted }
    }

}
