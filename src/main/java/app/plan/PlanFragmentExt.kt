package app.plan

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

/*
 * The plan fragment's members under the names the plan observers (PlanObserver) call them by
 * (s9a4).
 */

/** The comeback discount for a returning non-premium user: PlanFragment.insertComebackDiscount. */
fun PlanFragment.addComebackDiscount() = insertComebackDiscount()

/** The plan's confirmation dialog: PlanFragment.showConfirmationDialog. */
fun PlanFragment.showConfirmDialog() = showConfirmationDialog()
