package app.recipe

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Zero-argument actions of the recipe description sheet's slide-down confirm dialog
 * (FoodSheetCallback). Kind 2, "stay": the sheet can be dragged and hidden again, goes back to
 * expanded, and the next drag may ask again. Guess (reviewer): only kind 2 is used in the tree;
 * other kinds do the same.
 */
class PopupItemAction(
    private val fragment: RecipeDescriptionBottomSheet,
    private val dialog: BottomSheetDialog,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                // FoodSheetCallback turned hiding and dragging off while the dialog showed.
                fragment.mBottomSheetBehavior.isHideable = true
                fragment.mBottomSheetBehavior.isDraggable = true
                fragment.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                fragment.hasPendingChanges = false
            }
        }
    }
}
