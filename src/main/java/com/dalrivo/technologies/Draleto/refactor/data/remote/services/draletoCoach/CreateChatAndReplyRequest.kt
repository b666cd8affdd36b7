package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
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
) : Serializable {
    companion object {
        /**
         * The coach request asking for a meal plan for the record's day, starting at [meal]: a chat
         * message naming the day and the meal, with no attachments.
         */
        @JvmStatic
        fun createChatAndReplyRequestMealPlan(meal: Meal, dailyRecord: DailyRecord): CreateChatAndReplyRequest {
            val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(dailyRecord.realRegistrationDate)
            return CreateChatAndReplyRequest(
                actionSource = ActionSource.CHAT,
                message = "Create a meal plan for $day starting with ${meal.mealTypeModel.name}",
                attachments = emptyList(),
            )
        }
    }
}
