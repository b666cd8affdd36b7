package extensions

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils

/*
 * The view helpers of utils.ViewUtils in the form callers write them here: as extensions
 * (`view.setVisible(flag)`, `fragment.showMessage(text)`, `20f.dpToPx()`) or as top-level calls
 * with the receiver first. Each does what the ViewUtils member of the same name does.
 */

/** VISIBLE when [flag] is true, GONE otherwise; a null view is ignored. */
fun View?.setVisible(flag: Boolean) = ViewUtils.setVisible(this, flag)

/** The same helper called with the view as its first argument. */
@JvmName("setVisibleOf")
fun setVisible(view: View?, flag: Boolean) = ViewUtils.setVisible(view, flag)

fun View?.visible(flag: Boolean) = ViewUtils.setVisible(this, flag)

fun View?.visibleIf(flag: Boolean) = ViewUtils.setVisible(this, flag)

fun View?.show(flag: Boolean) = ViewUtils.setVisible(this, flag)

fun setViewVisible(view: View?, flag: Boolean) = ViewUtils.setVisible(view, flag)

/** Density-independent pixels to whole pixels, rounded. */
fun Float.dpToPx(): Int = ViewUtils.dpToPx(this)

fun Int.dpToPx(): Int = ViewUtils.dpToPx(this)

val Float.dpToPx: Int get() = ViewUtils.dpToPx(this)

val Int.dpToPx: Int get() = ViewUtils.dpToPx(this)

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Int = ViewUtils.dpToPx(dp)

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = ViewUtils.dpToPx(dp)

fun convertDpToPx(dp: Float): Int = ViewUtils.dpToPx(dp)

/** A short message (toast); a detached fragment shows nothing. */
fun Fragment.showMessage(message: String?) = ViewUtils.showMessage(this, message)

@JvmName("showMessageOf")
fun showMessage(fragment: Fragment, message: String?) = ViewUtils.showMessage(fragment, message)

fun Activity.showMessage(message: String?) = ViewUtils.showMessage(this, message)

fun Fragment.showToast(message: String?) = ViewUtils.showToast(this, message)

@JvmName("showToastOf")
fun showToast(fragment: Fragment, message: String?) = ViewUtils.showToast(fragment, message)

/** The dialog [dialog] describes; [flag] says whether back or a touch outside closes it. */
fun Fragment.showAlertDialog(dialog: AlertDialobOject, flag: Boolean = true, mask: Int = 0) =
    ViewUtils.showAlertDialog(this, dialog, flag, mask)

fun Activity.showAlertDialog(dialog: AlertDialobOject, flag: Boolean = true, mask: Int = 0) =
    ViewUtils.showAlertDialog(this, dialog, flag, mask)

/** The loading progress of the hosting activity is shown or hidden. */
fun Fragment.showLoading(flag: Boolean) = ViewUtils.setLoading(this, flag)

fun Activity.showLoading(flag: Boolean) = ViewUtils.setLoading(this, flag)

fun Fragment.setLoading(flag: Boolean) = ViewUtils.setLoading(this, flag)

fun Fragment.showProgressBar(flag: Boolean) = ViewUtils.setLoading(this, flag)

fun Fragment.hideKeyboard() = ViewUtils.hideKeyboard(this)

@JvmName("hideKeyboardOf")
fun hideKeyboard(fragment: Fragment) = ViewUtils.hideKeyboard(fragment)

fun Fragment.isDarkMode(): Boolean = ViewUtils.isDarkMode(this)

@JvmName("isDarkModeOf")
fun isDarkMode(fragment: Fragment): Boolean = ViewUtils.isDarkMode(fragment)

/** Added, not detached, its lifecycle not destroyed, and with a context. */
fun Fragment.isAttached(): Boolean = ViewUtils.isAttached(this)

@JvmName("isAttachedOf")
fun isAttached(fragment: Fragment): Boolean = ViewUtils.isAttached(fragment)

/** Navigation is safe while the fragment is ready and its state has not been saved. */
fun canNavigate(fragment: Fragment): Boolean = ViewUtils.isSafeToNavigate(fragment, fragment)

fun Fragment.showDialog(dialog: AlertDialobOject, flag: Boolean = true, mask: Int = 0) =
    ViewUtils.showAlertDialog(this, dialog, flag, mask)

fun Fragment.showAlert(alertDialobObject: AlertDialobOject) = ViewUtils.showAlertDialog(this, alertDialobObject)

/** The message as the app's snackbar on [view], with [icon] before it. */
fun Fragment.showAlert(view: View, message: String?, icon: Int? = null) = ViewUtils.showSnackbar(this, view, message, icon)

fun Fragment.setLoadingVisible(flag: Boolean) = ViewUtils.setLoading(this, flag)

fun Fragment.showProgress(flag: Boolean) = ViewUtils.setLoading(this, flag)

/** Enables [button] at full opacity. */
fun activateButton(button: View, context: android.content.Context) = ViewUtils.activateButton(button, context)

/** Disables [button] at half opacity. */
fun deactivateButton(button: View, context: android.content.Context) = ViewUtils.deactivateButton(button, context)

/** Sets [text] on [editText] without [watcher] seeing it, cursor at the end. */
fun setTextWithoutWatcher(editText: android.widget.EditText, watcher: android.text.TextWatcher?, text: String) =
    ViewUtils.setTextWithoutWatcher(editText, watcher, text)

/** A short vibration as feedback for a choice, when the user keeps phone vibration on ([enabled]). */
fun androidx.fragment.app.Fragment.setMSharedPreferencesPhoneVibration(enabled: Boolean) = ViewUtils.vibrate(this, enabled)

/** The same as setTextWithoutWatcher(this, watcher, text). */
@JvmName("setTextWithoutWatcherOn")
fun android.widget.EditText.setTextWithoutWatcher(watcher: android.text.TextWatcher?, text: String) =
    ViewUtils.setTextWithoutWatcher(this, watcher, text)

/** Enables the button at full opacity. */
fun View.enable(context: android.content.Context) = ViewUtils.activateButton(this, context)

/** Disables the button at half opacity. */
fun View.disable(context: android.content.Context) = ViewUtils.deactivateButton(this, context)

/**
 * With [enabled] false, accessibility services no longer announce this text as something to
 * double-tap (its click action is dropped from the node); true restores the default.
 */
fun android.widget.TextView.accessibilitySetDoubleTapEnable(enabled: Boolean) {
    androidx.core.view.ViewCompat.setAccessibilityDelegate(this, if (enabled) null else object : androidx.core.view.AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: androidx.core.view.accessibility.AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.removeAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            info.isClickable = false
        }
    })
}

/**
 * Sets [view] to [checked] without [listener] hearing this change: the listener is detached for the
 * change and attached again afterwards.
 */
fun setCheckedSilently(
    view: android.widget.CompoundButton,
    checked: Boolean,
    listener: android.widget.CompoundButton.OnCheckedChangeListener?,
) {
    view.setOnCheckedChangeListener(null)
    view.isChecked = checked
    view.setOnCheckedChangeListener(listener)
}

/** The message as a snackbar on [view] (PickerConfirmClickListener shows its date errors so). */
fun Fragment.showMessage(view: View, message: String?) = ViewUtils.showMessage(this, view, message)
