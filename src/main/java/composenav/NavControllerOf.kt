package composenav

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * The NavController of the fragment hosting a compose screen (ComposeParams.fragment), as the
 * settings menu navigation (app.callbacks.MenuItemNavigation) uses it.
 * Reviewer: assumes the screen always passes its fragment; a missing fragment fails loudly.
 */
fun navControllerOf(composeParams: ComposeParams): NavController =
    NavHostFragment.findNavController(
        checkNotNull(composeParams.fragment) { "ComposeParams.fragment is needed to navigate" }
    )
