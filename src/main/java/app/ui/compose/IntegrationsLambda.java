/*
 * Restart lambda for the integrations list. It keeps the view model and both callbacks and, when
 * invoked, re-runs a list composable with the current Composer.
 */
package app.ui.compose;

import app.importdata.ImportDataViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class IntegrationsLambda implements Function2 {
    public final int classId;
    public final Function0 onDismiss;
    public final Function0 onImport;
    public final ImportDataViewModel viewModel;

    public IntegrationsLambda(ImportDataViewModel viewModel, Function0 onDismiss, Function0 onImport, int changed, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
        this.onImport = onImport;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // classId 0, which IntegrationsScreen.IntegrationsList passes, re-runs that method; any
        // other value runs CopperKey.IntegrationsList.
        switch (this.classId) {
            case 0:
                // Flags of 1 set bit 0, so the re-run keeps the captured view model rather than
                // looking one up again.
                IntegrationsScreen.IntegrationsList(this.viewModel, this.onDismiss, this.onImport, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                CopperKey.IntegrationsList(this.viewModel, this.onDismiss, this.onImport, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
