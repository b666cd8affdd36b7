package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import sheets.ComposeHelpers;
import app.nutrition.progress.ProgressTrackerViewModel;
import app.util2.Encoder;

/**
 * Redraws a progress bottom sheet with the captured widget, enabled flag and onClick.
 */
public final class ProgressWidgetLambda implements Jk.n_2 {
    public final int mode;
    public final ProgressTrackerViewModel widget;
    public final boolean enabled;
    public final Jk.a_2 onClick;

    public ProgressWidgetLambda(ProgressTrackerViewModel progressTrackerViewModel, boolean z, Jk.a_2 function0, int i, int i2) {
        this.mode = i2;
        this.widget = progressTrackerViewModel;
        this.enabled = z;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        T0.m_2 composer = (T0.m_2) obj;
        ((Integer) obj2).intValue();
        // Modes 0 and 1 draw through ComposeHelpers; 2 and any other value draw through Encoder.
        // All pass the same arguments and flag value.
        switch (i) {
            case 0:
                ComposeHelpers.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, T0.t_2.O(393));
                return wk.D_2.a;
            case 1:
                ComposeHelpers.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, T0.t_2.O(393));
                return wk.D_2.a;
            case 2:
                Encoder.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, T0.t_2.O(393));
                return wk.D_2.a;
            default:
                Encoder.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, T0.t_2.O(393));
                return wk.D_2.a;
        }
    }
}
