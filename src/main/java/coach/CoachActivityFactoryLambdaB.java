/*
 * Supplier over the coach activity: each invoke looks up and returns that activity's default
 * view-model provider factory, with no caching or transformation.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import kotlin.jvm.functions.Function0;

public final class CoachActivityFactoryLambdaB implements Function0 {
    public final DraletoCoachActivity activity;
    public CoachActivityFactoryLambdaB(DraletoCoachActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
