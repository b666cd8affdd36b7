package app.fenvovan

import android.view.View
import utils.ViewUtils

/**
 * The app's own snackbar (layout view_custom_snackbar, ViewUtils.showSnackbar) on this view with
 * [message] and no icon: the rechange screen's "added to / removed from bookmarks" notices.
 */
fun View.showCustomDraletoSnackbar(message: String?) = ViewUtils.showSnackbar(null, this, message)
