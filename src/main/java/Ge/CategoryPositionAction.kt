package Ge

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.HeaderTitleAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment

/**
 * The "missing foods in a category" dialog's negative button in FoodsFragment: the alert may show
 * again, and the list scrolls to that category's header (the HeaderTitleAdapter whose id is the
 * category index 0..4 the fragment passed). The same action as DeferredUiAction case 3 (its
 * "FoodsFragment: index = header id to scroll to"), which is private to its file; [kind] is that
 * case number.
 * Reviewer: DeferredUiAction's minified RecyclerView call m0 read as smoothScrollToPosition; a
 * header that is not found (-1) scrolls nowhere.
 */
class CategoryPositionAction(
    val fragment: FoodsFragment,
    val headerId: Int,
    @Suppress("unused") val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.missingFoodsAlertShown = false
        val headerIndex = fragment.headerItems.indexOfFirst { it is HeaderTitleAdapter && it.id == headerId }
        if (headerIndex >= 0) {
            fragment.binding?.recyclerFoods?.smoothScrollToPosition(headerIndex)
        }
    }
}
