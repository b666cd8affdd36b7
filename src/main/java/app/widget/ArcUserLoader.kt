/*
 * Reads the user from the widget's user repository, passing a null result on to the caller
 * unchanged.
 */
package app.widget

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.ArcDashboardWidgetAndroid

class ArcUserLoader(private val widget: ArcDashboardWidgetAndroid) {
    suspend fun run(): User? = widget.userRepository.getUser()
}
