/*
 * Runs one deferred UI update, chosen by caseIndex, against a target that each case casts to the
 * type it expects. Depending on the case, index is a list position, a header id or a call
 * argument. A target of the wrong type makes the cast throw ClassCastException.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.HeaderTitleAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import U1.T_2
import Dd.a_2

private class DeferredUiAction(
    private val target: Any,
    private val index: Int,
    private val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // DatabaseFragment: target = fragment, index = position
                val fragment = target as DatabaseFragment
                // With no adapter attached, the safe call skips the refresh.
                fragment.binding.recyclerView.adapter?.notifyItemChanged(index)
                Unit
            }
            // Kind 1 is library code (compose-foundation text field keyboard action): moved to DeferredUiActionPending.kt.
            1 -> throw IllegalArgumentException("DeferredUiAction: kind $caseIndex is in DeferredUiActionPending.kt")
            2 -> ((target as a_2).e as T_2).b.d(index)
            3 -> {
                // FoodsFragment: target = fragment, index = header id to scroll to
                val fragment = target as FoodsFragment
                fragment.missingFoodsAlertShown=false
                println("NUMBER $index")
                // The first HeaderTitleAdapter whose id equals index is picked. With items [X,
                // header id 7] and index 7 the result is 1, and with no match it is -1, which is
                // passed on unchanged.
                val headerIdx = fragment.headerItems.indexOfFirst {
                    it is HeaderTitleAdapter && it.id == index
                }
                println("HeaderTitlteAdapter $headerIdx")
                fragment.binding.recyclerView.m0(headerIdx)
                Unit
            }
            else -> { // 4 -> FasticHistoryFragment
                val fragment = target as FasticHistoryFragment
                fragment.fastingHistoryAdapter.notifyItemChanged(index)
                Unit
            }
        }
    }
}
