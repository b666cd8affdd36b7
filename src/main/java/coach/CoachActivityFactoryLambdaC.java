/*
 * Invoking this returns whatever default view-model provider factory the stored coach activity
 * reports at that moment; the activity reference is fixed at construction.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import kotlin.jvm.functions.Function0;

public final class CoachActivityFactoryLambdaC implements Function0 {
    public final DraletoCoachActivity activity;
    public CoachActivityFactoryLambdaC(DraletoCoachActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
