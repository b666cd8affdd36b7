/*
 * Reads the user from the weekly widget's user repository, passing a null result on to the caller
 * unchanged.
 */
package app.widget

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.WeeklyCaloriesConsumedWidget

class WeeklyUserLoader(private val widget: WeeklyCaloriesConsumedWidget) {
    suspend fun run(): User? = widget.userRepository.getUser()
}
