/*
 * Carries out an action on a DatabaseFragment chosen by kind. Kind 0 unlocks the fragment's bottom
 * sheet so it can be hidden and dragged again, clears bottomSheetHandled and returns Unit.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment

class BottomSheetAction(private val fragment: DatabaseFragment, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                fragment.mBottomSheetBehavior.isHideable = true
                fragment.mBottomSheetBehavior.isDraggable = true
                fragment.bottomSheetHandled = false

                return Unit
            }
            else -> {
                // Every other kind returns the planner tutorial flag from the arguments, which is
                // false when there are no arguments or no such key.
                return fragment.arguments?.getBoolean("ARGS_IS_FROM_PLANNER_TUTORIAL", false) ?: false
            }
        }
    }
}
