/*
 * Function0 that defers to the coach activity for its default view-model provider factory, so the
 * lookup happens when it is called, not when it is built.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import kotlin.jvm.functions.Function0;

public final class CoachActivityFactoryLambdaD implements Function0 {
    public final DraletoCoachActivity activity;
    public CoachActivityFactoryLambdaD(DraletoCoachActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
