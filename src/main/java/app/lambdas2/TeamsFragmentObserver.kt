/*
 * Boolean observer for the teams fragment whose reaction is picked by branch: branch 0 shows the
 * content and clears loading, 1 shows an error toast only when the value is true, and any other
 * branch rebuilds the views and clears loading.
 */
package app.lambdas2

import android.widget.Toast
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import utils.ViewUtils

internal class TeamsFragmentObserver(
    private val fragment: TeamsFragment,
    private val branch: Int
) : Observer<Boolean> {
    /**
     * Only branch 1 reads the emitted value; the other branches react the same way to every
     * emission.
     */
    override fun onChanged(value: Boolean) {
        when (branch) {
            0 -> {
                fragment.showContent()
                ViewUtils.setLoading(
                    fragment,
                    false
                )
            }
            1 -> if (value) {
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.toast_error_leaving_team),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                fragment.setupViews()
                ViewUtils.setLoading(
                    fragment,
                    false
                )
            }
        }
    }
}
