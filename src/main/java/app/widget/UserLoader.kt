package app.widget

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.NextMealWidgetSmall

/**
 * Loads the current user from the repository.
 */
internal suspend fun loadUser(small: NextMealWidgetSmall): User? {
    // A null result makes updateWidget return without rendering.
    return small.userRepository.getUser()
}
