package app.di;

import android.app.Activity;

/**
 * The activity component as NumberOfMealsActivity casts it (reads singletonComponent).
 */
public abstract class ComponentImpl extends Logger2 {
    ComponentImpl(AppSingletonComponent singletonComponent, Activity activity) {
        super(singletonComponent, activity);
    }
}
