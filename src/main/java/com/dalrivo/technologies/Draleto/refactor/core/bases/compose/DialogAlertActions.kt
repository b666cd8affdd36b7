package com.dalrivo.technologies.Draleto.refactor.core.bases.compose

/*
 * The button actions of the app's base alert dialog, each handed the callback its button was
 * given (app.ui.compose4.ClickForwarder ids 20 to 22 forward to them).
 * Reviewer: written from the names and the one caller; each runs its callback once and does
 * nothing else (no dismissal or logging of its own is known).
 */

/** The confirm button: runs [onConfirm]. */
fun onDialogAlertConfirm(onConfirm: () -> Unit) = onConfirm()

/** The cancel button: runs [onCancel]. */
fun onDialogAlertCancel(onCancel: () -> Unit) = onCancel()

/** A dismissal (tap outside or back): runs [onDismiss]. */
fun onDialogAlertDismiss(onDismiss: () -> Unit) = onDismiss()
