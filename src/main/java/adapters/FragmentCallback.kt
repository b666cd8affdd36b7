package adapters

import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment
import utils.ViewUtils

/**
 * Result observer of a fragment's request; [kind] picks the fragment and the request.
 * Kind 28: the teams profile save (TeamsUserProfileFragment.saveProfile) — the loader shown for
 * the save is hidden; a saved profile closes the screen, a failure shows the teams error message.
 *
 * Guess: no caller says what follows a save; closing the profile screen (back to where it was
 * opened from) is what its checkmark suggests.
 */
class FragmentCallback(
    private val fragment: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            28 -> {
                val profileFragment = fragment as TeamsUserProfileFragment
                val binding = profileFragment.binding ?: return
                ViewUtils.setVisible(binding.loader, false)
                when (value as? Response<*>) {
                    is Response.Success<*> -> NavHostFragment.findNavController(profileFragment).popBackStack()
                    is Response.Error -> ViewUtils.showMessage(profileFragment, profileFragment.getString(R.string.teams__msj_error))
                    null -> {}
                }
            }
        }
    }
}
