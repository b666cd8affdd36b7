package app.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/** Navigation for composables that reach the screen through their [ComposeParams] (s11f5). */
object ComposeNavigation {
    /**
     * The NavController of the fragment hosting the composable (NavHostFragment.findNavController);
     * throws when the params carry no fragment.
     */
    fun navController(params: ComposeParams): NavController =
        NavHostFragment.findNavController(params.fragment!!)
}
