/*
 * Lazily hands out either the change-provider activity's ViewModelStore or its default creation
 * extras, as chosen by the index fixed at construction.
 */
package app.account.changeprovider;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderActivity;
import kotlin.jvm.functions.Function0;

public final class ChangeProviderStoreSupplier implements Function0 {
    /**
     * Index 0 and 2 return the store; 1 and any other value, such as 7, return the creation
     * extras.
     */
    public final int index;
    public final ChangeProviderActivity activity;

    public ChangeProviderStoreSupplier(ChangeProviderActivity changeProviderActivity, int i) {
        this.index = i;
        this.activity = changeProviderActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.activity.getViewModelStore();
            case 1:
                return this.activity.getDefaultViewModelCreationExtras();
            case 2:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
