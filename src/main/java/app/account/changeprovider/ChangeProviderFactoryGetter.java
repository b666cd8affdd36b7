/*
 * Defers reading the change-provider activity's default ViewModelProvider.Factory until invoke is
 * called, and reads it again on every call.
 */
package app.account.changeprovider;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderActivity;
import kotlin.jvm.functions.Function0;

public final class ChangeProviderFactoryGetter implements Function0 {
    public final ChangeProviderActivity activity;

    public ChangeProviderFactoryGetter(ChangeProviderActivity changeProviderActivity) {
        this.activity = changeProviderActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
