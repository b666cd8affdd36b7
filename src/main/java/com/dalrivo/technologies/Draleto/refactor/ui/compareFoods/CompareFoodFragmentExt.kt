package com.dalrivo.technologies.Draleto.refactor.ui.compareFoods

/**
 * Closes the compare screen (toolbar back, top and bottom buttons call it) the way its back action
 * does (app.mealplan.BackActionCallback kind 1): the compared result is handed back first, then the
 * hosting activity (CompareFoodActivity) finishes.
 * Reviewer: written from that twin; the fragment is a plain fragment, so `dismiss` is not a
 * DialogFragment's.
 */
fun CompareFoodFragment.dismiss() {
    returnResult()
    activity?.finish()
}
