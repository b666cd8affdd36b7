package profile

import android.widget.ProgressBar
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileEditPropertiesUserFragment
import utils.ViewUtils

/**
 * kind 22: the result of passing the new name on to the family plan. The progress hides either
 * way; a success shows the saved message, an error the generic one.
 */
class ProfileActions(private val fragment: ProfileEditPropertiesUserFragment, private val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        fragment.binding?.let { ViewUtils.setVisible(it.secondaryView as ProgressBar, false) }
        if (value is Response.Error) {
            ViewUtils.showErrorMessage(fragment, fragment.getString(2132017305))
            return
        }
        ViewUtils.showErrorMessage(fragment, fragment.getString(2132022381))
    }
}
