/*
 * Returns the user from the widget's user repository, or null, which makes the widget update stop
 * before drawing.
 */
package app.widget

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesSmallWidget

class FetchUserCoroutine(
    private val widget: CaloriesConsumedCaloriesSmallWidget,
) {
    suspend fun fetch(): User? = widget.userRepository.fetchUser()
}
