package coachmodels

import coach.chat.ui.ChatItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import java.util.UUID

// Cards and rows of a coach turn. [content] is the text the coach sent for the card.

data class InfoCardItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class TipCardItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class ChartCardItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class SummaryCardItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class ListCardItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class InsightCardItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class RecipesItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class FoodsItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class ConfirmationResultItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()
data class ActionResultItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false, val content: String? = null) : ChatItem()

/** The coach is still working on this turn (the reply comes later). */
data class ProcessingItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false) : ChatItem()

/** The coach needs a newer app version for this answer. */
data class UpdateRequiredItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false) : ChatItem()

/** The "try again" row after a failed request. */
data class RetryItem(override val id: String = UUID.randomUUID().toString(), val isAnimated: Boolean = false) : ChatItem()

/** The coach is typing. */
data class TypingIndicatorItem(override val id: String = UUID.randomUUID().toString()) : ChatItem()

/**
 * An action the coach proposes (turn a setting on, set reminders, copy/paste a day or a meal).
 * [type] is a [GeminiActionType] key; [parameters] are the coach's arguments.
 */
data class GeminiAction(
    override val id: String = UUID.randomUUID().toString(),
    val type: String? = null,
    val parameters: Map<String, Any?>? = null,
    val mealsNotificationPreferences: MealNotificationPreferences? = null,
    val waterNotificationPreferences: WaterNotificationPreferences? = null,
    val weightNotificationPreferences: WeightNotificationPreferences? = null,
    val bodyMeasuresNotificationPreferences: BodyMeasuresNotificationPreferences? = null,
    /** What a copy_day action copied, for a later paste_day. */
    val copyDayData: Any? = null,
    /** What a copy_meal action copied, for a later paste_meal. */
    val copyMealData: Any? = null,
    val isAnimated: Boolean = false,
) : ChatItem()

/** The actions by key. The order is read by ordinal (executeGeminiAction), so keep it. */
enum class GeminiActionType(val key: String) {
    COACH_ACTIONS_ENABLED("coach_actions_enabled"),
    OPEN_SCREEN("open_screen"),
    OPEN_LINK("open_link"),
    MEAL_NOTIFICATIONS("meal_notifications"),
    MEAL_NOTIFICATIONS_ON("meal_notifications_on"),
    MEAL_NOTIFICATIONS_OFF("meal_notifications_off"),
    WATER_NOTIFICATIONS("water_notifications"),
    WEIGHT_NOTIFICATIONS("weight_notifications"),
    BODY_MEASURES_NOTIFICATIONS("body_measures_notifications"),
    UPDATE_MEAL_NOTIFICATIONS("update_meal_notifications"),
    UPDATE_WATER_NOTIFICATIONS("update_water_notifications"),
    UPDATE_WEIGHT_NOTIFICATIONS("update_weight_notifications"),
    UPDATE_BODY_MEASURES_NOTIFICATIONS("update_body_measures_notifications"),
    COPY_DAY("copy_day"),
    PASTE_DAY("paste_day"),
    COPY_MEAL("copy_meal"),
    PASTE_MEAL("paste_meal"),
    UNKNOWN("unknown"),
}

/** A coach message that asks the user to confirm something; [type] is a [ConfirmationType] key. */
data class ConfirmationItem(
    override val id: String = UUID.randomUUID().toString(),
    val type: String? = null,
    val reply: ReplyResponse? = null,
    val isAnimated: Boolean = false,
) : ChatItem()

/** The confirmations by key. The order is read by ordinal (executeConfirmation), so keep it. */
enum class ConfirmationType(val key: String) {
    MEAL("meal"),
    PLAN("plan"),
    GENERIC("generic"),
    EXERCISE("exercise"),
    PLANNER_MEAL("planner_meal"),
    PLANNER_DAY("planner_day"),
    PLANNER_WEEK("planner_week"),
    PLANNER_SWAP("planner_swap"),
    REPLY("reply"),
    UNKNOWN("unknown");

    companion object {
        fun fromKey(key: String?): ConfirmationType = entries.firstOrNull { it.key == key } ?: UNKNOWN
    }
}

/** A toast the chat screen shows once. */
data class ShowToast(val message: String)

/** Events of the chat screen's refresh flow. */
object LoadingEvent
object DoneEvent
object ChatLoadedEvent
