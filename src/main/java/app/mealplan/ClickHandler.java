/*
 * One View.OnClickListener covering several click reactions, with the type code choosing which one
 * runs: a console print, a debug log, reading a static position, or passing the view to static
 * helpers in other classes.
 */
package app.mealplan;

import android.util.Log;
import android.view.View;

import app.mealplan.listeners.ExerciseViewHolder;
import app.mealplan.listeners.PlanAdapter;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise;

public final class ClickHandler implements View.OnClickListener {
    /**
     * For values 3 and 4, and for anything outside 0 to 10, onClick does nothing.
     */
    public final int type;

    public ClickHandler(int type) {
        this.type = type;
    }

    /**
     * The adapter only selects type 3; it is not stored.
     */
    public ClickHandler(PlanAdapter adapter) {
        this.type = 3;
    }

    /**
     * Both arguments only select type 4; neither is kept.
     */
    public ClickHandler(PlanAdapter adapter, SyncExercise exercise) {
        this.type = 4;
    }

    private final void onPlaceholderClick(View view) {
    }

    private final void onIgnoredClick(View view) {
    }

    private final void onDisabledClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                System.out.println("FOOTER CLICKED");
                break;
            case 1:
                Log.d("TallariaResults", "clPremiumRestaurants click");
                break;
            case 2:
                int position = ExerciseViewHolder.defaultPosition;
                break;
            case 3:
            case 4:
                break;
            case 5:
                System.out.println("close__camera");
                break;
            case 6:
                // Types 6 to 10 each pass the clicked view to a different static method.
                im.crisp.client.internal.t.a_2.E(view);
                break;
            case 7:
                im.crisp.client.internal.t.a_2.F(view);
                break;
            case 8:
                im.crisp.client.internal.t.a_2.D(view);
                break;
            case 9:
                im.crisp.client.internal.t.c_2.B(view);
                break;
            case 10:
                im.crisp.client.internal.t.f_2.D(view);
                break;
        }
    }
}
