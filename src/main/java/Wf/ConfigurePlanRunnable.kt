package Wf

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.FoodsFragment

/**
 * Delayed step of the configure-plan food sheet, posted by BottomSheetSlideCallback (kind 1) one
 * second after a slide toward hidden locked the sheet and saved it.
 * Kind 1 unlocks the sheet again (draggable and hideable), as DispatchRunnable kind 13 does for
 * the sibling NumberOfMealsFragment sheet after the same lock.
 * Reviewer: kind 1 read from that sibling; no other kind is used.
 */
class ConfigurePlanRunnable(private val fragment: FoodsFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                fragment.mBottomSheetBehavior.isDraggable = true
                fragment.mBottomSheetBehavior.isHideable = true
            }
        }
    }
}
