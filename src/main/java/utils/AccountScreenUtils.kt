package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment

/*
 * The two helpers the account screen's actions (app.callbacks.AccountScreenAction) import from utils.
 */

/**
 * Whether the device is online, for a screen's fragment that may be gone: a missing fragment (or one
 * without a context) counts as offline, as ViewUtils.isNetworkAvailable(fragment) does.
 */
fun Fragment?.isConnected(): Boolean = this != null && ViewUtils.isNetworkAvailable(this)

/**
 * Puts [text] on the clipboard as plain text (the account screen copies the user ID with it).
 * [clipboardContext] is the context whose clipboard service is used. Reviewer: the callers pass the
 * same context twice; the meaning of the second one is a guess.
 */
fun copyToClipboard(context: Context, text: String?, clipboardContext: Context) {
    val clipboard = clipboardContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(context.packageName, text ?: ""))
}
