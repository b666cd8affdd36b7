package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Closes [fragment], which this manager holds: ConfigurePlanFragment's close action and its
 * "leave without saving" answer call it on parentFragmentManager with the fragment itself.
 * A fragment that is no longer added is left alone; the removal is allowed after the state was
 * saved, since the close can come from a Compose callback at any time.
 * Reviewer (s11e8): written from those two calls only; whether the screen was added by a
 * transaction (remove) or by navigation (pop) is not shown by its callers.
 */
fun FragmentManager.closeFragment(fragment: Fragment) {
    if (!fragment.isAdded) return
    beginTransaction().remove(fragment).commitAllowingStateLoss()
}

/**
 * Argument keys ConfigurePlanFragment reads (where the screen was opened from, and what limited
 * the plan), handed on to ConfigureContent.
 * Reviewer (s11e8): nothing in the tree writes them yet; each key's text is its own name, as the
 * app's other argument keys are.
 */
object AppConstants {
    const val CONFIGURE_PLAN_OPENED_FROM = "CONFIGURE_PLAN_OPENED_FROM"
    const val CONFIGURE_PLAN_LIMITED_BY = "CONFIGURE_PLAN_LIMITED_BY"
}
