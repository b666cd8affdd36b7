package extensions

import android.view.View
import java.io.Serializable
import utils.ViewUtils

/** [ViewUtils.setButtonEnabled] on the receiver. */
fun View.setButtonEnabled(enabled: Boolean) = ViewUtils.setButtonEnabled(this, enabled)

/** A deep copy of [value] ([helpers.deepCopy]: through serialization). */
fun deepCopy(value: Serializable): Any = helpers.deepCopy(value)
