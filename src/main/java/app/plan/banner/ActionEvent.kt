package app.plan.banner

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * An action on a day's plan (what, and the day record as it was before it), published on the plan
 * view models' event flows; the plan screens answer it with a snackbar whose undo puts
 * dailyRecord back. A null dailyRecord makes the screen fall back to its current record.
 */
data class ActionEvent(
    val dailyRecord: DailyRecord?,
    val type: ActionType
) {
    /** The snackbar text for this action. */
    fun message(context: Context): String = context.getString(
        when (type) {
            ActionType.COPY -> R.string.copied_meal
            ActionType.REPLACED -> R.string.action_event_meal_replaced
            ActionType.PASTE_DAY -> R.string.action_event_day_pasted
            ActionType.PASTE_MEAL -> R.string.action_event_meal_pasted
            ActionType.ADJUST_SERVINGS -> R.string.action_event_servings_adjusted
        }
    )

    /** [message] under the name the plan screen's collector calls it by. */
    fun text(context: Context): String = message(context)
}
