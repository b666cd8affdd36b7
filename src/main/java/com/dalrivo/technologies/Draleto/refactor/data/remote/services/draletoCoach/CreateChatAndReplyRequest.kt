package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.ActionSource
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of POST /api/v1/ai/chats: opens a coach chat with a first message and its attachment ids.
 * Passed between screens as a Serializable extra.
 */
@Keep
data class CreateChatAndReplyRequest(
    @SerializedName("action_source")
    val actionSource: ActionSource? = null,
    val message: String? = null,
    val attachments: List<String>? = null,
) : Serializable
