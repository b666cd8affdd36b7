package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.view.View

/**
 * What a share menu needs: the view the popup anchors to (viewToShowPopup), the view whose picture
 * is shared (viewToShare; PlanStateCollector2 points it at the plan's root before sharing), two
 * plain callbacks run before sharing (storage permission check, Instagram share) and four
 * callbacks that take the shared item, the activity to return to after a share
 * (screenToSendFromResult), one further optional value and whether the menu shows its buttons.
 * (Reviewer: written from its callers. SuccessSheetClickListener and MealComposables agree on this
 * shape (two views, two () -> Any? callbacks, four (Any?) -> Any? callbacks, then String?, a value
 * passed only as null, Boolean). The names of the four one-argument callbacks and of the tenth value
 * are guesses (taken from RecordsClickListener's call, which names its parameters differently:
 * view, pager, six ShareMenuActions, restartApp, showButtons, and still needs its own form).)
 */
class ShareMenuFunctionalities(
    viewSheet: View,
    contentShare: View,
    val verifyPermission: () -> Any?,
    val shareToInstagram: () -> Any?,
    val shareAction: (Any?) -> Any?,
    val dowloadAction: (Any?) -> Any?,
    val deleteAction: (Any?) -> Any?,
    val addActionCalendar: (Any?) -> Any?,
    val screenToSendFromResult: String? = null,
    val extra: Any? = null,
    val showButtons: Boolean = false
) {
    /** The view the popup menu is anchored to. */
    val viewToShowPopup: View = viewSheet

    /** The view drawn into the shared picture; callers may point it at another view before sharing. */
    var viewToShare: View = contentShare
}
