/*
 * Watches drags on the recipe bottom sheet and decides whether a downward drag may close it.
 * skipDismiss is shared state that onSlide sets and onStateChanged reads. If the recipe was
 * modified, the sheet is locked open and a confirm dialog is shown instead.
 */
package app.recipe

import android.util.Log
import android.view.View
import app.profile.callbacks.SwitchingFunction0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class FoodSheetCallback(
    private val skipDismiss: Ref.BooleanRef,
    private val fragment: RecipeDescriptionBottomSheet,
    private val behavior: BottomSheetDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) {
        Log.d("slideOffset_food", slideOffset.toString())
        val threshold = -0.2f
        // An offset between -1 and -0.2 means the sheet has been dragged more than a fifth of the
        // way toward hidden.
        if (slideOffset < threshold && slideOffset >= -1.0f) {
            skipDismiss.element = true
            // hasPendingChanges makes the modified check run once per drag. It is reset only when
            // nothing was modified.
            if (!fragment.hasPendingChanges) {
                fragment.hasPendingChanges = true
                if (fragment.isRecipeModified()) {
                    skipDismiss.element = false
                    fragment.mBottomSheetBehavior.isHideable = false
                    fragment.mBottomSheetBehavior.isDraggable = false
                    fragment.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    fragment.showConfirmDialog(
                        PopupItemAction(fragment, behavior, 2),
                        SwitchingFunction0(behavior, 9)
                    )
                } else {
                    fragment.hasPendingChanges = false
                }
            }
        } else if (slideOffset > threshold && slideOffset <= 0.0f) {
            // Dragging back above the threshold cancels a pending dismiss.
            skipDismiss.element = false
        }
    }

    override fun onStateChanged(view: View, newState: Int) {
        // State 2 is BottomSheetBehavior.STATE_SETTLING; every other state, or settling without
        // skipDismiss, expands the sheet again.
        if (newState == 2 && skipDismiss.element) {
            fragment.dismiss()
        } else {
            fragment.expandBottomSheet()
        }
    }
}
