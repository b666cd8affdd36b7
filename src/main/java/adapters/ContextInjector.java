package adapters;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import app.di.AppSingletonComponent;
import app.di.Logger2;
import coach.CoachBaseActivity;
import progress.photo.PhotoCompareBaseActivity;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.InjectableActivity;
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsActivity;

/**
 * The listener the Hilt activities register in their constructor: once the activity's context is
 * available it injects the activity's members. id names the activity: 5 PhotoCompareShareActivity,
 * 9 NumberOfMealsActivity, 25 DraletoCoachActivity, and 17, 19, 21, 24, 26 the InjectableActivity
 * subclasses.
 */
public final class ContextInjector implements OnContextAvailableListener {
    public final ComponentActivity activity;
    public final int id;

    public ContextInjector(ComponentActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (id) {
            case 5: {
                // PhotoCompareShareActivity has no injected members; its component is built as
                // for any Hilt activity.
                PhotoCompareBaseActivity photoActivity = (PhotoCompareBaseActivity) activity;
                if (!photoActivity.injected) {
                    photoActivity.injected = true;
                    photoActivity.generatedComponent();
                }
                return;
            }
            case 9:
                ((NumberOfMealsActivity) activity).inject();
                return;
            case 25: {
                CoachBaseActivity coachBase = (CoachBaseActivity) activity;
                if (!coachBase.injected) {
                    coachBase.injected = true;
                    DraletoCoachActivity coachActivity = (DraletoCoachActivity) activity;
                    AppSingletonComponent component = ((Logger2) coachBase.generatedComponent()).componentContext;
                    coachActivity.bottomSheetStateManager = component.bottomSheetStateManagerProvider.get();
                    coachActivity.draletoCoachSharedDataRepository = component.coachSharedDataRepositoryProvider.get();
                }
                return;
            }
            default:
                ((InjectableActivity) activity).inject();
        }
    }
}
