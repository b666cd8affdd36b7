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
