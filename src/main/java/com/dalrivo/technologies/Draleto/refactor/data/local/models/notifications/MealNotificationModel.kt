package com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * A meal's reminder: [uid] names the meal ("BREAKFAST", "MIDMORNING", "LUNCH", "MIDAFTERNOON",
 * "DINNER"), [time] holds its hour and minute, and [isEnabled] tells whether it is on.
 */
data class MealNotificationModel(
    val uid: String,
    var time: Date,
    var isEnabled: Boolean,
) : Serializable {

    /** Today at the reminder's hour and minute, seconds and milliseconds zeroed. */
    fun fetchNotificationCalendarToday(): Calendar {
        val reminder = Calendar.getInstance().apply { time = this@MealNotificationModel.time }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, reminder.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, reminder.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /** The recipes screen's title for this meal ("<meal tag> <meal>"), or null for an unknown uid. */
    fun fetchTitleInRecipe(context: Context, @Suppress("UNUSED_PARAMETER") user: User): String? {
        val tag = when (uid) {
            "BREAKFAST" -> R.string.recipe_tag_breakfast
            "MIDMORNING" -> R.string.recipe_tag_mid_morning
            "LUNCH" -> R.string.recipe_tag_lunch
            "MIDAFTERNOON" -> R.string.recipe_tag_mid_afternoon
            "DINNER" -> R.string.recipe_tag_dinner
            else -> return null
        }
        return "${context.getString(tag)} ${context.getString(R.string.text_meal)}"
    }
}
