package app.teams.base

import android.net.Uri
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment
import utils.ViewUtils

/**
 * Kind 0 reacts to user updates and any other kind to a picked image uri. Null states are ignored.
 */
class TeamsUserProfileObserver(
    private val teamsFragment: TeamsUserProfileFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (kind) {
            // The User is not passed on. setupViews runs whenever a non-null one arrives.
            0 -> if (state != null) (state as User).let { teamsFragment.setupViews() }

            else -> if (state != null) {
                val uri = state as Uri
                // Loads only while the fragment is active, because requireContext and binding!!
                // throw after detach.
                // GUESS: Glide's minified g(res)/c() read as placeholder(res)/centerCrop(); the profile image view is ivPerson.
                if (ViewUtils.isFragmentActive(teamsFragment, teamsFragment)) Glide.with(teamsFragment.requireContext()).load(uri).placeholder(R.drawable.ic_profile_logo).centerCrop().into(teamsFragment.binding!!.ivPerson)
            }
        }
    }
}
