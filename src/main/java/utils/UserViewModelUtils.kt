package utils

import app.menu.MenuViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** User view model helpers under the name the settings screens' lazy providers use. */
object UserViewModelUtils {
    /** The user the view model holds now (MenuViewModel.getUser), or null before it is loaded. */
    @JvmStatic
    fun getUser(viewModel: MenuViewModel): User? = viewModel.getUser()
}
