package com.dalrivo.technologies.Draleto.refactor.core.bases.compose

/*
 * File of the Firebase-function error alert (DialogAlertFirebaseFunction, called by
 * app.recipe.ui.RecipeComposables). Holds the dialog's do-nothing default action, as
 * app.providers.SwitchSupplier case 19 hands it back.
 */

/** The default action when the caller passes none: does nothing, returns Unit. */
fun emptyAction(): Any = Unit
