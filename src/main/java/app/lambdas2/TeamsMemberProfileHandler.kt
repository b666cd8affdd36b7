/*
 * Result callback for the member profile fragment, with the branch choosing how the value is read.
 * Every branch ignores null. Branch 0 takes an updated User, sets the title and rebuilds the
 * views. Branch 1 loads an image Uri into the profile image and applies the premium border. Any
 * other branch rebuilds the views after a User arrives.
 */
package app.lambdas2

import android.net.Uri
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment
import utils.ViewUtils

internal class TeamsMemberProfileHandler(
    private val fragment: TeamsMemberProfileFragment,
    private val branch: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val it = (value as User?)
                if (it != null) {
                    fragment.requireContext()
                    // binding is dereferenced with !!, so it must exist whenever this branch
                    // receives a non-null User.
                    fragment.binding!!.titleText.text = fragment.getString(
                        R.string.name_profile_photo
                    )
                    fragment.setupViews()
                    println("Se actualizo el user correctamente")
                }
            }

            1 -> {
                val it = (value as Uri?)
                if (it != null) {
                    // The image is loaded only while isFragmentReady reports true, which keeps
                    // Glide and the binding from being used on a fragment that is not ready.
                    if (ViewUtils.isFragmentReady(
                            fragment,
                            fragment
                        )
                    ) {
                        Glide.with(fragment.requireContext())
                            .load(it)
                            .g(R.drawable.ic_badge_premium_big)
                            .into(fragment.binding!!.profileImage)
                        // Glide loads asynchronously, so the border can be applied before the
                        // image itself appears.
                        fragment.applyPremiumBorder()
                    }
                }
            }

            else -> {
                val it = (value as User?)
                if (it != null) {
                    fragment.setupViews()
                    println("Se hizo fetch remote correctamente")
                }
            }
        }
    }
}
