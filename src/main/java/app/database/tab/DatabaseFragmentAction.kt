/*
 * Runs one deferred action picked by kind against an untyped target, casting it per case. The flag
 * decides whether each case acts, and invoke returns Unit unless a cast fails or kind 2 throws.
 */
package app.database.tab

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

class DatabaseFragmentAction(val kind: Int, val target: Any?, val flag: Boolean): kotlin.jvm.functions.Function0<Any?> {

	override operator fun invoke(): Any? {
		when (kind) {
			0 -> {
				val f1 = target as DatabaseFragment
				if (flag) {
					f1.binding!!.recyclerView.scrollToPosition(0)
				}
			}
			1 -> {
				// Unlike the other kinds, kind 1 acts only when flag is false, and a null target
				// skips it without error.
				if (!flag) {
					(target as ProgressTrackerViewModel?)?.setRefreshing(true)
				}
			}
			// Kind 2 (activity-compose BackHandler) is in DatabaseFragmentActionPending.kt.
			2 -> throw IllegalArgumentException("DatabaseFragmentAction: kind $kind is in DatabaseFragmentActionPending.kt")
			3 -> if (flag) {
				(target as lm.e0_2).e(Unit)
			}
			else -> {
				if (flag) {
					val flow = (target as I0.e_2).i()
					if (flow != null) {
						(flow as lm.m0_2).e(Unit)
					}
				}
			}
		}
		return Unit
	}
}
