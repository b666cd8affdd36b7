package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat

import java.io.Serializable
import java.util.Date

/**
 * One message of the team chat, `Teams/{teamId}/Chat/{id}` in Firestore: who sent it, its text
 * or the address of its picture, and when it was sent. The chat fetches newer messages from the
 * [sentDate] of the last one it shows.
 *
 * Guess: only [sentDate] is named by the code; the other fields are what a chat message needs
 * (sender, text, picture).
 */
data class TeamChatMessage(
    var id: String = "",
    var senderId: String = "",
    var senderName: String = "",
    var text: String = "",
    var imageURL: String? = null,
    var sentDate: Date = Date(),
) : Serializable {

    /** The fields written to the message's document. */
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        "senderID" to senderId,
        "senderName" to senderName,
        "text" to text,
        "imageURL" to imageURL,
        "sentDate" to sentDate,
    )
}
