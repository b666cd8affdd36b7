/*
 * Wraps one call to showMealMacrosForUser in a plain two-argument function whose first argument is
 * a Composer, so the stored record, user and flags can be rendered wherever such a function is
 * expected. The second argument is ignored.
 */
package app.ui.compose2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class DailyRecordUserLambda(
    private val dailyRecord: DailyRecord,
    private val isUserSubscribedAtThatTime: Boolean,
    private val currentUser: User,
    private val navigator: Boolean,
    private val onRetryClick: Int,
    private val changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(v1: Any?, v2: Any?): Any? {
        val composer = v1 as Composer
        // Setting the lowest bit leaves every other flag as it is: 0 becomes 1, and 6 becomes 7.
        val changedParam = changed or 1
        // The ordinary call; the Compose compiler turns the lambda into the (Composer, Int) form.
        val content: @Composable () -> Unit = {
            showMealMacrosForUser(
                dailyRecord,
                isUserSubscribedAtThatTime,
                currentUser,
                navigator,
                onRetryClick
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changedParam)
        return Unit
    }
}
