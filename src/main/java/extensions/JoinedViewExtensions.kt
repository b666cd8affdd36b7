package extensions

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import java.io.Serializable
import utils.ViewUtils

/** [ViewUtils.setButtonEnabled] on the receiver. */
fun View.setButtonEnabled(enabled: Boolean) = ViewUtils.setButtonEnabled(this, enabled)

/** A deep copy of [value] ([helpers.deepCopy]: through serialization). */
fun deepCopy(value: Serializable): Any = helpers.deepCopy(value)

/** A snackbar with [message] (and the [iconResId] icon) over [view] ([ViewUtils.showSnackbar]). */
fun Fragment.showSnackbar(view: View, message: String?, iconResId: Int? = null) =
    ViewUtils.showSnackbar(this, view, message, iconResId)

/** Whether a dialog may be shown on [fragment] now: added, not detached, not destroyed. */
fun Fragment.canShowDialog(fragment: Fragment): Boolean = ViewUtils.isFragmentActive(fragment)

/** [ViewUtils.isFragmentActive] for this fragment. */
fun Fragment.isActive(): Boolean = ViewUtils.isFragmentActive(this)

/**
 * An error alert with [title], [subtitle] and a single [textButton] button that runs [onRetry]
 * (the callers' retry step, which may be empty).
 */
fun Fragment.showRetryAlert(title: String, subtitle: String, textButton: String, onRetry: () -> Unit) =
    ViewUtils.showAlertDialog(
        this,
        AlertDialobOject(
            title = title,
            message = subtitle,
            positiveButtonText = textButton,
            positiveActionListener = onRetry,
            isSingleButton = true
        )
    )

/**
 * Shows or hides the blocking (not cancelable) loading dialog over the fragment's activity
 * ([ViewUtils.setLoading]).
 */
fun Fragment.setBlockingLoaderVisible(visible: Boolean) = ViewUtils.setLoading(this, visible)

/** A font size of [size] sp. */
fun fontSizeOf(size: Int): TextUnit = size.sp

/** [clickable] with only the click action. */
fun Modifier.clickableAction(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
