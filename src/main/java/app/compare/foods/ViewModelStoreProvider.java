/*
 * Function0 over a CompareFoodActivity that returns either the activity's ViewModelStore or its
 * default creation extras, chosen on each call by the selector fixed at construction.
 */
package app.compare.foods;

import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    // Selects which body: 0=store, 1=creationExtras, 2=store, 3=creationExtras,
    // 4=store, 5=creationExtras.
    public final int selector;

    public final CompareFoodActivity activity;

    public ViewModelStoreProvider(CompareFoodActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: return this.activity.getViewModelStore();
            case 1: return this.activity.getDefaultViewModelCreationExtras();
            case 2: return this.activity.getViewModelStore();
            case 3: return this.activity.getDefaultViewModelCreationExtras();
            case 4: return this.activity.getViewModelStore();
            // Any selector outside 0 to 4 lands here, so 5, 9 or -1 all return the creation
            // extras.
            default: return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
