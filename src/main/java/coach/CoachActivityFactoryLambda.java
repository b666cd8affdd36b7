/*
 * Returns the coach activity's default view-model provider factory, asking the activity for it
 * every time invoke runs instead of storing it.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import kotlin.jvm.functions.Function0;

public final class CoachActivityFactoryLambda implements Function0 {
    public final DraletoCoachActivity activity;
    public CoachActivityFactoryLambda(DraletoCoachActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
