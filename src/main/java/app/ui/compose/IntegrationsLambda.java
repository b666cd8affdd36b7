package app.ui.compose;

import app.importdata.ImportDataViewModel;

/**
 * Re-runs IntegrationsList with the captured arguments. classId 0 calls the IntegrationsScreen
 * version, and any other value calls the CopperKey version.
 */
public final class IntegrationsLambda implements Jk.n_2 {
    public final int classId;
    public final Jk.a_2 onDismiss;
    public final Jk.a_2 onImport;
    public final ImportDataViewModel viewModel;

    public IntegrationsLambda(ImportDataViewModel viewModel, Jk.a_2 onDismiss, Jk.a_2 onImport, int changed, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
        this.onImport = onImport;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T0.m_2 composer = (T0.m_2) obj;
        switch (this.classId) {
            case 0:
                // Flags are fixed at 1 in both branches, because the caller's changed value is not
                // kept.
                IntegrationsScreen.IntegrationsList(this.viewModel, this.onDismiss, this.onImport, composer, T0.t_2.O(1));
                break;
            default:
                CopperKey.IntegrationsList(this.viewModel, this.onDismiss, this.onImport, composer, T0.t_2.O(1));
                break;
        }
        return wk.D_2.a;
    }
}
