package extensions

import android.view.View
import java.io.Serializable
import utils.ViewUtils

/** [ViewUtils.setButtonEnabled] on the receiver. */
fun View.setButtonEnabled(enabled: Boolean) = ViewUtils.setButtonEnabled(this, enabled)

/** A deep copy of [value] ([helpers.deepCopy]: through serialization). */
fun deepCopy(value: Serializable): Any = helpers.deepCopy(value)

/** A snackbar with [message] (and the [iconResId] icon) over [view] ([ViewUtils.showSnackbar]). */
fun androidx.fragment.app.Fragment.showSnackbar(view: View, message: String?, iconResId: Int? = null) =
    ViewUtils.showSnackbar(this, view, message, iconResId)

/** Whether a dialog may be shown on [fragment] now: added, not detached, not destroyed. */
fun androidx.fragment.app.Fragment.canShowDialog(fragment: androidx.fragment.app.Fragment): Boolean =
    ViewUtils.isFragmentActive(fragment)

/** [ViewUtils.isFragmentActive] for this fragment. */
fun androidx.fragment.app.Fragment.isActive(): Boolean = ViewUtils.isFragmentActive(this)

/**
 * An error alert with [title], [subtitle] and a single [textButton] button that runs [onRetry]
 * (the callers' retry step, which may be empty).
 */
fun androidx.fragment.app.Fragment.showRetryAlert(
    title: String,
    subtitle: String,
    textButton: String,
    onRetry: () -> Unit
) = ViewUtils.showAlertDialog(
    this,
    com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject(
        title = title,
        message = subtitle,
        positiveButtonText = textButton,
        positiveActionListener = onRetry,
        isSingleButton = true
    )
)
