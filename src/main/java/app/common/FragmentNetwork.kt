package app.common

import androidx.fragment.app.Fragment
import utils.ViewUtils

/** True when the device has a network connection (ViewUtils.isNetworkAvailable). */
fun Fragment.isNetworkAvailable(): Boolean = ViewUtils.isNetworkAvailable(this)
