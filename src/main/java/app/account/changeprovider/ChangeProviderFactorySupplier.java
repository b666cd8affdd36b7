/*
 * Lazily returns the change-provider activity's default ViewModelProvider.Factory, reading it anew
 * each time invoke runs.
 */
package app.account.changeprovider;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderActivity;
import kotlin.jvm.functions.Function0;

public final class ChangeProviderFactorySupplier implements Function0 {
    public final ChangeProviderActivity activity;

    public ChangeProviderFactorySupplier(ChangeProviderActivity changeProviderActivity) {
        this.activity = changeProviderActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
