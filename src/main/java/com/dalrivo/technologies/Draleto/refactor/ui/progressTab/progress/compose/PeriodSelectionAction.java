/*
 * Runs when a period option is chosen in a chart period selector. CUSTOM goes to the custom-click
 * action. Any other period is forwarded to the selection handler, but only if it differs from the
 * current period. The variant integer chooses between two switch branches that apply this same
 * rule.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.database.tab.DatabaseFragmentAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import periods.ChartFrequency;
import selection.PeriodSelectedHandler;

public final class PeriodSelectionAction implements Function0 {
    public final int variant;

    public final ChartFrequency currentPeriod;
    public final PeriodSelectedHandler onPeriodSelected;
    public final DatabaseFragmentAction onCustomClick;
    public final ChartFrequency period;

    /**
     * The period is the option the action stands for. currentPeriod is the selection at
     * construction time, and comparing the two decides whether the handler fires.
     */
    public PeriodSelectionAction(ChartFrequency period, DatabaseFragmentAction onCustomClick, ChartFrequency currentPeriod, PeriodSelectedHandler onPeriodSelected, int variant) {
        this.variant = variant;
        this.period = period;
        this.onCustomClick = onCustomClick;
        this.currentPeriod = currentPeriod;
        this.onPeriodSelected = onPeriodSelected;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches read the same fields and follow the same steps, so either variant value
        // gives the same behavior.
        switch (this.variant) {
            case 0:
                ChartFrequency chartFrequency = this.period;
                DatabaseFragmentAction customAction = this.onCustomClick;
                PeriodSelectedHandler selectedHandler = this.onPeriodSelected;
                // CUSTOM always triggers the custom action, even when CUSTOM is already the
                // current period, so that dialog or flow can be reopened.
                if (chartFrequency == ChartFrequency.CUSTOM) {
                    customAction.invoke();
                } else if (this.currentPeriod != chartFrequency) {
                    selectedHandler.invoke(chartFrequency);
                }
                return Unit.INSTANCE;
            default:
                ChartFrequency chartFrequency2 = this.period;
                DatabaseFragmentAction customAction2 = this.onCustomClick;
                PeriodSelectedHandler selectedHandler2 = this.onPeriodSelected;
                if (chartFrequency2 == ChartFrequency.CUSTOM) {
                    customAction2.invoke();
                } else if (this.currentPeriod != chartFrequency2) {
                    selectedHandler2.invoke(chartFrequency2);
                }
                return Unit.INSTANCE;
        }
    }
}
