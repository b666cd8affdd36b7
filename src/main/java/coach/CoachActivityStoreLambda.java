/*
 * Supplies either the coach activity's ViewModelStore or its default creation extras, chosen by
 * the index fixed at construction and read from the activity on each invoke.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import kotlin.jvm.functions.Function0;

public final class CoachActivityStoreLambda implements Function0 {
    public final int switchIndex;
    public final DraletoCoachActivity activity;

    public CoachActivityStoreLambda(DraletoCoachActivity activity, int i) {
        this.switchIndex = i;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        // Even indices 0 through 8 return the store, while 1, 3, 5, 7 and every unlisted value
        // fall to the extras, so index 10 or -2 returns the extras despite being even.
        switch(this.switchIndex) {
            case 0:
                return activity.getViewModelStore();
            case 1:
                return activity.getDefaultViewModelCreationExtras();
            case 2:
                return activity.getViewModelStore();
            case 3:
                return activity.getDefaultViewModelCreationExtras();
            case 4:
                return activity.getViewModelStore();
            case 5:
                return activity.getDefaultViewModelCreationExtras();
            case 6:
                return activity.getViewModelStore();
            case 7:
                return activity.getDefaultViewModelCreationExtras();
            case 8:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
