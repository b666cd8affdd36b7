package app.extensions

import android.view.View
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.R
import utils.ViewUtils
import java.io.Serializable

// Messages, language and copies the screens call on themselves (first user: the recipe sheet's
// Belderia event handler, app.recipe.RecipeUiEventHandler), over the ViewUtils helpers.

/**
 * The app's snackbar on [view] with [message] after [lottieIcon]; with [show_alert] its undo
 * button runs [onClickAction] (for the adjusted recipe: put the previous one back).
 */
fun Fragment.showActionMessage(
    view: View,
    message: String?,
    lottieIcon: Int? = null,
    show_alert: Boolean = false,
    onClickAction: (() -> Any?)? = null,
) {
    ViewUtils.showSnackbar(this, view, message, lottieIcon, show_alert, onClickAction)
}

/**
 * An internal error: a short message rather than a dialog, since the recipe sheet closes right
 * after it (a dialog would close with it).
 */
fun Fragment.showInternalError() {
    ViewUtils.showErrorMessage(this, getString(R.string.an_error_occurred_while_retrieving_your_information_try_again))
}

/** The hosting activity's resources switch to [language] (so strings built next follow it). */
fun Fragment.applyLanguage(language: String?) {
    ViewUtils.applyLanguage(this, language)
}

/** A deep copy made by serialization (classes with their own deepCopy() use that one). */
fun <T : Serializable> T.deepCopy(): T = helpers.deepCopy(this)
