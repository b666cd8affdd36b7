/*
 * Schedules a notification thirty minutes from now, using a title and message picked at random
 * from paired string arrays. Any failure, including a resource error, is printed and swallowed.
 */
package app.mealplan

import notifications.scheduleNotificationDefaults
import com.dalrivo.technologies.Draleto.R
import java.util.Calendar
import java.util.Random

class ReminderNotifier(private val viewModel: MealPlanBuilderViewModel) {
    suspend fun scheduleReminder() {
        val context = viewModel.weekFormatter.source.context
        try {
            val calendar = Calendar.getInstance().apply {
                add(Calendar.MINUTE, 30)
            }

            val titles = context.resources.getStringArray(R.array.random_titles)
            val messages = context.resources.getStringArray(R.array.random_messages)
            // One index selects both the title and the message, so the messages array must be at
            // least as long as the titles array. The same index is also passed to the scheduler as
            // its last argument.
            val index = Random().nextInt(titles.size)
            val selectedMessage = messages[index]

            scheduleNotificationDefaults(
                context,
                41,
                calendar,
                titles[index],
                selectedMessage,
                null,
                index
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
