/*
 * Flow collector tied to one MealItemViewHolder2 sheet, with kind choosing how each emitted
 * Boolean is handled. Kind 0 dismisses the sheet and clears the selected meal in
 * SharePlanViewModel. Any other kind sets whether the sheet's behavior can be dragged. Null values
 * are ignored in both branches, and emit returns Unit without suspending.
 */
package app.sharing;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BottomSheetCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final MealItemViewHolder2 sheet;

    public BottomSheetCollector(MealItemViewHolder2 sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Any non-null value dismisses the sheet, false as well as true; only null is
                // ignored.
                if ((Boolean) obj != null) {
                    MealItemViewHolder2 mealItemViewHolder2 = this.sheet;
                    mealItemViewHolder2.dismiss();
                    ((SharePlanViewModel) mealItemViewHolder2.sharePlanViewModel.getValue()).selectedMeal.setValue(null);
                }
                return Unit.INSTANCE;
            // Every kind other than 0, not just 1, takes this branch.
            default:
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    boolean draggable = bool;
                    // guess: the minified Y6.a_2.u(prefix, tag, flag) outline is Log.d(tag, prefix + flag).
                    android.util.Log.d("BOTTOMSHEET_DRRAGGABLE", "BOTTOMSHEET DISABLED " + draggable);
                    BottomSheetBehavior bottomSheetBehavior = this.sheet.bottomSheetBehavior;
                    // Values emitted before the behavior exists are logged but not applied.
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setDraggable(draggable);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
