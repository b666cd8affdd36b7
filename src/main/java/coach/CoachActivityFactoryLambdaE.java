/*
 * Holds a coach activity and, on each invoke, returns that activity's default view-model provider
 * factory exactly as the activity supplies it.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import kotlin.jvm.functions.Function0;

public final class CoachActivityFactoryLambdaE implements Function0 {
    public final DraletoCoachActivity activity;
    public CoachActivityFactoryLambdaE(DraletoCoachActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
