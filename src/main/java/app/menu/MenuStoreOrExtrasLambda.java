/*
 * Supplies one of the menu activity's view-model plumbing objects: index 0 yields its
 * ViewModelStore, and every other index, including negatives, yields its default creation extras,
 * both read at invoke time.
 */
package app.menu;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import kotlin.jvm.functions.Function0;

public final class MenuStoreOrExtrasLambda implements Function0 {
    public final int switchIndex;
    public final MenuActivity activity;

    public MenuStoreOrExtrasLambda(MenuActivity activity, int switchIndex) {
        this.switchIndex = switchIndex;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        switch (switchIndex) {
            case 0: return activity.getViewModelStore();
            default: return activity.getDefaultViewModelCreationExtras();
        }
    }
}
