package app.recipe.ui;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;



/**
 * Function0 that pushes an updated copy of state through onUpdate. The mode is fixed at
 * construction.
 */
public final class PhotoStateUpdater implements Function0 {
    public final int mode;
    public final Function1 onUpdate;
    public final CreateRecipeUIState state;

    public PhotoStateUpdater(Function1 onUpdate, CreateRecipeUIState createRecipeUIState, int mode) {
        this.mode = mode;
        this.onUpdate = onUpdate;
        this.state = createRecipeUIState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Mode 0 is the deletion path and the only one that logs.
            case 0:
                this.onUpdate.invoke(CreateRecipeUIState.copy(this.state, false, false, false, null, null, null, null, null, null, null, null, true, null, null, null, null, null, 264224767));
                Log.d("CreateRecipe", "Photo deleted");
                return Unit.INSTANCE;
            // Every other mode also sets field 2 (showPhotoOptions, the bit cleared in the mask)
            // to true; the true was in the second boolean slot, which the mask keeps.
            default:
                this.onUpdate.invoke(CreateRecipeUIState.copy(this.state, false, false, true, null, null, null, null, null, null, null, null, true, null, null, null, null, null, 264241147));
                return Unit.INSTANCE;
        }
    }
}
